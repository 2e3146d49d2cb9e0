/*
 * Success callback for attribution requests that decides whether to retry or persist the result,
 * then notifies the app's listener.
 */
package ir.dorravo;

import ir.dorravo.common.ThreadUtils;
import ir.dorravo.lifecycle.ForegroundState;
import ir.dorravo.utils.log.Logger;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AttributionResultHandler extends Lambda implements Function1 {
  public final AttributionManager attributionManager;

  public AttributionResultHandler(AttributionManager attributionManager) {
    super(1);
    this.attributionManager = attributionManager;
  }

  @Override
  public final Object invoke(Object obj) {
    AttributionData attributionData = (AttributionData) obj;
    Logger.INSTANCE.info("Attribution", "User attribution info retrieved", TuplesKt.to("Attribution Info", attributionData));
    AttributionManager attributionManager = this.attributionManager;
    Intrinsics.checkExpressionValueIsNotNull(attributionData, "it");
    // NOT_ATTRIBUTED_YET stores nothing and schedules a retry; any other status resets retryCount
    // to 0 and persists the retrieved flag and the data, at indices 0 and 1 of
    // AttributionManager.delegatedProperties.
    if (attributionData.getAttributionStatus() == AttributionStatus.NOT_ATTRIBUTED_YET) {
      attributionManager.scheduleRetry();
    } else {
      attributionManager.retryCount = 0;
      attributionManager.attributionRetrievedStorage.setValue(attributionManager,
          AttributionManager.delegatedProperties[0], Boolean.TRUE);
      attributionManager.storedAttributionData.setValue(attributionManager,
          AttributionManager.delegatedProperties[1], attributionData);
    }
    // The listener is notified in both branches, but only while the app is in the foreground and a
    // listener is set; it receives whatever getAttributionData returns when the UI thread runs,
    // not necessarily this result.
    if (ForegroundState.inForeground) {
      AttributionListener attributionListener = attributionManager.attributionListener;
      if (attributionListener != null) {
        ThreadUtils.runOnUiThread(new AttributionChangedAction(attributionListener, attributionManager));
      }
    }
    return Unit.INSTANCE;
  }
}
