/*
 * A zero-argument Kotlin function object. When invoked, it writes the given listener into the
 * manager's volatile attributionListener field and returns Unit. A thread that reads the field
 * afterwards sees the new listener.
 */
package ir.dorravo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Installs the app's attribution listener; passing null removes it.
 */
public final class AttributionListenerSetAction extends Lambda implements Function0 {
    public final AttributionManager attributionManager;
    public final AttributionListener listener;

    public AttributionListenerSetAction(AttributionManager attributionManager, AttributionListener listener) {
        super(0);
        this.attributionManager = attributionManager;
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        this.attributionManager.attributionListener = this.listener;
        return Unit.INSTANCE;
    }
}
