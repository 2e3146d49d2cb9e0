package ir.dorravo.common;

import com.jakewharton.rxrelay3.BehaviorRelay;

import io.reactivex.rxjava3.core.Completable;

/**
 * Signals of the SDK's start. Each relay holds true once its step is done.
 */
public final class MetrixLifecycle {
    public final BehaviorRelay<Boolean> initializationRelay = BehaviorRelay.createDefault(false);
    public final BehaviorRelay<Boolean> configRelay = BehaviorRelay.createDefault(false);
    public final BehaviorRelay<Boolean> referrerRelay = BehaviorRelay.createDefault(false);
    public final BehaviorRelay<Boolean> userIdRelay = BehaviorRelay.createDefault(false);

    public void configFetched() {
        configRelay.accept(true);
    }

    public void referrerRetrieved() {
        referrerRelay.accept(true);
    }

    /**
     * Completes once initialization has finished and a config is in use.
     */
    public Completable waitForReady() {
        return initializationRelay.filter(done -> done).take(1).ignoreElements()
                .andThen(configRelay.filter(done -> done).take(1).ignoreElements());
    }
}
