/*
 * Zero-argument callback that passes the attribution manager's current data to a listener.
 */
package ir.dorravo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AttributionChangedAction extends Lambda implements Function0 {
  public final AttributionListener listener;

  public final AttributionManager attributionManager;

  public AttributionChangedAction(AttributionListener attributionListener,
      AttributionManager attributionManager) {
    super(0);
    this.listener = attributionListener;
    this.attributionManager = attributionManager;
  }

  /**
   * The data is fetched when invoke runs, not when the action is built, so a delayed UI-thread run
   * delivers the latest value.
   */
  @Override
  public final Object invoke() {
    this.listener.onAttributionChanged(this.attributionManager.getAttributionData());
    return Unit.INSTANCE;
  }
}
