package ir.dorravo.common.messaging;

/**
 * A value handed along a stream, such as the location header of a tracker lookup; it may be null.
 */
public final class Message<T> {
    public final T content;

    public Message(T content) {
        this.content = content;
    }
}
