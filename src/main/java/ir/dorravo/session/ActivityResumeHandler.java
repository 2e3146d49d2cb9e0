package ir.dorravo.session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Function;

import ir.dorravo.utils.log.Logger;

/**
 * Hands a resumed activity to the session manager. An error is logged and does not end the stream
 * of resumes.
 */
public final class ActivityResumeHandler implements Function<String, CompletableSource> {
    public final SessionManager sessionManager;

    public ActivityResumeHandler(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public CompletableSource apply(String activityName) {
        return Completable.fromAction(() -> sessionManager.onActivityResumed(activityName))
                .doOnError(error -> Logger.INSTANCE.error("Session", "Error handling an activity resume", error))
                .onErrorComplete();
    }
}
