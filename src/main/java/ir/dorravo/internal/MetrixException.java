package ir.dorravo.internal;

/**
 * An error of the SDK, with a message and no cause.
 */
public class MetrixException extends Exception {
    public MetrixException(String message) {
        super(message);
    }
}
