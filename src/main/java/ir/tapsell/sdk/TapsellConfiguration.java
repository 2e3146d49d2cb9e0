package ir.tapsell.sdk;

import android.content.Context;

/**
 * Holds only a debug flag; the bandwidth setters below store nothing.
 */
@Deprecated
public class TapsellConfiguration implements NoProguard {
    private boolean isDebugMode = false;

    /**
     * The context argument is neither read nor kept.
     */
    @Deprecated
    public TapsellConfiguration(Context context) {
        isDebugMode = false;
    }

    /**
     * @param isDebugModeEnable If <code>true</code>, this will enable the debug mode.
     */
    @Deprecated
    public void setDebugMode(boolean isDebugModeEnable) {
        this.isDebugMode = isDebugModeEnable;
    }

    @Deprecated
    public boolean getDebugMode() {
        return isDebugMode;
    }

    /**
     * @deprecated No longer has any effect.
     */
    @Deprecated
    public void setMaxAllowedBandwidthUsage(int percentage) {
    }

    /**
     * @deprecated No longer has any effect.
     */
    @Deprecated
    public void setMaxAllowedBandwidthUsagePercentage(int percentage) {
    }
}
