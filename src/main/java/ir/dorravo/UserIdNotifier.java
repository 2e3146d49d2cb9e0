package ir.dorravo;

/**
 * Reads the stored user id when it runs on the UI thread. By then the id may differ from the one
 * seen when it was scheduled.
 */
public final class UserIdNotifier extends g.e.b.j_2 implements g.e.a.a_2 {
    public final UserIdListener listener;

    public final UserIdSetAction userIdManager;

    public UserIdNotifier(UserIdListener userIdListener, UserIdSetAction userIdManager) {
        super(0);
        this.listener = userIdListener;
        this.userIdManager = userIdManager;
    }

    @Override
    public final Object invoke() {
        this.listener.onUserIdReceived(this.userIdManager.userIdManager.getUserId());
        return g.t.a;
    }
}
