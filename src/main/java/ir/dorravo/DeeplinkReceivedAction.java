/*
 * Zero-argument callback that asks the DeeplinkListener whether to launch a received deep link and
 * stores the answer in a shared BooleanRef. It then posts a DeeplinkOpener, which reads that flag.
 */
package ir.dorravo;

import ir.dorravo.common.ThreadUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DeeplinkReceivedAction extends Lambda implements Function0 {
    /**
     * Written by invoke and read later by the DeeplinkOpener built from this object.
     */
    public final Ref.BooleanRef resultRef;
    public final DeeplinkListener receiver;
    public final DeeplinkLauncher handler;
    public final android.net.Uri deeplink;

    public DeeplinkReceivedAction(Ref.BooleanRef booleanRef, DeeplinkListener deeplinkListener, DeeplinkLauncher deeplinkLauncher, android.net.Uri uri) {
        super(0);
        this.resultRef = booleanRef;
        this.receiver = deeplinkListener;
        this.handler = deeplinkLauncher;
        this.deeplink = uri;
    }

    @Override
    public Object invoke() {
        Ref.BooleanRef booleanRef = this.resultRef;
        DeeplinkListener deeplinkListener = this.receiver;
        android.net.Uri uri = this.deeplink;
        // The flag must be set before the opener is posted, because the opener only reads it.
        booleanRef.element = deeplinkListener.launchReceivedDeeplink(uri);
        // Opening happens later through ThreadUtils.runOnUiThread, not during this call.
        ThreadUtils.runOnUiThread(new DeeplinkOpener(this));
        return Unit.INSTANCE;
    }
}
