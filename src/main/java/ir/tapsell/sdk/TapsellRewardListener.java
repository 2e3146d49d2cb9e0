package ir.tapsell.sdk;

/**
 * Registered through TapsellShowListenerManager.setAdRewardCallback and called only for rewarded
 * ads.
 */
@Deprecated
public interface TapsellRewardListener extends NoProguard {
    /**
     * Called when user's ad show operation is finished.
     *
     * @param ad        information associated to the displayed ad
     * @param completed <code>true</code> if ad show was completed
     */
    @Deprecated
    void onAdShowFinished(TapsellAd ad, boolean completed);
}
