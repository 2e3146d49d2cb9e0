/*
 * Holds a custom event's name and attributes as a no-argument Kotlin function. Invoking it passes
 * them to the event manager's sendEvent and returns Unit, so the send can be built now and run
 * later.
 */
package ir.dorravo.event;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Sends a custom event.
 */
public final class SendEventAction extends Lambda implements Function0 {
    public final EventManager eventManager;
    public final Map<String, String> customAttributes;
    public final String slug;

    public SendEventAction(EventManager eventManager, Map<String, String> customAttributes, String slug) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.eventManager = eventManager;
        this.customAttributes = customAttributes;
        this.slug = slug;
    }

    @Override
    public Object invoke() {
        eventManager.sendEvent(slug, customAttributes);
        return Unit.INSTANCE;
    }
}
