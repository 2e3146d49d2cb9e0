/*
 * Checked exception wrapping a non-null cause and copying its message.
 */
package ir.dorravo.utils;

public final class MetrixUnhandledException extends Exception {
    public MetrixUnhandledException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
