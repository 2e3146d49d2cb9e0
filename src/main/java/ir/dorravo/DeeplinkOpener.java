/*
 * Zero-argument callback that opens a deep link once the listener has decided. When the shared
 * result flag of its parent DeeplinkReceivedAction is true, it starts a VIEW intent for the link,
 * limited to the app's own package.
 */
package ir.dorravo;

import android.content.Intent;
import android.net.Uri;

import ir.dorravo.utils.log.Logger;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeeplinkOpener extends Lambda implements Function0 {
    public final DeeplinkReceivedAction parent;

    public DeeplinkOpener(DeeplinkReceivedAction deeplinkReceivedAction) {
        super(0);
        this.parent = deeplinkReceivedAction;
    }

    @Override
    public Object invoke() {
        DeeplinkReceivedAction deeplinkReceivedAction = this.parent;
        // Holds the result of the listener's launchReceivedDeeplink; when it is false, nothing is
        // opened.
        if (deeplinkReceivedAction.resultRef.element) {
            DeeplinkLauncher deeplinkLauncher = deeplinkReceivedAction.handler;
            Uri uri = deeplinkReceivedAction.deeplink;
            // Throws NullPointerException here if the launcher is null.
            deeplinkLauncher.getClass();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Android requires NEW_TASK when an activity is started from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(deeplinkLauncher.context.getPackageName());
            // Checking for a matching activity first keeps startActivity from throwing
            // ActivityNotFoundException; when there is none, only a warning is logged.
            if (deeplinkLauncher.context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                Logger.INSTANCE.info("Deeplink", "Opening deferred deeplink", TuplesKt.to("deeplink", uri));
                deeplinkLauncher.context.startActivity(intent);
            } else {
                Logger.INSTANCE.warn("Deeplink", "Unable to open deeplink", TuplesKt.to("deeplink", uri));
            }
        }
        return Unit.INSTANCE;
    }
}
