// Stand-in for the ad service's network callback: a success, an error answer, or a failure.
package ir.tapsell.sdk.network;

import retrofit2.Call;

/**
 * Stand-in for the ad service's network callback: a success, an error answer, or a failure.
 */
public interface NetworkCallback<T, E> {

    void onSuccess(Call<T> call, T response);

    void onErrorResponse(Call<T> call, E error);

    void onFailure(Call<T> call, Throwable t);
}
