// Stand-in for the ad service's request options: the cache type (a cached ad keeps its media for a
// limited time, so it expires; a streamed one does not) and the platform that asks.
package ir.tapsell.sdk;

/**
 * Stand-in for the ad service's request options: the cache type (a cached ad keeps its media for a
 * limited time, so it expires; a streamed one does not) and the platform that asks.
 */
public class TapsellAdRequestOptions implements NoProguard {

    public static final int CACHE_TYPE_STREAMED = 1;
    public static final int CACHE_TYPE_CACHED = 2;

    private int cacheType = CACHE_TYPE_CACHED;
    private String sdkPlatform = "Android";

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public String getSdkPlatform() {
        return sdkPlatform;
    }
}
