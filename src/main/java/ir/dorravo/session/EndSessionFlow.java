package ir.dorravo.session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;

/**
 * SessionEndDetectorTask's second step: the session's flow is emptied and the session counted, so
 * that the next resume starts a new session.
 */
public final class EndSessionFlow implements CompletableSource {
    public final SessionManager sessionManager;

    public EndSessionFlow(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void subscribe(CompletableObserver observer) {
        Completable.fromAction(sessionManager::endSessionFlow).subscribe(observer);
    }
}
