// Stand-in for the ad service's web API.
package ir.tapsell.sdk.network.api;

import ir.tapsell.sdk.models.requestModels.ApplicationsState;
import ir.tapsell.sdk.models.responseModels.DefaultErrorModel;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.network.NetworkCallback;

import java.io.IOException;

/**
 * Stand-in for the ad service's web API. There is no ad server and no network here, so no request
 * is made (the call is null) and every call ends in onFailure.
 */
public final class WebServices {

    private WebServices() {
    }

    public static void getSdkConfiguration(String appKey, NetworkCallback<SdkConfigurationResponseModel, DefaultErrorModel> callback) {
        callback.onFailure(null, new IOException("no ad server to fetch the configuration of " + appKey));
    }

    public static void sendApplicationsState(ApplicationsState state, NetworkCallback<Void, DefaultErrorModel> callback) {
        callback.onFailure(null, new IOException("no ad server to send " + state.getCurPackages().size() + " packages to"));
    }
}
