/*
 * Receives the install referrer connection result and routes it. Details go to
 * ReferrerDetailsHandler in the background, failures go to ReferrerManager.handleReferrerFailure,
 * and an unsupported feature goes to PlayStoreUnavailableHandler. The client is read from the
 * manager's volatile lazy at callback time, so the listener uses whichever client that field holds
 * then.
 */
package ir.dorravo;

import android.os.RemoteException;

import ir.dorravo.common.ThreadUtils;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public final class ReferrerClientListener implements InstallReferrerStateListener {
    public final ReferrerManager referrerManager;

    public ReferrerClientListener(ReferrerManager referrerManager) {
        this.referrerManager = referrerManager;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // OK reads details, SERVICE_UNAVAILABLE takes the failure path, and FEATURE_NOT_SUPPORTED
        // marks the referrer as retrieved with no data. Any other code schedules nothing.
        ReferrerDetails referrerDetails = null;
        if (responseCode != InstallReferrerResponse.OK) {
            if (responseCode != InstallReferrerResponse.SERVICE_UNAVAILABLE) {
                if (responseCode == InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
                    ReferrerManager referrerManager = this.referrerManager;
                    referrerManager.getClass();
                    ThreadUtils.runInBackground(new PlayStoreUnavailableHandler(referrerManager));
                }
            } else {
                ReferrerManager.handleReferrerFailure(this.referrerManager);
            }
        } else {
            try {
                // getInstallReferrer may throw RemoteException. In that case the details stay null
                // and only the failure path runs.
                referrerDetails = ((InstallReferrerClient) this.referrerManager.referrerClient.getValue()).getInstallReferrer();
            } catch (RemoteException unused) {
                ReferrerManager.handleReferrerFailure(this.referrerManager);
            }
            if (referrerDetails != null) {
                ReferrerManager referrerManager = this.referrerManager;
                referrerManager.getClass();
                ThreadUtils.runInBackground(new ReferrerDetailsHandler(referrerManager, referrerDetails));
            }
        }
        ((InstallReferrerClient) this.referrerManager.referrerClient.getValue()).endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // A dropped connection takes the same failure path as SERVICE_UNAVAILABLE.
        ReferrerManager.handleReferrerFailure(this.referrerManager);
    }
}
