// Stand-in for the ad service's ad: the zone it was made for, its suggestion (id, expiry, creative
// and whether its showing has been reported), the time it was cached and whether it is rewarded.
package ir.tapsell.sdk;

import java.util.UUID;

/**
 * Stand-in for the ad service's ad: the zone it was made for, its suggestion (id, expiry, creative
 * and whether its showing has been reported), the time it was cached and whether it is rewarded.
 */
public class TapsellAd implements NoProguard {

    private final String zoneId;
    private final Suggestion adSuggestion;
    private final Long cacheTime;
    private final boolean rewardedAd;

    public TapsellAd(String zoneId, Suggestion adSuggestion, Long cacheTime, boolean rewardedAd) {
        this.zoneId = zoneId;
        this.adSuggestion = adSuggestion;
        this.cacheTime = cacheTime;
        this.rewardedAd = rewardedAd;
    }

    public String getId() {
        return adSuggestion.getSuggestionId().toString();
    }

    public String getZoneId() {
        return zoneId;
    }

    public Suggestion getAdSuggestion() {
        return adSuggestion;
    }

    public Long getCacheTime() {
        return cacheTime;
    }

    public boolean isRewardedAd() {
        return rewardedAd;
    }

    public static class Suggestion {
        private final UUID suggestionId;
        private final Long expirationTimeInMillis;
        private final Creative creative;
        private volatile boolean doingReported;

        public Suggestion(UUID suggestionId, Long expirationTimeInMillis, Creative creative) {
            this.suggestionId = suggestionId;
            this.expirationTimeInMillis = expirationTimeInMillis;
            this.creative = creative;
        }

        public UUID getSuggestionId() {
            return suggestionId;
        }

        public Long getExpirationTimeInMillis() {
            return expirationTimeInMillis;
        }

        public Creative getCreative() {
            return creative;
        }

        public boolean isDoingReported() {
            return doingReported;
        }

        /** Marks the ad as being shown; there is no server to tell. */
        public void reportAdIsDoing() {
            doingReported = true;
        }
    }

    /** What is shown: the ad activity plays a video creative for its duration. */
    public static class Creative {
        public static final String VIDEO = "video";

        private final String type;
        private final long durationMillis;

        public Creative(String type, long durationMillis) {
            this.type = type;
            this.durationMillis = durationMillis;
        }

        public long getDurationMillis() {
            return durationMillis;
        }

        public boolean isSupported() {
            return VIDEO.equals(type);
        }
    }
}
