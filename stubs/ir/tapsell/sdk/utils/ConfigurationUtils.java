// Stand-in for the ad service's configuration helpers: the stored configuration, and applying the
// stored settings (the debug flag) to the running SDK.
package ir.tapsell.sdk.utils;

import ir.tapsell.sdk.SdkStore;
import ir.tapsell.sdk.log.LogConfig;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;

/**
 * Stand-in for the ad service's configuration helpers: the stored configuration, and applying the
 * stored settings (the debug flag) to the running SDK.
 */
public final class ConfigurationUtils {

    private ConfigurationUtils() {
    }

    public static SdkConfigurationResponseModel getCachedConfiguration() {
        return SdkStore.getInstance().getSdkConfiguration();
    }

    public static void applyConfiguration() {
        LogConfig.setDebugMode(SdkStore.getInstance().isDebugMode());
    }
}
