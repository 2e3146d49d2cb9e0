/*
 * Registers a user id listener on the manager and, if an id is already stored, sends that id at
 * once on the UI thread.
 */
package ir.dorravo;

import ir.dorravo.common.ThreadUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserIdSetAction extends Lambda implements Function0 {
  public final UserIdManager userIdManager;

  public final UserIdListener listener;

  public UserIdSetAction(UserIdManager userIdManager, UserIdListener userIdListener) {
    super(0);
    this.userIdManager = userIdManager;
    this.listener = userIdListener;
  }

  @Override
  public final Object invoke() {
    this.userIdManager.listener = this.listener;
    // Reads the manager's field after assigning it, so passing a null listener just clears the
    // registration; an empty stored id sends nothing.
    if ((this.userIdManager.getUserId().length() > 0) && this.userIdManager.listener != null) {
      ThreadUtils.runOnUiThread(new UserIdNotifier(this.userIdManager.listener, this));
    }
    return Unit.INSTANCE;
  }
}
