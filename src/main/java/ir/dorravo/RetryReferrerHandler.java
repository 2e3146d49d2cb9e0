package ir.dorravo;

/**
 * Counts one more attempt on the ReferrerManager held by the capture action, then requests the
 * referrer again.
 */
public final class RetryReferrerHandler extends g.e.b.j_2 implements g.e.a.a_2 {
    public final ReferrerCaptureAction manager;

    public RetryReferrerHandler(ReferrerCaptureAction referrerCaptureAction) {
        super(0);
        this.manager = referrerCaptureAction;
    }

    @Override
    public Object invoke() {
        ReferrerManager referrerManager = this.manager.referrerState;
        referrerManager.retryCount = referrerManager.retryCount + 1;
        referrerManager.requestReferrer();
        return g.t.a;
    }
}
