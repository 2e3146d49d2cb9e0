package ir.dorravo;

/**
 * Delivers the id captured at construction, not the id stored when the action runs.
 */
public final class UserIdCallbackAction extends g.e.b.j_2 implements g.e.a.a_2 {
  public final UserIdListener listener;

  public final String userId;

  public UserIdCallbackAction(UserIdListener userIdListener, String userId) {
    super(0);
    this.listener = userIdListener;
    this.userId = userId;
  }

  @Override
  public final Object invoke() {
    this.listener.onUserIdReceived(this.userId);
    return g.t.a;
  }
}
