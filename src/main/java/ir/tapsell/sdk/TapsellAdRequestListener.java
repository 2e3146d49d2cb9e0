/*
 * Abstract request listener with empty-bodied callbacks, so subclasses override only what they
 * need; deprecated ones include an onAdAvailable overload taking TapsellAd.
 */
package ir.tapsell.sdk;

public abstract class TapsellAdRequestListener implements NoProguard {
    @Deprecated
    public void onNoNetwork() {
    }

    @Deprecated
    public void onNoAdAvailable() {
    }

    @Deprecated
    public void onAdAvailable(TapsellAd ad) {
    }

    @Deprecated
    public void onExpiring(TapsellAd ad) {
    }

    public void onAdAvailable(String adId) {
    }

    public void onError(String message) {
    }
}
