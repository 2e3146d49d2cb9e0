// Stand-in for the ad service's ad request: who listens, the zone, the ad kind, the cache type and
// the platform that asks.
package ir.tapsell.sdk.fetcher;

import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.models.AdTypeEnum;

/**
 * Stand-in for the ad service's ad request: who listens, the zone, the ad kind, the cache type and
 * the platform that asks.
 */
public class AdFetcherRequestModel {

    TapsellAdRequestListener listener;
    String zoneId;
    AdTypeEnum adType;
    int cacheType;
    String sdkPlatform;

    public static class Builder {
        private final AdFetcherRequestModel model = new AdFetcherRequestModel();

        public Builder setListener(TapsellAdRequestListener listener) {
            model.listener = listener;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            model.zoneId = zoneId;
            return this;
        }

        public Builder setAdType(AdTypeEnum adType) {
            model.adType = adType;
            return this;
        }

        public Builder setCacheType(int cacheType) {
            model.cacheType = cacheType;
            return this;
        }

        public Builder setSdkPlatform(String sdkPlatform) {
            model.sdkPlatform = sdkPlatform;
            return this;
        }

        public AdFetcherRequestModel build() {
            return model;
        }
    }
}
