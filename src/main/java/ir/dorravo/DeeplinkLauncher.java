/*
 * Turns an install referrer into a deeplink request and hands a deeplink Uri to a registered
 * listener. handleReferrer acts only in the first session. It decodes the referrer, keeps it when
 * isDeeplink passes, and takes the value of its metrix_token entry. It sends that token through
 * NetworkCourier, passes the mapped reply to TrackerLocationParser, and subscribes two callbacks.
 * notifyListener delivers to the volatile listener only while the stored shouldCallListener flag
 * reads true. It clears the flag in the same locked step, so each delivery consumes the flag.
 */
package ir.dorravo;

import android.content.Context;
import android.net.Uri;

import ir.dorravo.common.MetrixStorage;
import ir.dorravo.common.MetrixStorageEntry;
import ir.dorravo.utils.log.Logger;
import ir.dorravo.common.rx.RxUtils;
import ir.dorravo.common.Schedulers;
import ir.dorravo.common.ThreadUtils;
import ir.dorravo.network.LocationExtractor;
import ir.dorravo.network.NetworkCourier;
import ir.dorravo.session.SessionIdProvider;

import io.reactivex.rxjava3.core.Single;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class DeeplinkLauncher {
    public final SessionIdProvider sessionIdProvider;
    public final NetworkCourier networkCourier;
    public final Context context;
    /**
     * Stored boolean under the key "deeplink_listener_called", false in a fresh store.
     * notifyListener acts only while it reads true and sets it to false when it does.
     */
    public final MetrixStorageEntry shouldCallListener;
    /**
     * The handle at index 0 is passed with shouldCallListener on every read and write of the
     * stored flag.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * notifyListener reads this once into a local, so a listener swapped in mid-call does not
     * change which listener is invoked.
     */
    public volatile DeeplinkListener listener;
    /**
     * ListenerDispatchAction reads this when a listener is registered; while it is null, no
     * dispatch happens there.
     */
    public volatile Uri pendingUri;
    public static final Regex deeplinkPattern;

    public DeeplinkLauncher(SessionIdProvider sessionIdProvider,
                            NetworkCourier networkCourier,
                            Context context,
                            MetrixStorage metrixStorage) {
        Intrinsics.checkParameterIsNotNull(sessionIdProvider, "sessionIdProvider");
        Intrinsics.checkParameterIsNotNull(networkCourier, "networkCourier");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(metrixStorage, "metrixStorage");
        this.sessionIdProvider = sessionIdProvider;
        this.networkCourier = networkCourier;
        this.context = context;
        this.shouldCallListener = metrixStorage.storedBoolean("deeplink_listener_called", false);
    }

    /**
     * Does nothing without a listener or with the stored flag false. The flag is cleared before the
     * callback is posted, in one step with its check, so a later or concurrent dispatch skips.
     */
    public static final synchronized void notifyListener(DeeplinkLauncher deeplinkLauncher, Uri uri) {
        DeeplinkListener deeplinkListener = deeplinkLauncher.listener;
        // The method is static synchronized, so the lock is on DeeplinkLauncher.class. Checks and
        // clears are therefore serialised across all instances.
        if (deeplinkListener != null && (Boolean) deeplinkLauncher.shouldCallListener.getValue(deeplinkLauncher, delegatedProperties[0])) {
            deeplinkLauncher.shouldCallListener.setValue(deeplinkLauncher, delegatedProperties[0], Boolean.FALSE);
            // The callback runs through ThreadUtils.runOnUiThread rather than directly on the
            // calling thread.
            ThreadUtils.runOnUiThread(new DeeplinkReceivedAction(new Ref.BooleanRef(), deeplinkListener, deeplinkLauncher, uri));
        }
    }

    /**
     * A text test on an already decoded referrer. Both substrings are matched case-sensitively,
     * and at least two "&"-separated parts are required. Example:
     * "metrix_token=ab&is_deeplink=true" splits into 2 parts, so the result is true.
     * "metrix_token=ab is_deeplink=true" splits into 1 part, so the result is false.
     */
    public final boolean isDeeplink(String referrer) {
        if (!StringsKt.contains(referrer, "metrix_token", false)) {
            return false;
        }
        if (!StringsKt.contains(referrer, "is_deeplink=true", false)) {
            return false;
        }
        return StringsKt.split(referrer, new String[]{"&"}, false, 0).size() >= 2;
    }

    public final void handleReferrer(String referrer) {
        String deeplink;
        Iterator iterator;
        Object entry;
        Intrinsics.checkParameterIsNotNull(referrer, "referrer");
        // Only the first session handles deeplinks from the referrer
        if (this.sessionIdProvider.getSessionNumber() != 0) {
            return;
        }
        // The checks below look for a literal "=" and "&", so escapes are decoded first. For
        // example, "metrix_token%3Dab%26is_deeplink%3Dtrue" becomes
        // "metrix_token=ab&is_deeplink=true".
        String decoded = Uri.decode(referrer);
        Intrinsics.checkExpressionValueIsNotNull(decoded, "it");
        if (this.isDeeplink(decoded)) {
            deeplink = decoded;
        } else {
            deeplink = null;
        }
        if (deeplink != null) {
            String[] tags = {"Deeplink"};
            try {
                // Walks the "&" entries until one passes the "metrix_token=" check. If none does,
                // entry stays null and the method returns without a request.
                iterator = StringsKt.split(deeplink, new String[]{"&"}, false, 0).iterator();
                do {
                    if (!iterator.hasNext()) {
                        entry = null;
                        break;
                    }
                    entry = iterator.next();
                } while (!StringsKt.startsWith((String) entry, "metrix_token=", false));
                if (entry != null) {
                    // The token is the text after the first "=". "metrix_token=ab" gives "ab", and
                    // a bare "metrix_token=" gives an empty token, which is still sent.
                    String trackerToken = StringsKt.substringAfter((String) entry, "=", (String) entry);
                    if (trackerToken != null) {
                        NetworkCourier networkCourier = this.networkCourier;
                        networkCourier.getClass();
                        Intrinsics.checkParameterIsNotNull(trackerToken, "trackerToken");
                        Single request = networkCourier.getClient().getDeeplink(trackerToken).map(LocationExtractor.INSTANCE);
                        Intrinsics.checkExpressionValueIsNotNull(request, "client.getDeeplink(track\u2026.headers()[\"location\"]) }");
                        // TrackerLocationParser receives the decoded referrer and this launcher
                        // along with each mapped result.
                        Single location = request.subscribeOn(Schedulers.background).flatMap(new TrackerLocationParser(deeplink, this));
                        Intrinsics.checkExpressionValueIsNotNull(location, "networkCourier.getDepli\u2026parseLocation(it.value) }");
                        DeeplinkUriCallback callback = new DeeplinkUriCallback(deeplink, this);
                        // Subscribing returns at once, so results and errors arrive later through
                        // the two callbacks, not through this method.
                        RxUtils.subscribeBy(location, DeeplinkErrorCallback.INSTANCE, callback);
                        return;
                    }
                }
                return;
            } catch (Exception exception) {
                Logger.LogEntry logEntry = Logger.INSTANCE.newLogEntry();
                logEntry.withError(exception);
                logEntry.withTags(Arrays.copyOf(tags, 1));
                logEntry.logger.log(logEntry);
            }
        }
    }

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl shouldCallListener = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeeplinkLauncher.class), "shouldCallListener", "getShouldCallListener()Z");
        Reflection.property1(shouldCallListener);
        properties[0] = shouldCallListener;
        delegatedProperties = properties;
        deeplinkPattern = new Regex("intent://(.*)#.*scheme=([^;]*);");
    }
}
