/*
 * Runs one retry of the referrer request for a ReferrerCaptureAction. It counts the attempt on the
 * manager that action holds, replaces the client, and calls requestReferrer again.
 */
package ir.dorravo;

import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetryReferrerHandler extends Lambda implements Function0 {
    public final ReferrerCaptureAction captureAction;

    public RetryReferrerHandler(ReferrerCaptureAction referrerCaptureAction) {
        super(0);
        this.captureAction = referrerCaptureAction;
    }

    @Override
    public Object invoke() {
        ReferrerManager referrerManager = this.captureAction.referrerState;
        // The count rises before the new request, so during the first retry it already reads 1.
        referrerManager.retryCount = referrerManager.retryCount + 1;
        // A client that ended its connection cannot connect again, so each attempt builds a new one.
        referrerManager.referrerClient = LazyKt.lazy(new ReferrerClientFactory(referrerManager));
        referrerManager.requestReferrer();
        return Unit.INSTANCE;
    }
}
