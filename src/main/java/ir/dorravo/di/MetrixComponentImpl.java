/*
 * Builds the SDK's object graph by hand. The constructor creates a provider for every component,
 * and most are wrapped in DoubleCheck, so each is made once, on its first get, and then shared.
 * None of the lambdas runs during construction. A call such as attributionManager() pulls in
 * storage, the network courier, the user id manager and the rest through the providers, in
 * dependency order. buildMoshi supplies the one JSON setup that storage, the courier and the event
 * store receive.
 */
package ir.dorravo.di;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import dagger.internal.DoubleCheck;

import ir.dorravo.AppConfigLoader;
import ir.dorravo.AppConfigLoaderFactory;
import ir.dorravo.AttributionManager;
import ir.dorravo.DeeplinkLauncher;
import ir.dorravo.DeeplinkLauncherFactory;
import ir.dorravo.ReferrerManager;
import ir.dorravo.SdkSignatureFactory;
import ir.dorravo.SdkSignatureStore;
import ir.dorravo.SessionAttributes;
import ir.dorravo.SessionAttributesFactory;
import ir.dorravo.UserIdManager;
import ir.dorravo.UserIdManagerFactory;
import ir.dorravo.common.ConfigManager;
import ir.dorravo.common.LegacySupport;
import ir.dorravo.common.MetrixLifecycle;
import ir.dorravo.common.MetrixStorage;
import ir.dorravo.core.DeviceIdHelper;
import ir.dorravo.core.LegacyStore;
import ir.dorravo.core.TimeProvider;
import ir.dorravo.event.ActivityTracker;
import ir.dorravo.event.BaseEvent;
import ir.dorravo.event.EventManager;
import ir.dorravo.event.EventStore;
import ir.dorravo.internal.DoubleAdapterFactory;
import ir.dorravo.messaging.Parcel;
import ir.dorravo.messaging.stamp.ParcelStamp;
import ir.dorravo.network.NetworkCourier;
import ir.dorravo.session.SessionIdProvider;
import ir.dorravo.session.AppLifecycleListener;
import ir.dorravo.session.SessionManager;
import ir.dorravo.utils.ApplicationInfoHelper;
import ir.dorravo.utils.NetworkType;
import ir.dorravo.utils.TimeUnitAdapterFactory;

import javax.inject.Provider;

/**
 * The SDK's object graph, wired by hand from the factories: one instance of each manager
 * (DoubleCheck), made on first use.
 */
public final class MetrixComponentImpl extends MetrixComponent {
    public final Context context;
    public final Provider<Context> contextProvider;
    public final Provider<Moshi> moshiProvider;
    public final Provider<MetrixStorage> metrixStorageProvider;
    public final Provider<NetworkCourier> networkCourierProvider;
    public final Provider<LegacySupport> legacySupportProvider;
    public final Provider<DeviceIdHelper> deviceIdHelperProvider;
    public final Provider<SessionAttributes> sessionAttributesProvider;
    public final Provider<SdkSignatureStore> sdkSignatureStoreProvider;
    public final Provider<AppConfigLoader> appConfigLoaderProvider;
    public final Provider<UserIdManager> userIdManagerProvider;
    public final Provider<SessionIdProvider> sessionIdProviderProvider;
    public final Provider<EventStore> eventStoreProvider;
    public final Provider<ActivityTracker> activityTrackerProvider;
    public final Provider<EventManager> eventManagerProvider;
    public final Provider<AppLifecycleListener> appLifecycleListenerProvider;
    public final Provider<DeeplinkLauncher> deeplinkLauncherProvider;
    public final Provider<ReferrerManager> referrerManagerProvider;
    public final Provider<AttributionManager> attributionManagerProvider;

