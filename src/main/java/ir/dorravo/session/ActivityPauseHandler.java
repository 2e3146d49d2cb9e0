package ir.dorravo.session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Function;

import ir.dorravo.utils.log.Logger;

/**
 * Hands a paused activity to the session manager. An error is logged and does not end the stream
 * of pauses.
 */
public final class ActivityPauseHandler implements Function<String, CompletableSource> {
    public final SessionManager sessionManager;

    public ActivityPauseHandler(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public CompletableSource apply(String activityName) {
        return Completable.fromAction(() -> sessionManager.onActivityPaused(activityName))
                .doOnError(error -> Logger.INSTANCE.error("Session", "Error handling an activity pause", error))
                .onErrorComplete();
    }
}
