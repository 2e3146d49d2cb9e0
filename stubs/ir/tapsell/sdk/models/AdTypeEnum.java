// Stand-in for the ad service's ad kinds; the bridge requests full-screen (direct) ads.
package ir.tapsell.sdk.models;

/**
 * Stand-in for the ad service's ad kinds; the bridge requests full-screen (direct) ads.
 */
public enum AdTypeEnum {
    DIRECT_AD
}
