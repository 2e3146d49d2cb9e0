/*
 * Metrix exception that carries key-value pairs as context beside its message; the varargs array
 * is kept as given.
 */
package ir.dorravo.session;

import kotlin.Pair;

import ir.dorravo.internal.MetrixException;

public final class SessionException extends MetrixException {
    public final Pair<String, Object>[] data;
    public SessionException(String message, Pair<String, ? extends Object>... data) {
        super(message);
        this.data = (Pair<String, Object>[]) data;
    }
}
