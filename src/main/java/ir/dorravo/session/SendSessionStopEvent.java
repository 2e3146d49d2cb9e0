/*
 * Queues the session's stop event when called, as the first step of ending a session.
 */
package ir.dorravo.session;

import java.util.concurrent.Callable;

/**
 * SessionEndDetectorTask's first step: the session's stop event is queued.
 */
public final class SendSessionStopEvent implements Callable<Object> {
    public final SessionManager sessionManager;

    public SendSessionStopEvent(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public Object call() {
        sessionManager.sendSessionStopEvent();
        // The work is the call above; Kotlin's Unit is returned as an empty result.
        return kotlin.Unit.INSTANCE;
    }
}
