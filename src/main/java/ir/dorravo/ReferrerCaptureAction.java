/*
 * Check that runs after a referrer capture attempt: if nothing was retrieved, it either schedules
 * another attempt or falls back to the unavailable-store handler.
 */
package ir.dorravo;

import ir.dorravo.common.ThreadUtils;
import ir.dorravo.utils.log.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReferrerCaptureAction extends Lambda implements Function0 {
  public final ReferrerManager referrerState;

  public ReferrerCaptureAction(ReferrerManager referrerManager) {
    super(0);
    this.referrerState = referrerManager;
  }

  @Override
  public final Object invoke() {
    if (!((Boolean) this.referrerState.referrerRetrievedStorage.getValue(this.referrerState, ReferrerManager.properties[0])).booleanValue()) {
      Logger.INSTANCE.warn("Referrer", "Capturing referrer data failed. Scheduling a retry.");
      // retryCount is only read here; 0 or 1 schedules RetryReferrerHandler after
      // ReferrerManager.referrerTimeout, while 2 or more runs PlayStoreUnavailableHandler in the
      // background.
      if (this.referrerState.retryCount < 2) {
        ThreadUtils.runAfterDelay(ReferrerManager.referrerTimeout, new RetryReferrerHandler(this));
      } else {
        ThreadUtils.runInBackground(new PlayStoreUnavailableHandler(this.referrerState));
      }
    }
    return Unit.INSTANCE;
  }
}
