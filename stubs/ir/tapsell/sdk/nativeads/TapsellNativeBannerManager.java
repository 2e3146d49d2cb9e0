// Stand-in for the ad service's native ads.
package ir.tapsell.sdk.nativeads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ir.tapsell.sdk.AdRequestCallback;
import ir.tapsell.sdk.log.Logger;
import ir.tapsell.sdk.tasks.TaskExecutor;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad service's native ads. There is no ad server: a request makes a native ad for
 * the zone whose images and page are addressed on this machine (MEDIA_BASE), keeps it by id and
 * answers on the main thread; a click opens the ad's page.
 */
public final class TapsellNativeBannerManager {

    static final String MEDIA_BASE = "http://127.0.0.1/tapsell/ads/";

    private static final Map<String, TapsellNativeBanner> ads = new ConcurrentHashMap<>();

    private TapsellNativeBannerManager() {
    }

    public static void getAd(Context context, final String zoneId, final AdRequestCallback callback) {
        if (zoneId == null || zoneId.isEmpty()) {
            TaskExecutor.runOnMainThread(() -> callback.onFailed("zoneId is invalid."));
            return;
        }
        String id = UUID.randomUUID().toString();
        String base = MEDIA_BASE + id;
        ads.put(id, new TapsellNativeBanner(id, zoneId, "Ad " + (ads.size() + 1) + " of zone " + zoneId,
                "A native ad made for zone " + zoneId, base + "/icon.png", "Open",
                base + "/portrait.jpg", base + "/landscape.jpg", base));
        final String[] ids = {id};
        TaskExecutor.runOnMainThread(() -> callback.onResponse(ids));
    }

    /** The ad kept under adId, if it was made for zoneId. */
    public static TapsellNativeBanner getNativeBannerObject(Context context, String zoneId, String adId) {
        TapsellNativeBanner ad = ads.get(adId);
        return ad != null && ad.zoneId.equals(zoneId) ? ad : null;
    }

    public static void click(Context context, String zoneId, String adId) {
        TapsellNativeBanner ad = getNativeBannerObject(context, zoneId, adId);
        if (ad == null) {
            Logger.error("TapsellNativeBannerManager", "no native ad " + adId + " in zone " + zoneId);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.clickUrl));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
