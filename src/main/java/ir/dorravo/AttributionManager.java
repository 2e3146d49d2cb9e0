/*
 * Holds the collaborators and three storage-backed values: the retrieved flag, the last
 * AttributionData and a pending deeplink token. requestAttribution sends one network request off
 * the calling thread and routes the answer into AttributionResultHandler, or an error into
 * AttributionErrorHandler, on cpuThread. scheduleRetry is the timed path: it bumps retryCount and
 * runs AttributionRetryAction after a delay that grows with each call. The app's listener is
 * swapped in through AttributionListenerSetAction and kept in a volatile field, so any thread
 * reads the latest one.
 */
package ir.dorravo;

import io.reactivex.rxjava3.core.Single;

import ir.dorravo.common.MetrixHolder;
import ir.dorravo.common.MetrixLifecycle;
import ir.dorravo.common.MetrixStorage;
import ir.dorravo.common.MetrixStorageEntry;
import ir.dorravo.common.Schedulers;
import ir.dorravo.common.ThreadUtils;
import ir.dorravo.common.rx.RxUtils;
import ir.dorravo.core.Utils;
import ir.dorravo.event.ActivityTracker;
import ir.dorravo.network.NetworkCourier;
import ir.dorravo.session.AppLifecycleListener;
import ir.dorravo.utils.ApplicationInfoHelper;
import ir.dorravo.utils.Time;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Asks the server who brought this install, keeps a final answer, retries while there is none,
 * and tells the app's AttributionListener.
 */
public final class AttributionManager {
    /**
     * Index 0 is the attributionRetrieved handle, 1 attributionData and 2 the deeplink token.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * The base step of the retry delay. scheduleRetry multiplies its millisecond value by
     * retryCount.
     */
    public static final Time retryInterval = Utils.timeOf(2L);

    public final MetrixLifecycle metrixLifecycle;
    public final NetworkCourier networkCourier;
    public final UserIdManager userIdManager;
    public final ActivityTracker postOffice;
    public final ApplicationInfoHelper installChecker;
    public final AppLifecycleListener deeplinkListener;
    public final MetrixStorageEntry attributionRetrievedStorage;
    public final MetrixStorageEntry storedAttributionData;
    /**
     * The tracker token of the last deeplink that opened the app, until it is told to the server.
     */
    public final MetrixStorageEntry tokenStore;
    public volatile AttributionListener attributionListener;
    /**
     * Incremented only by scheduleRetry, before the delay is computed, so the first retry already
     * waits one full interval.
     */
    public volatile int retryCount;

    static {
        // Built once in the static initializer. The indexes are passed to the storage entries'
        // getValue and setValue, which ignore them, so they only fill the delegate signature.
        delegatedProperties = new KProperty[]{
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AttributionManager.class), "attributionRetrieved", "getAttributionRetrieved()Z")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AttributionManager.class), "attributionData", "getAttributionData()Lir/dorravo/AttributionData;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AttributionManager.class), "deeplinkToken", "getDeeplinkToken()Ljava/lang/String;"))
        };
    }

    public AttributionManager(MetrixLifecycle metrixLifecycle, NetworkCourier networkCourier, UserIdManager userIdManager, ActivityTracker postOffice,
                              ApplicationInfoHelper installChecker, AppLifecycleListener deeplinkListener, MetrixStorage metrixStorage) {
        this.metrixLifecycle = metrixLifecycle;
        this.networkCourier = networkCourier;
        this.userIdManager = userIdManager;
        this.postOffice = postOffice;
        this.installChecker = installChecker;
        this.deeplinkListener = deeplinkListener;
        // The defaults are read until something is stored: false, an empty AttributionData and an
        // empty token. DeeplinkDataHandler treats an empty token as "nothing pending".
        this.attributionRetrievedStorage = metrixStorage.storedBoolean("attribution_retrieved", false);
        this.storedAttributionData = metrixStorage.storedObject("attribution_data", new AttributionData(), AttributionData.class);
        this.tokenStore = metrixStorage.storedString("deeplink_token", "");
    }

    public final AttributionData getAttributionData() {
        // The entry loads from shared preferences once and then serves its cached copy.
        return (AttributionData) this.storedAttributionData.getValue(this, delegatedProperties[1]);
    }

    /**
     * Asks for this device's attribution; the answer goes to AttributionResultHandler, a failure to
     * AttributionErrorHandler.
     */
    public static final void requestAttribution(AttributionManager attributionManager) {
        // MetrixHolder.appId and the user id are read when this call runs. subscribeOn puts the
        // network call on the background pool. observeOn makes both handlers run on the single
        // cpuThread, in order with other state changes.
        Single<AttributionData> request = attributionManager.networkCourier.getClient()
                .getAttributionData(MetrixHolder.appId, attributionManager.userIdManager.getUserId())
                .subscribeOn(Schedulers.background).observeOn(Schedulers.cpuThread);
        RxUtils.subscribeBy(request, new AttributionErrorHandler(attributionManager), new AttributionResultHandler(attributionManager));
    }

    /**
     * Each retry waits one retryInterval longer than the one before.
     */
    public final void scheduleRetry() {
        this.retryCount++;
        // With an interval of T ms, the first, second and third calls wait T, 2T and 3T ms,
        // because retryCount is already incremented when multiplied.
        ThreadUtils.runAfterDelay(new Time(retryInterval.toMillis() * this.retryCount, TimeUnit.MILLISECONDS), new AttributionRetryAction(this));
    }
}
