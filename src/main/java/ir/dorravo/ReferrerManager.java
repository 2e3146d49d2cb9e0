/*
 * Drives capture of the Play install referrer. requestReferrer connects a lazily built
 * InstallReferrerClient with a ReferrerClientListener. That listener routes results to background
 * tasks, which write the two stored entries and notify the lifecycle. The client sits in a
 * volatile lazy, so RetryReferrerHandler can swap in a new one and raise retryCount before calling
 * requestReferrer again. Connection failures go to ReferrerCaptureAction in the background.
 */
package ir.dorravo;

import android.content.Context;

import ir.dorravo.common.MetrixStorage;
import ir.dorravo.common.MetrixStorageEntry;
import ir.dorravo.utils.Time;
import ir.dorravo.utils.log.Logger;
import ir.dorravo.common.MetrixLifecycle;
import ir.dorravo.core.TimeProvider;
import ir.dorravo.common.ThreadUtils;
import ir.dorravo.core.Utils;
import com.android.installreferrer.api.InstallReferrerClient;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ReferrerManager {
    public final Context context;
    public final MetrixLifecycle lifecycle;
    public final TimeProvider timeProvider;
    public final DeeplinkLauncher deeplinkLauncher;
    /**
     * Key "referrer_captured", false in a fresh store. ReferrerDataSaver and
     * PlayStoreUnavailableHandler set it to true.
     */
    public final MetrixStorageEntry referrerRetrievedStorage;
    /**
     * Key "referrer_data". It holds the default record with availability false until
     * ReferrerDataSaver writes captured data.
     */
    public final MetrixStorageEntry referrerDataStorage;
    public volatile Lazy referrerClient;
    /**
     * RetryReferrerHandler increments this once per new attempt, so two retries leave it at 2.
     */
    public int retryCount;
    /**
     * Index 0 is the referrerRetrieved handle and index 1 is the referrerData handle; each storage
     * access passes the matching one.
     */
    public static final KProperty[] properties;
    public static final Time referrerTimeout = Utils.timeOf(3L);

    static {
        PropertyReference1Impl referrerRetrievedProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ReferrerManager.class), "referrerRetrieved", "getReferrerRetrieved()Z");
        Reflection.property1(referrerRetrievedProperty);
        PropertyReference1Impl referrerDataProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ReferrerManager.class), "referrerData", "getReferrerData()Lir/dorravo/ReferrerData;");
        Reflection.property1(referrerDataProperty);
        properties = new KProperty[]{referrerRetrievedProperty, referrerDataProperty};
    }

    public ReferrerManager(Context context, MetrixLifecycle lifecycle, TimeProvider timeProvider, DeeplinkLauncher deeplinkLauncher, MetrixStorage metrixStorage) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(lifecycle, "metrixLifecycle");
        Intrinsics.checkParameterIsNotNull(timeProvider, "timeProvider");
        Intrinsics.checkParameterIsNotNull(deeplinkLauncher, "deeplinkLauncher");
        Intrinsics.checkParameterIsNotNull(metrixStorage, "metrixStorage");
        this.context = context;
        this.lifecycle = lifecycle;
        this.timeProvider = timeProvider;
        this.deeplinkLauncher = deeplinkLauncher;
        // Only the wrapper is created here. The client itself is built on the first getValue, in
        // requestReferrer or in the listener.
        this.referrerClient = LazyKt.lazy(new ReferrerClientFactory(this));
        this.referrerRetrievedStorage = metrixStorage.storedBoolean("referrer_captured", false);
        this.referrerDataStorage = metrixStorage.storedObject("referrer_data", new ReferrerData(false, null, null, null, 14), ReferrerData.class);
    }

    /**
     * Shared by SERVICE_UNAVAILABLE, a RemoteException and the no-argument callback. The work runs in
     * the background, off the calling thread.
     */
    public static final void handleReferrerFailure(ReferrerManager referrerManager) {
        referrerManager.getClass();
        ThreadUtils.runInBackground(new ReferrerCaptureAction(referrerManager));
    }

    public final void requestReferrer() {
        Logger.INSTANCE.debug("Referrer", "Performing referrer data request");
        try {
            ((InstallReferrerClient) this.referrerClient.getValue()).startConnection(new ReferrerClientListener(this));
        } catch (Exception unused) {
            Logger.INSTANCE.error("Referrer", "Error establishing connection with GP referrer client.");
            ThreadUtils.runInBackground(new ReferrerCaptureAction(this));
        }
    }
}
