package ir.dorravo.network;

import io.reactivex.rxjava3.core.Single;

import ir.dorravo.AttributionData;
import ir.dorravo.messaging.Parcel;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The analytics server's calls. The server knows a device by the user id it gave it, sent as
 * X-User-Id once known.
 */
public interface ApiClient {
    @GET("apps/{appId}/config")
    Single<SDKConfigResponseModel> getSDKConfig(@Path("appId") String appId);

    /**
     * Answered with a redirect whose location header is the tracker's deeplink.
     */
    @GET("trackers/{trackerToken}")
    Single<Response<Void>> getDeeplink(@Path("trackerToken") String trackerToken);

    @GET("apps/{appId}/attribution")
    Single<AttributionData> getAttributionData(@Path("appId") String appId, @Header("X-User-Id") String userId);

    @POST("apps/{appId}/events")
    Single<ResponseModel> sendParcel(@Path("appId") String appId, @Header("X-User-Id") String userId, @Body Parcel parcel);
}
