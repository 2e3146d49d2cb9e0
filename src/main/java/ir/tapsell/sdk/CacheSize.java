package ir.tapsell.sdk;

/**
 * An enumeration that contains some presets for video and image caching directory size.
 */

public enum CacheSize implements NoProguard {

    /**
     * Removing this constant would shift the ordinals of SMALL and NONE.
     */
    @Deprecated
    MEDIUM,

    SMALL,

    NONE;
}
