/*
 * Clears the session's pause time as the final step of ending a session, and runs only when
 * subscribed.
 */
package ir.dorravo.session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;

/**
 * SessionEndDetectorTask's last step: the ended session's pause time is cleared.
 */
public final class ResetSessionPauseTime implements CompletableSource {
    public final SessionManager sessionManager;

    public ResetSessionPauseTime(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void subscribe(CompletableObserver observer) {
        // fromAction calls resetSessionPauseTime once for each subscription; if it throws, the
        // observer gets onError.
        Completable.fromAction(sessionManager::resetSessionPauseTime).subscribe(observer);
    }
}
