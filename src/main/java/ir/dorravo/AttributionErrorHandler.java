package ir.dorravo;

import ir.dorravo.utils.log.Logger;

/**
 * On any request failure, the error is logged with the current retry count and a retry is
 * scheduled.
 */
public final class AttributionErrorHandler extends g.e.b.j_2 implements g.e.a.l {
  public final AttributionManager attributionManager;

  public AttributionErrorHandler(AttributionManager attributionManager) {
    super(1);
    this.attributionManager = attributionManager;
  }

  @Override
  public final Object a(Object obj) {
    Throwable th = (Throwable) obj;
    g.e.b.i_2.b(th, "it");
    Logger.INSTANCE.error("Attribution", "Failed to retrieve attribution info. Scheduling a retry",
        th, g.p.a("Retry count", Integer.valueOf(this.attributionManager.retryCount)));
    attributionManager.scheduleRetry();
    return g.t.a;
  }
}
