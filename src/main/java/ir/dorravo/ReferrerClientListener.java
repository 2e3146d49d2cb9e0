package ir.dorravo;

import android.os.RemoteException;

import ir.dorravo.core.Utils;

/**
 * Routes the referrer client's connection result to the manager's handlers.
 */
public final class ReferrerClientListener implements c.a.a.a.e_2 {
    public final ReferrerManager referrerManager;

    public ReferrerClientListener(ReferrerManager referrerManager) {
        this.referrerManager = referrerManager;
    }

    @Override
    public void a(int responseCode) {
        // Code 0 reads details, 1 takes the failure path, and 2 marks the referrer as retrieved
        // with no data. Any other code schedules nothing.
        c.a.a.a.f_2 referrerDetails = null;
        if (responseCode != 0) {
            if (responseCode != 1) {
                if (responseCode == 2) {
                    ReferrerManager referrerManager = this.referrerManager;
                    referrerManager.getClass();
                    Utils.runInBackground(new PlayStoreUnavailableHandler(referrerManager));
                }
            } else {
                ReferrerManager.handleReferrerFailure(this.referrerManager);
            }
        } else {
            try {
                referrerDetails = ((c.a.a.a.b_2) this.referrerManager.referrerClient.getValue()).b();
            } catch (RemoteException unused) {
                ReferrerManager.handleReferrerFailure(this.referrerManager);
            }
            if (referrerDetails != null) {
                ReferrerManager referrerManager = this.referrerManager;
                referrerManager.getClass();
                Utils.runInBackground(new ReferrerDetailsHandler(referrerManager, referrerDetails));
            }
        }
        ((c.a.a.a.b_2) this.referrerManager.referrerClient.getValue()).a();
    }

    /**
     * The no-argument callback also takes the failure path.
     */
    @Override
    public void a() {
        ReferrerManager.handleReferrerFailure(this.referrerManager);
    }
}
