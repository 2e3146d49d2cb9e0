/*
 * Exception carrying a required message; a null message is rejected after the base constructor has
 * already received it.
 */
package ir.dorravo;

import ir.dorravo.internal.MetrixException;

public final class MetrixManifestException extends MetrixException {
    public MetrixManifestException(String message) {
        super(message);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(message, "message");
    }
}
