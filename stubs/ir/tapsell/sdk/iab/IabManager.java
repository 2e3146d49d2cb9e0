// Stand-in for the ad service's in-app-billing reporter.
package ir.tapsell.sdk.iab;

import android.app.Application;

import ir.tapsell.sdk.log.Logger;

/**
 * Stand-in for the ad service's in-app-billing reporter. There is no billing service here, so it
 * only logs that purchases are not watched.
 */
public class IabManager {

    public IabManager(Application application) {
        Logger.debug(false, "IabManager", "no billing service for " + application.getPackageName() + "; purchases are not watched");
    }
}
