/*
 * Runs the SDK start-up sequence as a no-argument Kotlin function, taking each collaborator from
 * the initializer's MetrixComponent in turn. It starts the steps in a fixed order: carry over a
 * legacy session number, look up the advertising id, refresh or reuse the remote config, and
 * subscribe the session and activity streams. Then it settles the install referrer, carries over a
 * legacy user id, wires deeplinks and attribution, and finally emits TRUE on initializationRelay.
 * Failed legacy reads and advertising id errors are absorbed or logged, so the later steps still
 * run.
 */
package ir.dorravo.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import ir.dorravo.AttributionManager;
import ir.dorravo.AttributionRefreshAction;
import ir.dorravo.DeeplinkDataHandler;
import ir.dorravo.ReferrerManager;
import ir.dorravo.UserIdManager;
import ir.dorravo.common.CommonUtils;
import ir.dorravo.common.ConfigFailureHandler;
import ir.dorravo.common.ConfigManager;
import ir.dorravo.common.ConfigUpdateHandler;
import ir.dorravo.common.MetrixHolder;
import ir.dorravo.common.MetrixStorageEntry;
import ir.dorravo.common.Schedulers;
import ir.dorravo.common.UserIdFilter;
import ir.dorravo.common.rx.RxUtils;
import ir.dorravo.core.AdvertisingInfo;
import ir.dorravo.core.DeviceIdHelper;
import ir.dorravo.core.LegacyStore;
import ir.dorravo.di.CoreComponent;
import ir.dorravo.di.MetrixComponent;
import ir.dorravo.network.ApiClient;
import ir.dorravo.network.NetworkCourier;
import ir.dorravo.network.ResponseTransformer;
import ir.dorravo.network.SDKConfigMapper;
import ir.dorravo.session.ActivityPauseHandler;
import ir.dorravo.session.ActivityResumeHandler;
import ir.dorravo.session.EmptyObservableFallback;
import ir.dorravo.session.SessionEndDetectionAction;
import ir.dorravo.session.SessionEndFilter;
import ir.dorravo.session.SessionIdProvider;
import ir.dorravo.session.SessionManager;
import ir.dorravo.session.SessionStateAction;
import ir.dorravo.session.SessionStateFilter;
import ir.dorravo.utils.Time;
import ir.dorravo.utils.log.LogLevel;
import ir.dorravo.utils.log.Logger;

import java.io.IOException;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

/**
 * A zero-arity Lambda implementing Function0, so any code that expects a Function0 can run this
 * sequence by calling invoke.
 */
public final class MetrixInitAction extends Lambda implements Function0 {
    public final MetrixInitializer initializer;
    public final Context context;

    public MetrixInitAction(MetrixInitializer metrixInitializer, Context context) {
        super(0);
        this.initializer = metrixInitializer;
        this.context = context;
    }

