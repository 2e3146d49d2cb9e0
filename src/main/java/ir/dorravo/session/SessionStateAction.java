package ir.dorravo.session;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The app is in the foreground again: a pending session end is called off, and the session goes
 * on.
 */
public final class SessionStateAction implements Consumer<Boolean> {
    public final SessionManager sessionManager;

    public SessionStateAction(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void accept(Boolean resumed) {
        sessionManager.cancelSessionEndDetectionTask();
    }
}