    /**
     * Order matters where a provider object is passed in directly, as to the factories: the field
     * must already be set at that point. Lambdas read the other provider fields only when first
     * called, so their order here is free.
     */
    public MetrixComponentImpl(Context context) {
        this.context = context;
        contextProvider = () -> context;
        moshiProvider = DoubleCheck.provider(MetrixComponentImpl::buildMoshi);
        metrixStorageProvider = DoubleCheck.provider(() -> new MetrixStorage(context, moshiProvider.get()));
        // Assigns the provider declared in MetrixComponent, so code holding the abstract type sees
        // the same lifecycle instance.
        metrixLifecycleProvider = DoubleCheck.provider(MetrixLifecycle::new);
        sdkSignatureStoreProvider = DoubleCheck.provider(new SdkSignatureFactory(metrixStorageProvider));
        networkCourierProvider = DoubleCheck.provider(() -> new NetworkCourier(moshiProvider.get(), sdkSignatureStoreProvider.get()));
        configManagerProvider = DoubleCheck.provider(() -> new ConfigManager(metrixStorageProvider.get(), networkCourierProvider.get(), metrixLifecycleProvider.get()));
        legacySupportProvider = DoubleCheck.provider(() -> new LegacySupport(new LegacyStore(context)));
        deviceIdHelperProvider = DoubleCheck.provider(() -> new DeviceIdHelper(context));
        sessionAttributesProvider = DoubleCheck.provider(new SessionAttributesFactory(metrixStorageProvider));
        // Not wrapped in DoubleCheck, so nothing is cached here and each get goes straight to the
        // factory. Its inputs must be assigned above this line.
        appConfigLoaderProvider = new AppConfigLoaderFactory(() -> new ApplicationInfoHelper(context), sessionAttributesProvider, sdkSignatureStoreProvider);
        userIdManagerProvider = DoubleCheck.provider(new UserIdManagerFactory(metrixLifecycleProvider, legacySupportProvider, metrixStorageProvider));
        sessionIdProviderProvider = DoubleCheck.provider(() -> new SessionIdProvider(metrixStorageProvider.get(), legacySupportProvider.get()));
        eventStoreProvider = DoubleCheck.provider(() -> new EventStore(metrixStorageProvider.get(), moshiProvider.get()));
        // The first get of the tracker also builds the config manager, event store, courier,
        // session attributes and user id manager, if they are not built yet.
        activityTrackerProvider = DoubleCheck.provider(() -> new ActivityTracker(context, configManagerProvider.get(), eventStoreProvider.get(),
                networkCourierProvider.get(), sessionAttributesProvider.get(), userIdManagerProvider.get()));
        eventManagerProvider = DoubleCheck.provider(() -> new EventManager(activityTrackerProvider.get(), sessionIdProviderProvider.get(), sessionAttributesProvider.get()));
        appLifecycleListenerProvider = DoubleCheck.provider(AppLifecycleListener::new);
        sessionManagerProvider = DoubleCheck.provider(() -> new SessionManager(context, appLifecycleListenerProvider.get(), sessionIdProviderProvider.get(),
                activityTrackerProvider.get(), configManagerProvider.get(), metrixStorageProvider.get()));
        deeplinkLauncherProvider = DoubleCheck.provider(new DeeplinkLauncherFactory(sessionIdProviderProvider, networkCourierProvider, contextProvider, metrixStorageProvider));
        // A fresh TimeProvider is made here, and only once, because the ReferrerManager itself is
        // made once.
        referrerManagerProvider = DoubleCheck.provider(() -> new ReferrerManager(context, metrixLifecycleProvider.get(), new TimeProvider(),
                deeplinkLauncherProvider.get(), metrixStorageProvider.get()));
        attributionManagerProvider = DoubleCheck.provider(() -> new AttributionManager(metrixLifecycleProvider.get(), networkCourierProvider.get(),
                userIdManagerProvider.get(), activityTrackerProvider.get(), new ApplicationInfoHelper(context), appLifecycleListenerProvider.get(), metrixStorageProvider.get()));
    }

    /**
     * The SDK's one Moshi, with the adapters the SDK ships; the generated *JsonAdapter classes
     * are found by Moshi itself.
     */
    public static Moshi buildMoshi() {
        // Moshi asks the added factories in the order they are added, before its built-in
        // adapters. The event factory therefore claims the abstract BaseEvent and ParcelEvent
        // types before any other lookup.
        return new Moshi.Builder()
                .add(TimeUnitAdapterFactory.INSTANCE)
                .add(new DoubleAdapterFactory())
                .add(new NetworkType.Adapter())
                .add(BaseEvent.ADAPTER_FACTORY)
                .add((type, annotations, moshi) -> isA(type, Parcel.class) ? new Parcel.ParcelJsonAdapter(moshi) : null)
                .add((type, annotations, moshi) -> isA(type, ParcelStamp.class) ? new ParcelStamp.ParcelStampJsonAdapter(moshi) : null)
                .build();
    }

    /**
     * getRawType strips type arguments first. List<Parcel>, for example, is checked as List, so it
     * does not match Parcel.
     */
    private static boolean isA(java.lang.reflect.Type type, Class<?> base) {
        return base.isAssignableFrom(Types.getRawType(type));
    }

    /**
     * Each accessor returns the provider's shared instance, so repeated calls give the same
     * object.
     */
    @Override
    public SessionIdProvider sessionIdProvider() {
        return sessionIdProviderProvider.get();
    }

    @Override
    public DeviceIdHelper deviceIdHelper() {
        return deviceIdHelperProvider.get();
    }

    @Override
    public ReferrerManager referrerManager() {
        return referrerManagerProvider.get();
    }

    @Override
    public UserIdManager userIdManager() {
        return userIdManagerProvider.get();
    }

    @Override
    public AttributionManager attributionManager() {
        return attributionManagerProvider.get();
    }

    public SessionManager sessionManager() {
        return sessionManagerProvider.get();
    }

    public EventManager eventManager() {
        return eventManagerProvider.get();
    }
}
