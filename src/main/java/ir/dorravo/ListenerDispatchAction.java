/*
 * Registers a deeplink listener and delivers a deeplink Uri that is already pending. invoke stores
 * the listener first, so later notifyListener calls also see it. It then dispatches only when the
 * session number is 0 and the stored flag reads true.
 */
package ir.dorravo;

import android.net.Uri;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListenerDispatchAction extends Lambda implements Function0 {
    public final DeeplinkLauncher launcher;
    public final DeeplinkListener listener;

    public ListenerDispatchAction(DeeplinkLauncher deeplinkLauncher, DeeplinkListener deeplinkListener) {
        super(0);
        this.launcher = deeplinkLauncher;
        this.listener = deeplinkListener;
    }

    @Override
    public Object invoke() {
        DeeplinkLauncher deeplinkLauncher = this.launcher;
        deeplinkLauncher.listener = this.listener;
        Uri uri = deeplinkLauncher.pendingUri;
        if (uri != null && deeplinkLauncher.sessionIdProvider.getSessionNumber() == 0) {
            DeeplinkLauncher current = this.launcher;
            // This unlocked read is only a pre-check. notifyListener repeats the check under its
            // lock before clearing the flag, so two racing calls cannot both notify.
            if ((Boolean) current.shouldCallListener.getValue(current, DeeplinkLauncher.delegatedProperties[0])) {
                DeeplinkLauncher.notifyListener(this.launcher, uri);
            }
        }
        return Unit.INSTANCE;
    }
}
