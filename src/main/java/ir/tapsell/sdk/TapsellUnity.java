/*
 * Bridge that lets a Unity game drive the SDK through static methods and receive results as Unity
 * messages. Every call uses UnityPlayer.currentActivity as its context and forwards to
 * TapsellPlatformController, TapsellBannerView or TapsellNativeBannerManager. Results and errors
 * go back to the TapsellManager object through sendMessage, mostly as Gson JSON of small wrapper
 * models. Banner views are kept per zone in bannerList and put on screen in an overlay FrameLayout
 * only once their request is filled.
 */
package ir.tapsell.sdk;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;
import ir.tapsell.sdk.log.Logger;
import ir.tapsell.sdk.nativeads.TapsellNativeBanner;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class TapsellUnity implements NoProguard {

    private static final String TAG = "TapsellUnity";

    /**
     * Position codes passed in by the caller. Only TOP, LEFT and RIGHT are compared, so any other
     * hide value means bottom and any other show value means centre.
     */
    private static final int TOP = 1;
    private static final int BOTTOM = 2;
    private static final int LEFT = 3;
    private static final int RIGHT = 4;
    private static final int CENTER = 5;

    public static String getVersion() {
        return "4.6.2";
    }

    @Deprecated
    public static void setMaxAllowedBandwidthUsage(int maxAllowedBandwidthUsage) {
        // Not Used anymore
    }

    @Deprecated
    public static void setMaxAllowedBandwidthUsagePercentage(int percentage) {
        // Not Used anymore
    }

    /**
     * No Longer used
     */
    @Deprecated
    public static void clearBandwidthUsageConstrains() {
        // Not Used anymore
    }

    /**
     * The caller's key becomes the appKey and appId becomes the sdkKey of
     * TapsellPlatformController.initialize.
     */
    public static void initialize(String key, String appId) {
        TapsellPlatformController.initialize(UnityPlayer.currentActivity.getApplication(), key, appId);
    }

    public static void setDebugMode(boolean isDebugMode) {
        TapsellPlatformController.setDebugMode(UnityPlayer.currentActivity, isDebugMode);
    }

    public static boolean isDebugMode() {
        return TapsellPlatformController.isDebugMode(UnityPlayer.currentActivity);
    }

    /**
     * cached selects CACHE_TYPE_CACHED, otherwise CACHE_TYPE_STREAMED. An available ad is sent as
     * NotifyAdAvailable with the zone and ad id; any error, including a failed check inside
     * requestAd, is sent as NotifyError.
     */
    public static void requestAd(final String zoneId, boolean cached) {

        TapsellAdRequestOptions tapsellAdRequestOptions = new TapsellAdRequestOptions();
        tapsellAdRequestOptions.setCacheType(cached ? TapsellAdRequestOptions.CACHE_TYPE_CACHED : TapsellAdRequestOptions.CACHE_TYPE_STREAMED);

        TapsellPlatformController.requestAd(UnityPlayer.currentActivity, zoneId, tapsellAdRequestOptions, new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(String ad) {
                sendAdMessage("NotifyAdAvailable", zoneId, ad);
            }

            @Override
            public void onError(String message) {
                sendError(zoneId, message);
            }
        });
    }

    /**
     * A null zone is only logged. Otherwise all view work is posted to the main thread. The view
     * is registered at once but only goes on screen when onRequestFilled calls onBannerFill.
     */
    public static void requestBannerAd(final String bannerZoneId, final int bannerType, final int adHidePosition, final int adShowPosition) {
        if (bannerZoneId == null) {
            Logger.error(TAG, "null banner zoneId");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Removing the earlier banner for the same zone keeps two of them from stacking on
                // screen. This happens on the main thread, before the new view is built.
                if (bannerList.containsKey(bannerZoneId)) {
                    unSubscribeBannerAd(bannerZoneId);
                }
                // bannerType is turned into a TapsellBannerType with fromValue before the view is
                // built.
                final TapsellBannerView tapsellBannerView = new TapsellBannerView(UnityPlayer.currentActivity, TapsellBannerType.fromValue(bannerType), bannerZoneId);
                tapsellBannerView.setEventListener(new TapsellBannerViewEventListener() {

                    @Override
                    public void onError(String errorMessage) {
                        sendError(bannerZoneId, errorMessage);
                    }

                    @Override
                    public void onNoAdAvailable() {
                        sendMessage("NotifyNoAdAvailable", bannerZoneId);
                    }

                    @Override
                    public void onNoNetwork() {
                        sendMessage("NotifyNoNetwork", bannerZoneId);
                    }

                    @Override
                    public void onRequestFilled() {
                        onBannerFill(bannerZoneId, tapsellBannerView, adHidePosition, adShowPosition);
                    }

                    @Override
                    public void onHideBannerView() {
                        sendMessage("NotifyHideBanner", bannerZoneId);
                    }
                });
                subscribeBannerAd(bannerZoneId, tapsellBannerView);
            }
        });
    }

    /**
     * Unity is told the banner filled, then the view is placed in a new overlay but kept GONE for
     * 1000 ms before it turns VISIBLE and the content view is invalidated to redraw. new Handler()
     * binds to the looper of the thread that calls this method, so that thread must have one.
     */
    private static void onBannerFill(final String bannerZoneId, final TapsellBannerView tapsellBannerView, int adHidePosition, int adShowPosition) {
        sendMessage("NotifyBannerFilled", bannerZoneId);
        createBannerView(tapsellBannerView, adHidePosition, adShowPosition);
        tapsellBannerView.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tapsellBannerView.setVisibility(View.VISIBLE);
                UnityPlayer.currentActivity.findViewById(android.R.id.content).invalidate();
            }
        }, 1000);

    }

    /**
     * Each call adds a new MATCH_PARENT FrameLayout over the activity content, in place of the
     * banner's earlier one, with the banner wrapped inside at the combined gravity. Example: hide
     * 1, show 3 gives TOP|LEFT; hide 2, show 5 gives BOTTOM|CENTER.
     */
    private static void createBannerView(TapsellBannerView tapsellBannerView, int adHidePosition, int adShowPosition) {
        FrameLayout frameLayout = new FrameLayout(UnityPlayer.currentActivity);
        int gravity = adHidePosition == TOP ? Gravity.TOP : Gravity.BOTTOM;

        if (adShowPosition == LEFT) {
            gravity = gravity | Gravity.LEFT;
        } else if (adShowPosition == RIGHT) {
            gravity = gravity | Gravity.RIGHT;
        } else {
            gravity = gravity | Gravity.CENTER;
        }
        // A view may have only one parent, and addView throws IllegalStateException otherwise, so
        // any previous parent is detached first, and that earlier overlay leaves the content.
        if (tapsellBannerView.getParent() != null) {
            ViewGroup overlay = (ViewGroup) tapsellBannerView.getParent();
            overlay.removeView(tapsellBannerView);
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        // The banner keeps its own size inside the full-screen frame, so the gravity alone decides
        // the edge or corner it sits at.
        frameLayout.addView(tapsellBannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        UnityPlayer.currentActivity.addContentView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null or unregistered zone is ignored. Registration happens in the runnable that
     * requestBannerAd posts, so a call made right after that request may find no entry yet.
     */
    public static void showBannerAd(String bannerZoneId) {
        if (bannerZoneId != null && bannerList.containsKey(bannerZoneId)) {
            bannerList.get(bannerZoneId).showBannerView();
        }
    }

    /**
     * Uses the same lookup as showBannerAd, so a null or unregistered zone is ignored here too.
     */
    public static void hideBannerAd(String bannerZoneId) {
        if (bannerZoneId != null && bannerList.containsKey(bannerZoneId)) {
            bannerList.get(bannerZoneId).hideBannerView();
        }
    }

    /**
     * Zone id to banner view. Synchronized because showBannerAd and hideBannerAd read it on the
     * caller's thread while requestBannerAd's posted runnable writes it on the main thread. Keys
     * are weak, so an entry can vanish once nothing else references its key string.
     */
    private static Map<String, TapsellBannerView> bannerList = Collections.synchronizedMap(new WeakHashMap<String, TapsellBannerView>());

    /**
     * A later banner for the same zone replaces the stored view; a null zone is not stored.
     */
    private static void subscribeBannerAd(String bannerZoneId, TapsellBannerView bannerView) {
        if (bannerZoneId != null) {
            bannerList.put(bannerZoneId, bannerView);
        }
    }

    /**
     * Detaches the view and its overlay, then drops the entry. It is only reached after
     * containsKey has succeeded.
     */
    private static void unSubscribeBannerAd(String bannerZoneId) {
        if (bannerZoneId != null) {
            TapsellBannerView bannerView = bannerList.get(bannerZoneId);
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            if (parent != null) {
                parent.removeView(bannerView);
                ((ViewGroup) parent.getParent()).removeView(parent);
            }
            // Removing the entry after the view leaves the screen lets subscribeBannerAd register
            // the new banner for this zone.
            bannerList.remove(bannerZoneId);
        }
    }

    /**
     * Only the first returned id is used: its native banner object is fetched and its fields sent
     * as NotifyNativeBannerFilled. A failed request becomes NotifyError for the zone.
     */
    public static void requestNativeBannerAd(final String zoneId) {
        TapsellNativeBannerManager.getAd(UnityPlayer.currentActivity, zoneId, new AdRequestCallback() {
            @Override
            public void onResponse(String[] nativeBannerAdsIds) {
                nativeAdAvailable(zoneId, TapsellNativeBannerManager.getNativeBannerObject(UnityPlayer.currentActivity, zoneId, nativeBannerAdsIds[0]));
            }

            @Override
            public void onFailed(String error) {
                sendError(zoneId, error);
            }
        });
    }

    /**
     * Copies the banner fields and the zone id into one wrapper, so Unity receives them as a
     * single JSON string.
     */
    private static void nativeAdAvailable(String zoneId, TapsellNativeBanner ad) {
        NativeBannerAdWrapperModel eventModel = new NativeBannerAdWrapperModel(zoneId, ad.adId, ad.title, ad.description,
                ad.iconUrl, ad.callToActionText, ad.portraitImageUrl, ad.landscapeImageUrl);
        sendMessage("NotifyNativeBannerFilled", new Gson().toJson(eventModel));
    }

    /**
     * Options are forwarded unchanged. Open, close, reward and error produce messages for Unity,
     * each carrying the zone and the ad id, or the zone and the error message.
     */
    public static void showAd(final String adId, final String zoneId, final boolean isDisableBack, boolean isImmersive, final int rotationMode, boolean showDialog) {
        TapsellShowOptions options = new TapsellShowOptions();
        options.setBackDisabled(isDisableBack);
        options.setImmersiveMode(isImmersive);
        options.setRotationMode(rotationMode);
        options.setShowDialog(showDialog);
        TapsellPlatformController.showAd(UnityPlayer.currentActivity, zoneId, adId, options, new TapsellAdShowListener() {
            @Override
            public void onOpened() {
                super.onOpened();
                sendAdMessage("NotifyOpened", zoneId, adId);
            }

            @Override
            public void onClosed() {
                super.onClosed();
                sendAdMessage("NotifyClosed", zoneId, adId);
            }

            // NotifyShowFinished carries the zone, the ad id and completed; the fourth field is
            // always false here.
            @Override
            public void onRewarded(boolean completed) {
                super.onRewarded(completed);
                ShowResultWrapperModel result = new ShowResultWrapperModel(zoneId, adId, completed, false);
                TapsellUnity.sendMessage("NotifyShowFinished", new Gson().toJson(result));
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                sendError(zoneId, error);
            }
        });
    }

    /**
     * sendAdMessage and sendError wrap their two values in a model and pass its Gson JSON to
     * sendMessage.
     */
    private static void sendAdMessage(String msg, String zoneId, String adId) {
        AdWrapperModel eventModel = new AdWrapperModel(zoneId, adId);
        sendMessage(msg, new Gson().toJson(eventModel));
    }

    private static void sendError(String zoneId, String error) {
        ErrorWrapperModel eventModel = new ErrorWrapperModel(zoneId, error);
        sendMessage("NotifyError", new Gson().toJson(eventModel));
    }

    /**
     * Logs each message, then sends it to the TapsellManager object, where name is the method
     * Unity calls with param as its argument.
     */
    private static void sendMessage(String name, String param) {
        Logger.debug(false, TAG, "sendMessage: " + name + "_" + param);
        UnityPlayer.UnitySendMessage("TapsellManager", name, param);
    }

    /**
     * A null adId or zoneId is logged and the click is not forwarded; adId is checked first.
     */
    public static void onNativeBannerAdClicked(String zoneId, String adId) {
        Logger.debug(false, TAG, "nativeBannerAdClicked " + zoneId + " " + adId);
        if (adId == null) {
            Logger.error(TAG, "adId is null");
            return;
        }
        if (zoneId == null) {
            Logger.error(TAG, "zoneId is null");
            return;
        }
        TapsellNativeBannerManager.click(UnityPlayer.currentActivity, zoneId, adId);
    }
}
