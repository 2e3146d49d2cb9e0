/*
 * Zero-argument callback that re-runs AttributionManager.requestAttribution for its manager; its
 * body is identical to AttributionRefreshAction's.
 */
package ir.dorravo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AttributionRetryAction extends Lambda implements Function0 {
  public final AttributionManager attributionManager;

  public AttributionRetryAction(AttributionManager attributionManager) {
    super(0);
    this.attributionManager = attributionManager;
  }

  @Override
  public final Object invoke() {
    AttributionManager.requestAttribution(this.attributionManager);
    return Unit.INSTANCE;
  }
}
