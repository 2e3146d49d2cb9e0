package ir.dorravo;

import ir.dorravo.common.LegacySupport;
import ir.dorravo.common.MetrixLifecycle;
import ir.dorravo.common.ThreadUtils;
import ir.dorravo.lifecycle.ForegroundState;
import ir.dorravo.utils.MetrixStorage;
import ir.dorravo.utils.PersistedItem;
import ir.dorravo.utils.log.Logger;

/**
 * Persists the user id and forwards it to the registered listener.
 */
public final class UserIdManager {
  public static final g.h.j_2[] userIdProperties;

  public final MetrixLifecycle metrixLifecycle;

  public final LegacySupport legacySupport;

  public final PersistedItem userIdDelegate;

  public UserIdListener listener;

  static {
    g.e.b.m userIdProperty = new g.e.b.m(g.e.b.s.a(UserIdManager.class), "userId",
        "getUserId()Ljava/lang/String;");
    g.e.b.s.a(userIdProperty);

    userIdProperties = new g.h.j_2[] { userIdProperty };
  }

  public UserIdManager(MetrixLifecycle metrixLifecycle, LegacySupport legacySupport, MetrixStorage metrixStorage) {
    g.e.b.i_2.b(metrixLifecycle, "metrixLifecycle");
    g.e.b.i_2.b(legacySupport, "legacySupport");
    g.e.b.i_2.b(metrixStorage, "metrixStorage");
    this.metrixLifecycle = metrixLifecycle;
    this.legacySupport = legacySupport;
    // An empty string stands for "no user id yet". UserIdSetAction relies on this.
    this.userIdDelegate = metrixStorage.storedString("metrix_user_id", "");
  }

  public final String getUserId() {
    return (String) this.userIdDelegate.getValue(this, userIdProperties[0]);
  }

  public final void setUserId(String str) {
    // A null id is ignored entirely, but an empty string is stored and announced.
    if (str != null) {
      Logger.INSTANCE.info("Event", "Updating userId", g.p.a("New id", str));
      userIdDelegate.setValue(this, userIdProperties[0], str);
      // Signals userIdReady on every set, even when the id has not changed.
      this.metrixLifecycle.userIdReady.accept(Boolean.valueOf(true));
      // When the app is in the background, the listener is not called. The id is still saved and
      // picked up when the listener is registered again.
      if (ForegroundState.inForeground) {
        UserIdListener userIdListener = this.listener;
        if (userIdListener != null) {
          ThreadUtils.runOnUiThread(new UserIdCallbackAction(userIdListener, str));
        }
      }
    }
  }
}
