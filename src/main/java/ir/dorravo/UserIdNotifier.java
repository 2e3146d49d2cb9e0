/*
 * Zero-argument UI callback that gives a listener the manager's user id, read when it runs through
 * the UserIdSetAction that created it, so a later change is picked up.
 */
package ir.dorravo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserIdNotifier extends Lambda implements Function0 {
    public final UserIdListener listener;

    public final UserIdSetAction setAction;

    public UserIdNotifier(UserIdListener userIdListener, UserIdSetAction setAction) {
        super(0);
        this.listener = userIdListener;
        this.setAction = setAction;
    }

    @Override
    public final Object invoke() {
        this.listener.onUserIdReceived(this.setAction.userIdManager.getUserId());
        return Unit.INSTANCE;
    }
}
