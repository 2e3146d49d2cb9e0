package ir.dorravo;

import android.content.Context;

import ir.dorravo.common.MetrixStorage;
import ir.dorravo.common.MetrixStorageEntry;
import ir.dorravo.common.Time;
import ir.dorravo.common.log.Logger;
import ir.dorravo.core.Lifecycle;
import ir.dorravo.core.TimeProvider;
import ir.dorravo.core.Utils;

/**
 * Requests the install referrer, stores it along with a retrieved flag, and hands the referrer
 * string to the deeplink launcher.
 */
public final class ReferrerManager {
    public final Context context;
    public final Lifecycle lifecycle;
    public final TimeProvider timeProvider;
    public final DeeplinkLauncher deeplinkLauncher;
    public final MetrixStorageEntry referrerRetrievedStorage;
    public final MetrixStorageEntry referrerDataStorage;
    public final g.f_2 referrerClient;
    /**
     * Incremented by RetryReferrerHandler before each new request; nothing in this class caps it.
     */
    public int retryCount;
    /**
     * Index 0 is the referrerRetrieved handle and index 1 the referrerData handle. Writers pick
     * them by position, so the order must not change.
     */
    public static final g.h.j_2[] properties;
    public static final Time referrerTimeout = Utils.timeOf(3L);

    static {
        g.e.b.m propertyReference1Impl = new g.e.b.m(g.e.b.s.a(ReferrerManager.class), "referrerRetrieved", "getReferrerRetrieved()Z");
        g.e.b.s.a(propertyReference1Impl);
        g.e.b.m propertyReference = new g.e.b.m(g.e.b.s.a(ReferrerManager.class), "referrerData", "getReferrerData()Lir/dorravo/ReferrerData;");
        g.e.b.s.a(propertyReference);
        properties = new g.h.j_2[]{propertyReference1Impl, propertyReference};
    }

    public ReferrerManager(Context context, Lifecycle lifecycle, TimeProvider timeProvider, DeeplinkLauncher deeplinkLauncher, MetrixStorage metrixStorage) {
        g.e.b.i_2.b(context, "context");
        g.e.b.i_2.b(lifecycle, "metrixLifecycle");
        g.e.b.i_2.b(timeProvider, "timeProvider");
        g.e.b.i_2.b(deeplinkLauncher, "deeplinkLauncher");
        g.e.b.i_2.b(metrixStorage, "metrixStorage");
        this.context = context;
        this.lifecycle = lifecycle;
        this.timeProvider = timeProvider;
        this.deeplinkLauncher = deeplinkLauncher;
        this.referrerClient = g.g_2.a(new ReferrerClientFactory(this));
        // Both entries persist across runs. "referrer_captured" starts false, and "referrer_data"
        // starts with availability false and no times or referrer.
        MetrixStorageEntry b = metrixStorage.storedBoolean("referrer_captured", false);
        this.referrerRetrievedStorage = b;
        b = metrixStorage.storedObject("referrer_data", new ReferrerData(false, null, null, null, 14), ReferrerData.class);
        this.referrerDataStorage = b;
    }

    /**
     * Shared by response code 1, a RemoteException and the no-argument callback. The work runs in
     * the background, off the calling thread.
     */
    public static final void handleReferrerFailure(ReferrerManager referrerManager) {
        referrerManager.getClass();
        Utils.runInBackground(new ReferrerCaptureAction(referrerManager));
    }

    /**
     * Any exception while starting the connection is handled like a failed response, through
     * ReferrerCaptureAction.
     */
    public final void requestReferrer() {
        Logger.INSTANCE.debug("Referrer", "Performing referrer data request");
        try {
            ((c.a.a.a.b_2) this.referrerClient.getValue()).a(new ReferrerClientListener(this));
        } catch (Exception unused) {
            Logger.INSTANCE.error("Referrer", "Error establishing connection with GP referrer client.");
            Utils.runInBackground(new ReferrerCaptureAction(this));
        }
    }
}
