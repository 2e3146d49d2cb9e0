package ir.dorravo;

import ir.dorravo.common.ThreadUtils;

/**
 * Registers a listener and replays an already stored user id to it.
 */
public final class UserIdSetAction extends g.e.b.j_2 implements g.e.a.a_2 {
  public final UserIdManager userIdManager;

  public final UserIdListener listener;

  public UserIdSetAction(UserIdManager userIdManager, UserIdListener userIdListener) {
    super(0);
    this.userIdManager = userIdManager;
    this.listener = userIdListener;
  }

  @Override
  public final Object invoke() {
    // Passing null clears the current listener. In that case nothing is replayed.
    this.userIdManager.listener = this.listener;
    if ((this.userIdManager.getUserId().length() > 0) && this.userIdManager.listener != null) {
      ThreadUtils.runOnUiThread(new UserIdNotifier(this.userIdManager.listener, this));
    }
    return g.t.a;
  }
}
