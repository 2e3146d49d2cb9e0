// Stand-in for the ad service's banner events.
package ir.tapsell.sdk.bannerads;

/**
 * Stand-in for the ad service's banner events.
 */
public interface TapsellBannerViewEventListener {

    void onError(String errorMessage);

    void onNoAdAvailable();

    void onNoNetwork();

    void onRequestFilled();

    void onHideBannerView();
}
