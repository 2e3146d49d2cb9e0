/*
 * A no-argument Kotlin function that, when invoked, merges the captured attributes into the
 * session's user attributes through EventManager. This lets the merge be handed to ThreadUtils as
 * an action.
 */
package ir.dorravo.event;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Keeps user attributes.
 */
public final class AddUserAttributesAction extends Lambda implements Function0 {
    public final EventManager eventManager;
    public final Map<String, String> userAttributes;

    public AddUserAttributesAction(EventManager eventManager, Map<String, String> userAttributes) {
        // The zero is the arity recorded for Function0.
        super(0);
        this.eventManager = eventManager;
        this.userAttributes = userAttributes;
    }

    @Override
    public Object invoke() {
        eventManager.addUserAttributes(userAttributes);
        return Unit.INSTANCE;
    }
}
