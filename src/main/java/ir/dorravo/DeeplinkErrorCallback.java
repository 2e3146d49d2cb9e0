/*
 * Kotlin one-argument function, kept as a single shared INSTANCE, that logs a throwable as an
 * error under the Deeplink tag and returns Unit.
 */
package ir.dorravo;

import ir.dorravo.utils.log.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeeplinkErrorCallback extends Lambda implements Function1 {
    public static final DeeplinkErrorCallback INSTANCE = new DeeplinkErrorCallback();

    public DeeplinkErrorCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException for an argument that is not a Throwable, and the
        // check below rejects null.
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkParameterIsNotNull(throwable, "it");
        Logger.INSTANCE.error("Deeplink", "Error trying to parse and launch deferred deeplink", throwable);
        return Unit.INSTANCE;
    }
}
