package ir.dorravo.session;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The app went to the background: SessionEndDetectorTask is scheduled to end the session.
 */
public final class SessionEndDetectionAction implements Consumer<Boolean> {
    public final SessionManager sessionManager;

    public SessionEndDetectionAction(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void accept(Boolean resumed) {
        sessionManager.scheduleSessionEndDetectionTask();
    }
}
