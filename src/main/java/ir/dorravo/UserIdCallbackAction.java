/*
 * Zero-argument UI callback that hands a listener the user id captured when the action was built,
 * unlike UserIdNotifier, which reads the id when it runs.
 */
package ir.dorravo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserIdCallbackAction extends Lambda implements Function0 {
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
    return Unit.INSTANCE;
  }
}
