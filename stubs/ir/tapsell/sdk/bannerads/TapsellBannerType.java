// Stand-in for the ad service's banner sizes, in dp, with the values Unity sends for them.
package ir.tapsell.sdk.bannerads;

/**
 * Stand-in for the ad service's banner sizes, in dp, with the values Unity sends for them.
 */
public enum TapsellBannerType {
    BANNER_320x50(1, 320, 50),
    BANNER_320x100(2, 320, 100),
    BANNER_250x250(3, 250, 250),
    BANNER_300x250(4, 300, 250);

    final int value;
    final int width;
    final int height;

    TapsellBannerType(int value, int width, int height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }

    /** The type sent as value, or null for a value that names none. */
    public static TapsellBannerType fromValue(int value) {
        for (TapsellBannerType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
