/*
 * Adds two steps to a server call: subscribeOn moves the call onto the background scheduler,
 * wherever it sits in the chain.
 */
package ir.dorravo.network;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

import ir.dorravo.common.Schedulers;
import ir.dorravo.utils.log.Logger;

import kotlin.TuplesKt;

/**
 * Runs a server call on the background scheduler and logs its failure before passing it on.
 */
public final class ResponseTransformer<T> implements SingleTransformer<T, T> {
    public final NetworkCourier networkCourier;

    public ResponseTransformer(NetworkCourier networkCourier) {
        this.networkCourier = networkCourier;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // doOnError only logs the failure, so the error still reaches the subscriber unchanged.
        return upstream.subscribeOn(Schedulers.background)
                .doOnError(error -> Logger.INSTANCE.warn("Network", "Request to the server failed", TuplesKt.to("error", String.valueOf(error))));
    }
}
