/*
 * One-argument callback that receives a deep link Uri. It records the Uri as the launcher's
 * pending link, sets the stored shouldCallListener flag to true, and then notifies the listener.
 */
package ir.dorravo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeeplinkUriCallback extends Lambda implements Function1 {
    public final DeeplinkLauncher handler;

    /**
     * The deeplink string parameter is not stored.
     */
    public DeeplinkUriCallback(String deeplink, DeeplinkLauncher deeplinkLauncher) {
        super(1);
        this.handler = deeplinkLauncher;
    }

    @Override
    public Object invoke(Object obj) {
        android.net.Uri deeplink = (android.net.Uri) obj;
        DeeplinkLauncher deeplinkLauncher = this.handler;
        deeplinkLauncher.pendingUri = deeplink;
        // Index 0 of delegatedProperties names the property being written.
        deeplinkLauncher.shouldCallListener.setValue(deeplinkLauncher, DeeplinkLauncher.delegatedProperties[0], Boolean.TRUE);
        Intrinsics.checkExpressionValueIsNotNull(deeplink, "deeplink");
        DeeplinkLauncher.notifyListener(deeplinkLauncher, deeplink);
        return Unit.INSTANCE;
    }
}
