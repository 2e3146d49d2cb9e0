/*
 * Failure callback for attribution requests: logs the error with the current retry count, then
 * asks the manager to schedule another try.
 */
package ir.dorravo;

import ir.dorravo.utils.log.Logger;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AttributionErrorHandler extends Lambda implements Function1 {
  public final AttributionManager attributionManager;

  public AttributionErrorHandler(AttributionManager attributionManager) {
    super(1);
    this.attributionManager = attributionManager;
  }

  @Override
  public final Object invoke(Object obj) {
    Throwable throwable = (Throwable) obj;
    Intrinsics.checkParameterIsNotNull(throwable, "it");
    // The retry count is read for the log before scheduleRetry runs, so the log shows the count as
    // it stood before this retry was scheduled.
    Logger.INSTANCE.error("Attribution", "Failed to retrieve attribution info. Scheduling a retry",
        throwable, TuplesKt.to("Retry count", Integer.valueOf(this.attributionManager.retryCount)));
    attributionManager.scheduleRetry();
    return Unit.INSTANCE;
  }
}
