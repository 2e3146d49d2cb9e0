/*
 * Keeps the user id in MetrixStorage under metrix_user_id, announces each update through
 * metrixLifecycle.userIdRelay, and forwards it to the registered listener on the UI thread while
 * the app is in the foreground. UserIdSetAction sets the listener field.
 */
package ir.dorravo;

import ir.dorravo.common.LegacySupport;
import ir.dorravo.common.MetrixLifecycle;
import ir.dorravo.common.ThreadUtils;
import ir.dorravo.lifecycle.ForegroundState;
import ir.dorravo.common.MetrixStorage;
import ir.dorravo.common.MetrixStorageEntry;
import ir.dorravo.utils.log.Logger;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class UserIdManager {
  public static final KProperty[] userIdProperties;

  public final MetrixLifecycle metrixLifecycle;

  public final LegacySupport legacySupport;

  public final MetrixStorageEntry userIdDelegate;

  /**
   * Null means no listener is registered; setUserId then only stores the id and signals the relay.
   */
  public UserIdListener listener;

  static {
    PropertyReference1Impl userIdProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserIdManager.class), "userId",
        "getUserId()Ljava/lang/String;");
    Reflection.property1(userIdProperty);

    userIdProperties = new KProperty[] { userIdProperty };
  }

  public UserIdManager(MetrixLifecycle metrixLifecycle, LegacySupport legacySupport, MetrixStorage metrixStorage) {
    Intrinsics.checkParameterIsNotNull(metrixLifecycle, "metrixLifecycle");
    Intrinsics.checkParameterIsNotNull(legacySupport, "legacySupport");
    Intrinsics.checkParameterIsNotNull(metrixStorage, "metrixStorage");
    this.metrixLifecycle = metrixLifecycle;
    this.legacySupport = legacySupport;
    this.userIdDelegate = metrixStorage.storedString("metrix_user_id", "");
  }

  /**
   * Reads the stored value on each call; before any id is set it returns the entry's default.
   */
  public final String getUserId() {
    return (String) this.userIdDelegate.getValue(this, userIdProperties[0]);
  }

  public final void setUserId(String userId) {
    // A null id is ignored entirely: nothing is stored, signaled or delivered.
    if (userId != null) {
      Logger.INSTANCE.info("Event", "Updating userId", TuplesKt.to("New id", userId));
      userIdDelegate.setValue(this, userIdProperties[0], userId);
      // Signals userIdRelay on every set, even when the id has not changed.
      this.metrixLifecycle.userIdRelay.accept(Boolean.valueOf(true));
      // In the background the listener is not called and nothing is queued for later;
      // UserIdSetAction delivers the stored id when a listener is next registered.
      if (ForegroundState.inForeground) {
        UserIdListener userIdListener = this.listener;
        if (userIdListener != null) {
          ThreadUtils.runOnUiThread(new UserIdCallbackAction(userIdListener, userId));
        }
      }
    }
  }
}