    /**
     * initializer.metrix is read again before each step rather than once. The initializer must
     * assign it before invoke runs, or the first read throws UninitializedPropertyAccessException.
     */
    @Override
    public Object invoke() {
        MetrixInitializer metrixInitializer = this.initializer;
        CoreComponent component = metrixInitializer.metrix;
        if (component == null) {
            // throwUninitializedPropertyAccessException throws, so control never reaches the throw
            // null after it.
            Intrinsics.throwUninitializedPropertyAccessException("metrix");
            throw null;
        }
        SessionIdProvider sessionIdProvider = ((MetrixComponent) component).sessionIdProvider();
        int sessionNumber = sessionIdProvider.getSessionNumber();
        // A session number of zero counts as none recorded. The count kept in the legacy store
        // under previous_session_num, in the long_store section, is carried over instead.
        if (sessionNumber == 0) {
            LegacyStore legacyStore = sessionIdProvider.legacySupport.store;
            // -1 marks that nothing was found. It stays when the key is missing or the read fails,
            // and in that case nothing is written.
            int previousSessionNumber = -1;
            // throws before reading when the legacy store is missing
            legacyStore.getClass();
            Intrinsics.checkParameterIsNotNull("previous_session_num", "key");
            Long storedSessionNumber;
            try {
                synchronized (legacyStore) {
                    storedSessionNumber = (Long) legacyStore.read("long_store", "previous_session_num");
                }
            } catch (RuntimeException unused) {
                storedSessionNumber = null;
            }
            if (storedSessionNumber != null) {
                previousSessionNumber = (int) storedSessionNumber.longValue();
            }
            // Zero and positive values are copied. For example, a stored 7 becomes session number
            // 7 through the delegated property at index 1.
            if (previousSessionNumber >= 0) {
                sessionIdProvider.sessionNumberStorage.setValue(sessionIdProvider, SessionIdProvider.delegatedProperties[1], Integer.valueOf(previousSessionNumber));
            }
        }
        component = metrixInitializer.metrix;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("metrix");
            throw null;
        }
        DeviceIdHelper deviceIdHelper = ((MetrixComponent) component).deviceIdHelper();
        deviceIdHelper.getClass();
        // The advertising id lookup is only attempted off the main looper. On the main thread a
        // warning is logged and deviceIdHelper.advertisingInfo is left as it was.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            Logger.INSTANCE.warn("Utils", "Attempted to retrieve Advertising Id in main thread");
        } else {
            try {
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(deviceIdHelper.context);
                // A null Info still produces an AdvertisingInfo, with both the id and the
                // limit-ad-tracking flag null.
                deviceIdHelper.advertisingInfo = new AdvertisingInfo(advertisingIdInfo != null ? advertisingIdInfo.getId() : null,
                        advertisingIdInfo != null ? Boolean.valueOf(advertisingIdInfo.isLimitAdTrackingEnabled()) : null);
            } catch (Exception exception) {
                // Every lookup failure is caught and logged by type, so none of them stops the
                // sequence. ClassNotFoundException gets a dependency hint with no exception
                // attached. IOException and the two Play Services exceptions are logged with the
                // exception. Anything else goes through Logger.error.
                if (exception instanceof ClassNotFoundException) {
                    Logger.LogEntry logItem = Logger.INSTANCE.newLogEntry();
                    logItem.message("Error trying to retrieve advertisement id. Probably missing \"com.google.android.gms:play-services-ads\" dependency in gradle file.");
                    LogLevel logLevel = LogLevel.ERROR;
                    Intrinsics.checkParameterIsNotNull(logLevel, "logLevel");
                    logItem.level = logLevel;
                    logItem.logger.log(logItem);
                } else if ((exception instanceof IOException) || ((exception instanceof GooglePlayServicesNotAvailableException) || (exception instanceof GooglePlayServicesRepairableException))) {
                    Logger.LogEntry logItem = Logger.INSTANCE.newLogEntry();
                    logItem.message("Error trying to retrieve advertisement id.");
                    logItem.withError(exception);
                    LogLevel logLevel = LogLevel.ERROR;
                    Intrinsics.checkParameterIsNotNull(logLevel, "logLevel");
                    logItem.level = logLevel;
                    logItem.logger.log(logItem);
                } else {
                    Logger.INSTANCE.error("Unknown error occurred while retrieving advertising id", exception);
                }
            }
        }
        component = metrixInitializer.metrix;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("metrix");
            throw null;
        }
        ConfigManager configManager = ((MetrixComponent) component).configManagerProvider.get();
        configManager.getClass();
        Time now = CommonUtils.now();
        MetrixStorageEntry lastUpdateItem = configManager.lastConfigUpdateTime;
        KProperty[] configProperties = ConfigManager.delegatedProperties;
        // Config is refetched only when the time since lastConfigUpdateTime is strictly longer
        // than configUpdateInterval. With a 30-minute interval, 31 minutes since the last update
        // triggers a request, while exactly 30 does not.
        if (now.minus((Time) lastUpdateItem.getValue(configManager, configProperties[1])).compareTo(configManager.getConfig().configUpdateInterval) > 0) {
            Logger.INSTANCE.debug("Config", "Requesting for SDK Config",
                    TuplesKt.to("Last update time", configManager.lastConfigUpdateTime.getValue(configManager, configProperties[1])));
            NetworkCourier networkCourier = configManager.networkCourier;
            ApiClient client = networkCourier.getClient();
            // MetrixHolder.appId must be set before this point, or no request is built and this
            // throws.
            String appId = MetrixHolder.appId;
            if (appId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appId");
                throw null;
            }
            // Each response goes through ResponseTransformer and is then mapped to its config.
            // Results are observed on cpuThread and handed to handlers bound to this
            // configManager.
            Single configSingle = client.getSDKConfig(appId).compose(new ResponseTransformer(networkCourier)).map(SDKConfigMapper.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(configSingle, "client.getSDKConfig(Metr\u2026       .map { it.config }");
            Single observedConfig = configSingle.observeOn(Schedulers.cpuThread);
            Intrinsics.checkExpressionValueIsNotNull(observedConfig, "networkCourier.getSDKCon\u2026  .observeOn(cpuThread())");
            ConfigFailureHandler failureHandler = new ConfigFailureHandler(configManager);
            RxUtils.subscribeBy(observedConfig, failureHandler, new ConfigUpdateHandler(configManager));
        } else {
            // While the stored config is still fresh, no request is made and the lifecycle is told
            // at once that config is fetched.
            configManager.lifecycle.configFetched();
        }
        component = metrixInitializer.metrix;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("metrix");
            throw null;
        }
        SessionManager sessionManager = ((MetrixComponent) component).sessionManagerProvider.get();
        Observable sessionStateDebounce = sessionManager.sessionStateDebounce;
        Scheduler cpuScheduler = Schedulers.cpuThread;
        // sessionStateDebounce is subscribed twice. This first chain keeps values accepted by
        // SessionEndFilter and runs end detection on each one.
        Observable endDetectionObservable = sessionStateDebounce.observeOn(cpuScheduler).filter(SessionEndFilter.INSTANCE).doOnNext(new SessionEndDetectionAction(sessionManager));
        Intrinsics.checkExpressionValueIsNotNull(endDetectionObservable, "sessionStateDebounce\n   \u2026ssionEndDetectionTask() }");
        RxUtils.subscribeBy(endDetectionObservable, new String[0], null);
        // The second chain handles values accepted by SessionStateFilter. onErrorResumeNext
        // replaces an error with an empty Observable, so a failure ends this subscription without
        // the error reaching the subscriber.
        Observable<Boolean> sessionStateObservable = sessionManager.sessionStateDebounce.observeOn(cpuScheduler).filter(SessionStateFilter.INSTANCE).doOnNext(new SessionStateAction(sessionManager)).onErrorResumeNext(EmptyObservableFallback.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(sessionStateObservable, "sessionStateDebounce\n   \u2026xt { Observable.empty() }");
        RxUtils.subscribeBy(sessionStateObservable, new String[0], null);
        Observable<String> activityResumes = sessionManager.appLifecycleListener.activityResumeThrottler.observeOn(cpuScheduler);
        Intrinsics.checkExpressionValueIsNotNull(activityResumes, "activityResumeThrottler\n\u2026  .observeOn(cpuThread())");
        // ActivityResumeHandler turns each resume event into a Completable, and flatMapCompletable
        // subscribes to all of them. The result completes only after the throttler and every inner
        // Completable have completed. Pauses below follow the same pattern.
        Completable resumeHandling = activityResumes.observeOn(cpuScheduler).flatMapCompletable(new ActivityResumeHandler(sessionManager));
        Intrinsics.checkExpressionValueIsNotNull(resumeHandling, "appLifecycleListener.onA\u2026rComplete()\n            }");
        RxUtils.subscribeBy(resumeHandling, new String[0], null);
        Observable<String> activityPauses = sessionManager.appLifecycleListener.activityPauseThrottler.observeOn(cpuScheduler);
        Intrinsics.checkExpressionValueIsNotNull(activityPauses, "activityPauseThrottler\n \u2026  .observeOn(cpuThread())");
        Completable pauseHandling = activityPauses.observeOn(cpuScheduler).flatMapCompletable(new ActivityPauseHandler(sessionManager));
        Intrinsics.checkExpressionValueIsNotNull(pauseHandling, "appLifecycleListener.onA\u2026rComplete()\n            }");
        RxUtils.subscribeBy(pauseHandling, new String[0], null);
        component = metrixInitializer.metrix;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("metrix");
            throw null;
        }
        ReferrerManager referrerManager = ((MetrixComponent) component).referrerManager();
        // When storage already marks the referrer as retrieved, only the lifecycle is notified.
        // Otherwise a referrer request is started.
        if ((Boolean) referrerManager.referrerRetrievedStorage.getValue(referrerManager, ReferrerManager.properties[0])) {
            referrerManager.lifecycle.referrerRetrieved();
        } else {
            referrerManager.requestReferrer();
        }
        component = metrixInitializer.metrix;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("metrix");
            throw null;
        }
        UserIdManager userIdManager = ((MetrixComponent) component).userIdManager();
        // An empty user id triggers a carry-over from the legacy store's store section under
        // metrix_user_id. A failed read counts as absent, and an id that is found is logged and
        // saved with setUserId.
        if (userIdManager.getUserId().length() == 0) {
            LegacyStore legacyUserStore = userIdManager.legacySupport.store;
            legacyUserStore.getClass();
            Intrinsics.checkParameterIsNotNull("metrix_user_id", "key");
            String legacyUserId;
            try {
                synchronized (legacyUserStore) {
                    legacyUserId = (String) legacyUserStore.read("store", "metrix_user_id");
                }
            } catch (RuntimeException unused) {
                legacyUserId = null;
            }
            if (legacyUserId != null) {
                Logger.INSTANCE.info("UserApi", "Legacy userId was found for current user", TuplesKt.to("id", legacyUserId));
                userIdManager.setUserId(legacyUserId);
            }
        }
        // The id is checked again after the possible legacy restore. A restored id therefore also
        // publishes TRUE on userIdRelay, and an empty id publishes nothing.
        boolean hasUserId = false;
        if (userIdManager.getUserId().length() > 0) {
            hasUserId = true;
        }
        if (hasUserId) {
            userIdManager.metrixLifecycle.userIdRelay.accept(Boolean.TRUE);
        }
        component = metrixInitializer.metrix;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("metrix");
            throw null;
        }
        AttributionManager attributionManager = ((MetrixComponent) component).attributionManager();
        Observable deeplinkData = attributionManager.deeplinkListener.deeplinkDataThrottler;
        Observable observedDeeplinkData = deeplinkData.observeOn(cpuScheduler);
        Intrinsics.checkExpressionValueIsNotNull(observedDeeplinkData, "deeplinkDataThrottler\n  \u2026  .observeOn(cpuThread())");
        DeeplinkDataHandler deeplinkHandler = new DeeplinkDataHandler(attributionManager);
        RxUtils.subscribeBy(observedDeeplinkData, new String[0], deeplinkHandler);
        // Attribution is requested only when it has not been retrieved and the install counts as
        // fresh. Otherwise a debug line records that no request is made.
        if (!(Boolean) attributionManager.attributionRetrievedStorage.getValue(attributionManager, AttributionManager.delegatedProperties[0])) {
            if (attributionManager.installChecker.isFreshInstall()) {
                // take(1) with ignoreElements makes this Completable complete once the first
                // userIdRelay value passing UserIdFilter arrives.
                Completable attributionTrigger = attributionManager.metrixLifecycle.userIdRelay.filter(UserIdFilter.INSTANCE).take(1L).ignoreElements().observeOn(cpuScheduler);
                Intrinsics.checkExpressionValueIsNotNull(attributionTrigger, "userIdRelay.filter { it \u2026().observeOn(cpuThread())");
                AttributionRefreshAction refreshAction = new AttributionRefreshAction(attributionManager);
                RxUtils.subscribeBy(attributionTrigger, new String[0], refreshAction);
            } else {
                Logger.INSTANCE.debug("Attribution",
                        "This is not considered as a fresh installation. No request for attribution will be made.");
            }
        }
        Logger logger = Logger.INSTANCE;
        logger.info("Initialization", "Engine is unity");
        logger.info("Initialization", "Metrix initialization complete");
        component = this.initializer.metrix;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("metrix");
            throw null;
        }
        ((MetrixComponent) component).metrixLifecycleProvider.get().initializationRelay.accept(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
