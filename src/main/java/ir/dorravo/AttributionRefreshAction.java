/*
 * Zero-argument callback that starts an attribution request through the static
 * AttributionManager.requestAttribution; its body is identical to AttributionRetryAction's.
 */
package ir.dorravo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AttributionRefreshAction extends Lambda implements Function0 {
  public final AttributionManager attributionManager;

  public AttributionRefreshAction(AttributionManager attributionManager) {
    super(0);
    this.attributionManager = attributionManager;
  }

  @Override
  public final Object invoke() {
    AttributionManager.requestAttribution(this.attributionManager);
    return Unit.INSTANCE;
  }
}
