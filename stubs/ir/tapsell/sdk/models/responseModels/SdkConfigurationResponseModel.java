// Stand-in for the ad service's configuration answer: which optional features the SDK runs.
package ir.tapsell.sdk.models.responseModels;

/**
 * Stand-in for the ad service's configuration answer: which optional features the SDK runs.
 */
public class SdkConfigurationResponseModel {

    private boolean iabEnabled;
    private boolean enableAppData;
    private boolean disableLocation;

    public boolean isIabEnabled() {
        return iabEnabled;
    }

    public boolean getEnableAppData() {
        return enableAppData;
    }

    public boolean getDisableLocation() {
        return disableLocation;
    }
}
