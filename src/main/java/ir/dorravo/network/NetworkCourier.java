package ir.dorravo.network;

import com.squareup.moshi.Moshi;

import ir.dorravo.SdkSignatureStore;
import ir.dorravo.common.MetrixHolder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Makes the ApiClient for the server address that the app's manifest gives (metrix_serverUrl),
 * on first use.
 */
public final class NetworkCourier {
    public final Moshi moshi;
    public final SdkSignatureStore signatureStore;
    private ApiClient client;

    public NetworkCourier(Moshi moshi, SdkSignatureStore signatureStore) {
        this.moshi = moshi;
        this.signatureStore = signatureStore;
    }

    public synchronized ApiClient getClient() {
        if (client == null) {
            String serverUrl = MetrixHolder.serverUrl;
            // Redirects are answers here: a tracker lookup's location header is what is wanted.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().followRedirects(false).addInterceptor(signatureStore).build();
            client = new Retrofit.Builder()
                    .baseUrl(serverUrl.endsWith("/") ? serverUrl : serverUrl + "/")
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .build()
                    .create(ApiClient.class);
        }
        return client;
    }
}
