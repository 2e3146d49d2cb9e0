// Stand-in for the ad service's start-up work: drops the kept ads that have expired.
package ir.tapsell.sdk.tasks;

import android.content.Context;

import ir.tapsell.sdk.fetcher.AdFetcher;

/**
 * Stand-in for the ad service's start-up work: drops the kept ads that have expired.
 */
public final class StartupTasks {

    private StartupTasks() {
    }

    public static void run(Context context) {
        AdFetcher.getInstance(context).removeExpiredAds();
    }
}
