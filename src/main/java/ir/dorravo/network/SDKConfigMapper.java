/*
 * Unwraps the config carried by the server's config response, returning that same object
 * unchecked.
 */
package ir.dorravo.network;

import io.reactivex.rxjava3.functions.Function;

import ir.dorravo.internal.SDKConfig;

public final class SDKConfigMapper implements Function<SDKConfigResponseModel, SDKConfig> {
    public static final SDKConfigMapper INSTANCE = new SDKConfigMapper();

    @Override
    public SDKConfig apply(SDKConfigResponseModel response) {
        return response.config;
    }
}
