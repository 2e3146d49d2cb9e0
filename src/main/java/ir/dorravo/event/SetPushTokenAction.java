/*
 * Captures a push token as a no-argument Kotlin function whose invoke passes it to the event
 * manager's setPushToken and returns Unit, so the call can be run later.
 */
package ir.dorravo.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Sends the push token.
 */
public final class SetPushTokenAction extends Lambda implements Function0 {
    public final EventManager eventManager;
    public final String token;

    public SetPushTokenAction(EventManager eventManager, String token) {
        super(0);
        this.eventManager = eventManager;
        this.token = token;
    }

    @Override
    public Object invoke() {
        eventManager.setPushToken(token);
        return Unit.INSTANCE;
    }
}
