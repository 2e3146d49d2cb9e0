// Stand-in for the ad service's ad fetcher.
package ir.tapsell.sdk.fetcher;

import android.content.Context;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellPlatformController;
import ir.tapsell.sdk.log.Logger;
import ir.tapsell.sdk.tasks.TaskExecutor;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad service's ad fetcher. There is no ad server: each request makes a rewarded
 * video ad for the zone with a new suggestion id, cached now (a cached-type ad expires after
 * CACHED_AD_LIFETIME), keeps it by id and hands the id to the listener on the main thread.
 */
public class AdFetcher {

    static final long CACHED_AD_LIFETIME = 60 * 60 * 1000L;
    static final long VIDEO_DURATION = 15 * 1000L;

    private static final AdFetcher instance = new AdFetcher();
    private final Map<String, TapsellAd> ads = new ConcurrentHashMap<>();

    public static AdFetcher getInstance(Context context) {
        return instance;
    }

    public void fetchAd(final AdFetcherRequestModel request) {
        Long expiration = request.cacheType == TapsellAdRequestOptions.CACHE_TYPE_CACHED ? CACHED_AD_LIFETIME : null;
        TapsellAd.Suggestion suggestion = new TapsellAd.Suggestion(UUID.randomUUID(), expiration,
                new TapsellAd.Creative(TapsellAd.Creative.VIDEO, VIDEO_DURATION));
        final TapsellAd ad = new TapsellAd(request.zoneId, suggestion, System.currentTimeMillis(), true);
        ads.put(ad.getId(), ad);
        Logger.debug(false, "AdFetcher", request.adType + " " + ad.getId() + " for zone " + request.zoneId + " (" + request.sdkPlatform + ")");
        if (request.listener != null) {
            TaskExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    request.listener.onAdAvailable(ad.getId());
                }
            });
        }
    }

    /** The ad kept under adId, if it was made for zoneId. */
    public TapsellAd getAd(String zoneId, String adId) {
        TapsellAd ad = adId == null ? null : ads.get(adId);
        return ad != null && ad.getZoneId().equals(zoneId) ? ad : null;
    }

    public void removeExpiredAds() {
        ads.values().removeIf(ad -> !TapsellPlatformController.isAdValid(ad));
    }
}
