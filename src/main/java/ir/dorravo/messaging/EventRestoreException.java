/*
 * Checked exception built from a message, which must not be null, and an underlying cause.
 */
package ir.dorravo.messaging;

import kotlin.jvm.internal.Intrinsics;

public final class EventRestoreException
extends Exception {
    public EventRestoreException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkParameterIsNotNull(message, "message");
    }
}
