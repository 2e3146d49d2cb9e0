package ir.dorravo;

import android.content.Context;
import android.net.Uri;

import ir.dorravo.common.MetrixStorage;
import ir.dorravo.common.MetrixStorageEntry;
import ir.dorravo.common.log.BaseLogger;
import ir.dorravo.common.log.Logger;
import ir.dorravo.common.rx.RxUtils;
import ir.dorravo.core.Schedulers;
import ir.dorravo.core.Utils;
import ir.dorravo.network.LocationExtractor;
import ir.dorravo.network.NetworkCourier;
import ir.dorravo.session.SessionIdProvider;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Turns an install referrer marked as a deeplink into a tracker lookup, and holds the listener
 * that receives the resulting URI on the main thread.
 */
public final class DeeplinkLauncher {
    public final SessionIdProvider sessionIdProvider;
    public final NetworkCourier networkCourier;
    public final Context context;
    public final MetrixStorageEntry metrixStorageEntry;
    /**
     * The handle at index 0 is passed with metrixStorageEntry on every read and write of the
     * stored flag.
     */
    public static final g.h.j_2[] shouldCallListenerStorage;
    public DeeplinkListener listener;
    public Uri pendingUri;
    public static final g.j.n deeplinkPattern;

    public DeeplinkLauncher(SessionIdProvider sessionIdProvider,
                            NetworkCourier networkCourier,
                            Context context,
                            MetrixStorage metrixStorage) {
        g.e.b.i_2.b(sessionIdProvider, "sessionIdProvider");
        g.e.b.i_2.b(networkCourier, "networkCourier");
        g.e.b.i_2.b(context, "context");
        g.e.b.i_2.b(metrixStorage, "metrixStorage");
        this.sessionIdProvider = sessionIdProvider;
        this.networkCourier = networkCourier;
        this.context = context;
        // Persisted under "deeplink_listener_called" and false on first run, so a listener is
        // notified only after something has set it true.
        this.metrixStorageEntry = metrixStorage.storedBoolean("deeplink_listener_called", false);
    }

    /**
     * Does nothing without a listener. The stored flag is cleared before the callback is posted,
     * so a later dispatch finds it false and skips.
     */
    public static final void notifyListener(DeeplinkLauncher deeplinkLauncher, Uri uri) {
        DeeplinkListener deeplinkListener = deeplinkLauncher.listener;
        if (deeplinkListener != null) {
            deeplinkLauncher.metrixStorageEntry.setValue(deeplinkLauncher, shouldCallListenerStorage[0], Boolean.FALSE);
            Utils.runOnMainThread(new DeeplinkReceivedAction(new g.e.b.p(), deeplinkListener, deeplinkLauncher, uri));
        }
    }

    /**
     * All three checks must pass: both literal markers, and at least two entries in the list built
     * around "&". A referrer with only one entry is rejected.
     */
    public final boolean isDeeplink(String referrer) {
        if (!g.j.p.a((CharSequence) referrer, (CharSequence) "metrix_token", false, 2, (Object) null)) {
            return false;
        }
        if (!g.j.p.a((CharSequence) referrer, (CharSequence) "is_deeplink=true", false, 2, (Object) null)) {
            return false;
        }
        return g.j.p.a(referrer, new String[]{"&"}, false, 0, 6, null).size() >= 2;
    }

    public final void handleReferrer(String referrer) {
        String deeplink;
        Iterator iterator;
        Object object;
        g.e.b.i_2.b(referrer, "referrer");
        // Only the first session handles deeplinks from the referrer
        if (this.sessionIdProvider.getSessionNumber() != 0) {
            return;
        }
        // The check and the token search both run on the decoded text.
        String string = Uri.decode(referrer);
        g.e.b.i_2.a((Object) string, "it");
        if (this.isDeeplink(string)) {
            deeplink = string;
        } else {
            deeplink = null;
        }
        if (deeplink != null) {
            String[] tags = {"Deeplink"};
            try {
                // Walks the "&" entries until one passes the "metrix_token=" check. If none does,
                // object stays null and the method returns without a request.
                iterator = g.j.p.a(deeplink, new String[]{"&"}, false, 0, 6, null).iterator();
                do {
                    if (!iterator.hasNext()) {
                        object = null;
                        break;
                    }
                    object = iterator.next();
                } while (!g.j.p.a((String) object, "metrix_token=", false, 2, null));
                if (object != null) {
                    String trackerToken = g.j.p.a((String) object, "=", null, 2, null);
                    if (trackerToken != null) {
                        NetworkCourier networkCourier = this.networkCourier;
                        networkCourier.getClass();
                        g.e.b.i_2.b(trackerToken, "trackerToken");
                        // The lookup runs on the background scheduler, and both the parsing step
                        // and the final callback get the decoded deeplink string.
                        e.a.a.b.q request = networkCourier.getClient().getDeeplink(trackerToken).b(LocationExtractor.INSTANCE);
                        g.e.b.i_2.a(request, "client.getDeeplink(track\u2026.headers()[\"location\"]) }");
                        e.a.a.b.q location = request.a(Schedulers.backgroundScheduler).a(new TrackerLocationParser(deeplink, this));
                        g.e.b.i_2.a(location, "networkCourier.getDepli\u2026parseLocation(it.value) }");
                        DeeplinkUriCallback callback = new DeeplinkUriCallback(deeplink, this);
                        // Errors raised by the request go to DeeplinkErrorCallback. The catch
                        // below sees only exceptions thrown while building the chain.
                        RxUtils.subscribeBy(location, DeeplinkErrorCallback.INSTANCE, callback);
                        return;
                    }
                }
                return;
            } catch (Exception exception) {
                BaseLogger.LogEntry logEntry = Logger.INSTANCE.newLogEntry();
                logEntry.withError(exception);
                logEntry.withTags(Arrays.copyOf(tags, 1));
                logEntry.logger.log(logEntry);
            }
        }
    }

    static {
        g.h.j_2[] properties = new g.h.j_2[1];
        g.e.b.m shouldCallListener = new g.e.b.m(g.e.b.s.a(DeeplinkLauncher.class), "shouldCallListener", "getShouldCallListener()Z");
        g.e.b.s.a(shouldCallListener);
        properties[0] = shouldCallListener;
        shouldCallListenerStorage = properties;
        deeplinkPattern = new g.j.n("intent://(.*)#.*scheme=([^;]*);");
    }
}
