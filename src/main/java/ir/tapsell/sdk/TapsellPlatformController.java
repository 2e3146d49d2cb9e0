/*
 * Static entry point that starts the SDK once, then requests ads for a zone and shows a fetched ad
 * in a full-screen activity. initialize stores the application and calls startSdk, which sets the
 * shared initialized flag and, on a background task, starts the session, collects installed-app
 * data and runs startup tasks. requestAd checks that flag and the session's app key before passing
 * an AdFetcherRequestModel to AdFetcher. showAd later looks the ad up by zone and ad id, validates
 * it with isAdValid and launches TapsellAdActivity with the show options as intent extras.
 */
package ir.tapsell.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.sdk.appdata.AppsStateCollector;
import ir.tapsell.sdk.appdata.SessionManager;
import ir.tapsell.sdk.application.ApplicationHolder;
import ir.tapsell.sdk.fetcher.AdFetcher;
import ir.tapsell.sdk.fetcher.AdFetcherRequestModel;
import ir.tapsell.sdk.iab.IabManager;
import ir.tapsell.sdk.log.LogConfig;
import ir.tapsell.sdk.log.Logger;
import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.requestModels.ApplicationsState;
import ir.tapsell.sdk.models.responseModels.DefaultErrorModel;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.network.NetworkCallback;
import ir.tapsell.sdk.network.api.WebServices;
import ir.tapsell.sdk.tasks.StartupTasks;
import ir.tapsell.sdk.tasks.TaskExecutor;
import ir.tapsell.sdk.utils.ConfigurationUtils;
import ir.tapsell.sdk.utils.StackTraceReporter;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TapsellPlatformController {

    /**
     * Overwritten on every initialize call, even when the SDK has already started, because
     * startSdk assigns it before checking initialized.
     */
    public static String sdkKey;
    /**
     * Set once by startSdk and never reset here; requestAd refuses all work and reports an error
     * until it is true.
     */
    public static boolean initialized;
    /**
     * Kept so IabManager can be built later from collectAppData and from the configuration
     * callback, neither of which receives the Application itself.
     */
    private static Application application;
    public static boolean debugLogging;

    /**
     * Returns early with an error log when the application has no application context, so nothing
     * is stored or started. Otherwise it starts the SDK and then reports the current stack trace.
     */
    public static void initialize(final Application app, final String appKey, String sdkKey) {
        if (app.getApplicationContext() == null) {
            Logger.error("Context is Null");
            return;
        }
        application = app;
        startSdk(app, appKey, sdkKey);
        // The trace is taken on the calling thread, so it includes the frames that led into
        // initialize.
        reportStackTrace(Thread.currentThread().getStackTrace());

    }

    /**
     * Only the first call does any setup; later calls refresh sdkKey and return, so the app key
     * and session from the first call stay in effect.
     */
    private static void startSdk(final Application app, final String appKey, final String sdkKey) {
        TapsellPlatformController.sdkKey = sdkKey;
        if (initialized)
            return;
        initialized = true;
        // The holder, store and session are set up synchronously, before the background task.
        // SessionManager.init must come first because the task, and requestAd, call
        // SessionManager.getInstance().
        ApplicationHolder.getInstance().attach(app);
        SdkStore.getInstance().init(app);
        SessionManager.init(app, appKey);
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                // These steps run in order on one background task: the app key is saved before the
                // session starts, data collection reads the cached configuration, and
                // applyConfiguration runs last.
                SdkStore.getInstance().setAppKey(appKey);
                SessionManager.getInstance().start();
                collectAppData(app);
                StartupTasks.run(app.getApplicationContext());
                Logger.info(false, "TapsellPlatformController", "Tapsell SDK v. 4.6.2 initialized successfully.");
                ConfigurationUtils.applyConfiguration();
            }
        });
    }

    /**
     * Decides from the cached configuration. With none cached it starts a fetch and stops, so no
     * app data is collected on this start. With one cached it may create IabManager, then collects
     * installed-app state only when app data is enabled.
     */
    private static void collectAppData(final Context context) {
        SdkConfigurationResponseModel configurationModel = ConfigurationUtils.getCachedConfiguration();
        if (configurationModel == null){
            fetchSdkConfiguration(SessionManager.getInstance().getAppKey());
            return;
        }

        // IabManager is created whenever the cached configuration enables it, whether or not app
        // data collection is on.
        if (configurationModel.isIabEnabled()){
            new IabManager(application);
        }

        if (!configurationModel.getEnableAppData()){
            return;
        }


        // Collection runs on its own thread so the startup runnable goes on to StartupTasks
        // without waiting; the thread ends once it is done.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // State is sent only when it has differences. The current package list is saved
                // only in onSuccess, so an error response or failure leaves the saved list
                // unchanged.
                final ApplicationsState state = AppsStateCollector.getInstance(context).collect();
                if (state.hasDifferences()) {
                    WebServices.sendApplicationsState(state, new NetworkCallback<Void, DefaultErrorModel>() {
                        @Override
                        public void onSuccess(retrofit2.Call<Void> call, Void resp) {
                            if (state.getCurPackages() != null) {
                                SdkStore.getInstance().saveInstalledPackages(state.getCurPackages());
                            }
                        }

                        @Override
                        public void onErrorResponse(retrofit2.Call<Void> call, DefaultErrorModel defaultErrorModel) {
                        }

                        @Override
                        public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                        }
                    });
                }
            }
        });
        executorService.shutdown();
    }

    /**
     * Initializes the store with the application context before reading it, so the flag can be
     * read even before initialize has run.
     */
    public static boolean isDebugMode(final Context context) {
        SdkStore.getInstance().init(context.getApplicationContext());
        return SdkStore.getInstance().isDebugMode();
    }

    /**
     * Persists the flag in the store and also applies it to logging straight away.
     */
    public static void setDebugMode(final Context context, boolean isDebug) {
        SdkStore.getInstance().init(context.getApplicationContext());
        SdkStore.getInstance().setDebugMode(isDebug);
        LogConfig.setDebugMode(isDebug);
    }

    /**
     * A null ad or suggestion is invalid; an ad with no expiration time never expires; one with an
     * expiration but no cache time is invalid. Otherwise it is valid while cacheTime + expiration
     * is at or after now, e.g. cached at 1,000,000 ms with a 60,000 ms expiration it stays valid
     * up to and including 1,060,000 ms.
     */
    public static boolean isAdValid(TapsellAd ad) {

        if (ad == null)
            return false;

        if (ad.getAdSuggestion() == null)
            return false;

        if (ad.getAdSuggestion().getExpirationTimeInMillis() == null)
            return true;

        if (ad.getCacheTime() == null)
            return false;

        return (ad.getCacheTime() + ad.getAdSuggestion().getExpirationTimeInMillis() >= Calendar.getInstance().getTimeInMillis());

    }

    /**
     * Checks run in order: initialized flag, context, session app key, zone id. The first failure
     * is logged and sent to listener.onError on the calling thread, and nothing is fetched. When
     * all pass, the request is built and sent from a background task.
     */
    public static void requestAd(final Context context, final String zoneId, final TapsellAdRequestOptions options, final TapsellAdRequestListener listener) {

        if (!initialized) {
            Logger.error("Tapsell must be initialized before requesting ad");
            if (listener != null) {
                listener.onError("Tapsell must be initialized before requesting ad");
            }
            return;
        }

        if (context == null) {
            Logger.error("context is null");
            if (listener != null) {
                listener.onError("context is null");
            }
            return;
        }

        // An empty app key counts as not initialized and gets the same message as the flag check.
        if (SessionManager.getInstance().getAppKey().isEmpty()) {
            Logger.error("Tapsell must be initialized before requesting ad");
            if (listener != null) {
                listener.onError("Tapsell must be initialized before requesting ad");
            }
            return;
        }

        if (zoneId == null || zoneId.isEmpty()) {
            Logger.error("zoneId is invalid.");
            if (listener != null) {
                listener.onError("zoneId is invalid.");
            }
            return;
        }


        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {

                // Null options fall back to a default TapsellAdRequestOptions, whose cache type
                // and platform are then used.
                TapsellAdRequestOptions tapsellAdRequestOptions;
                if (options == null)
                    tapsellAdRequestOptions = new TapsellAdRequestOptions();
                else
                    tapsellAdRequestOptions = options;

                // The request is always of type DIRECT_AD. The listener travels inside the model,
                // so results reach the caller through AdFetcher, not through this method.
                AdFetcherRequestModel adFetcherRequestModel = new AdFetcherRequestModel
                        .Builder()
                        .setListener(listener)
                        .setZoneId(zoneId)
                        .setAdType(AdTypeEnum.DIRECT_AD)
                        .setCacheType(tapsellAdRequestOptions.getCacheType())
                        .setSdkPlatform(tapsellAdRequestOptions.getSdkPlatform())
                        .build();
                AdFetcher.getInstance(context).fetchAd(adFetcherRequestModel);
            }
        });
    }

    /**
     * Only the context is checked on the calling thread. The lookup and the ad checks run on a
     * background task, and each failure reaches the listener on the main thread. The activity gets
     * ZONE_ID and AD_ID to find the ad again.
     */
    public static void showAd(final Context context, final String zoneId, final String adId, final TapsellShowOptions showOptions, final TapsellAdShowListener listener) {

        if (context == null) {
            Logger.error("TapsellPlatformController", "Context is null.");
            if (listener != null) {
                listener.onError("Context is null.");
            }
            return;
        }

        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {

                // Checks run in order: missing, invalid or expired ad, ad already marked as being
                // shown, then a missing or unsupported creative. Each one stops the show.
                final TapsellAd ad = AdFetcher.getInstance(context).getAd(zoneId, adId);
                if (!isAdValid(ad)) {
                    Logger.error("TapsellPlatformController", "Ad is Expired/Invalid.");
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError("Ad is Expired/Invalid.");
                            }
                        }
                    });
                    return;
                }

                // Refuses a second show of the same suggestion; the mark it tests is set below by
                // reportAdIsDoing.
                if (ad.getAdSuggestion().isDoingReported()) {
                    Logger.error("TapsellPlatformController", "Ad is already shown.");
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError("Ad is already shown.");
                            }
                        }
                    });
                    return;
                }
                if (ad.getAdSuggestion().getCreative() == null || !ad.getAdSuggestion().getCreative().isSupported()) {
                    Logger.error("TapsellPlatformController", "This type of ad is not supported with this version of sdk.");
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError("This type of ad is not supported with this version of sdk.");
                            }
                        }
                    });
                    return;
                }

                // The ad is marked before anything else, so any later showAd for it fails the
                // check above. The listener is registered under the suggestion id before
                // notifyAdOpened is sent for this ad.
                ad.getAdSuggestion().reportAdIsDoing();
                TapsellShowListenerManager.getInstance().subscribeAdShowCallbacks(ad.getAdSuggestion().getSuggestionId().toString(), listener);
                Logger.info(false, "TapsellPlatformController", "Showing Ad");
                TapsellShowListenerManager.getInstance().notifyAdOpened(ad);

                // Null show options fall back to defaults. The four flags always go into the
                // intent, while each back-dialog setting is added only when it is non-null, so the
                // activity finds the extra absent rather than null.
                TapsellShowOptions tapsellShowOptions = showOptions != null ? showOptions : new TapsellShowOptions();
                final Intent intent = new Intent(context, TapsellAdActivity.class);
                intent.putExtra("ROTATION_MODE", tapsellShowOptions.getRotationMode());
                intent.putExtra("IMMERSIVE_MODE", tapsellShowOptions.isImmersiveMode());
                intent.putExtra("BACK_DISABLED", tapsellShowOptions.isBackDisabled());
                intent.putExtra("SHOW_DIALOG", tapsellShowOptions.isShowDialog());
                if (tapsellShowOptions.getWarnBackPressedDialogMessage() != null) {
                    intent.putExtra("BACK_DIAlOG_MESSAGE", tapsellShowOptions.getWarnBackPressedDialogMessage());
                }
                if (tapsellShowOptions.getWarnBackPressedDialogMessageTextColor() != null) {
                    intent.putExtra(
                            "BACK_DIAlOG_MESSAGE_TEXT_COLOR",
                            tapsellShowOptions.getWarnBackPressedDialogMessageTextColor()
                    );
                }
                if (tapsellShowOptions.getWarnBackPressedDialogPositiveButtonText() != null) {
                    intent.putExtra(
                            "BACK_DIAlOG_BTN_POSITIVE_TEXT",
                            tapsellShowOptions.getWarnBackPressedDialogPositiveButtonText()
                    );
                }
                if (tapsellShowOptions.getWarnBackPressedDialogNegativeButtonText() != null) {
                    intent.putExtra(
                            "BACK_DIAlOG_BTN_NEGATIVE_TEXT",
                            tapsellShowOptions.getWarnBackPressedDialogNegativeButtonText()
                    );
                }
                if (tapsellShowOptions.getWarnBackPressedDialogAssetTypefaceFileName() != null) {
                    intent.putExtra(
                            "BACK_DIAlOG_TYPEFACE_PATH",
                            tapsellShowOptions.getWarnBackPressedDialogAssetTypefaceFileName()
                    );
                }
                if (tapsellShowOptions.getWarnBackPressedDialogPositiveButtonBackgroundResId() != null) {
                    intent.putExtra(
                            "BACK_DIAlOG_BTN_POSITIVE_BACKGROUND_RES_ID",
                            tapsellShowOptions.getWarnBackPressedDialogPositiveButtonBackgroundResId()
                    );
                }
                if (tapsellShowOptions.getWarnBackPressedDialogNegativeButtonBackgroundResId() != null) {
                    intent.putExtra(
                            "BACK_DIAlOG_BTN_NEGATIVE_BACKGROUND_RES_ID",
                            tapsellShowOptions.getWarnBackPressedDialogNegativeButtonBackgroundResId()
                    );
                }
                if (tapsellShowOptions.getWarnBackPressedDialogPositiveButtonTextColor() != null) {
                    intent.putExtra(
                            "BACK_DIAlOG_BTN_POSITIVE_TEXT_COLOR",
                            tapsellShowOptions.getWarnBackPressedDialogPositiveButtonTextColor()
                    );
                }
                if (tapsellShowOptions.getWarnBackPressedDialogNegativeButtonTextColor() != null) {
                    intent.putExtra(
                            "BACK_DIAlOG_BTN_NEGATIVE_TEXT_COLOR",
                            tapsellShowOptions.getWarnBackPressedDialogNegativeButtonTextColor()
                    );
                }
                if (tapsellShowOptions.getWarnBackPressedDialogBackgroundResId() != null) {
                    intent.putExtra(
                            "BACK_DIAlOG_BACKGROUND_RES_ID",
                            tapsellShowOptions.getWarnBackPressedDialogBackgroundResId()
                    );
                }
                if (tapsellShowOptions.getBackDisabledToastMessage() != null) {
                    intent.putExtra(
                            "BACK_DISABLED_TOAST_MESSAGE",
                            tapsellShowOptions.getBackDisabledToastMessage()
                    );
                }

                intent.putExtra("ZONE_ID", zoneId);
                intent.putExtra("AD_ID", adId);

                // startActivity is posted to the main looper because this code runs on a
                // background task.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Starting an activity outside an Activity context requires a new task
                        if (!(context instanceof Activity)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * On success the response is saved, the store is told of the update, the location setting is
     * copied and the configuration applied, and IabManager is created last if enabled. Error
     * responses and failures do nothing, so with the cache still empty the next start fetches
     * again.
     */
    private static void fetchSdkConfiguration(String appKey) {
        WebServices.getSdkConfiguration(appKey, new NetworkCallback<SdkConfigurationResponseModel, DefaultErrorModel>() {
            @Override
            public void onSuccess(retrofit2.Call<SdkConfigurationResponseModel> call, SdkConfigurationResponseModel resp) {
                SdkStore.getInstance().saveSdkConfiguration(resp);
                SdkStore.getInstance().onSdkConfigurationUpdated();
                SdkStore.getInstance().setDisableLocation(resp.getDisableLocation());
                ConfigurationUtils.applyConfiguration();

                if (resp.isIabEnabled()){
                    new IabManager(application);
                }
            }

            @Override
            public void onErrorResponse(retrofit2.Call<SdkConfigurationResponseModel> call, DefaultErrorModel defaultErrorModel) {
            }

            @Override
            public void onFailure(retrofit2.Call<SdkConfigurationResponseModel> call, Throwable t) {
            }
        });
    }

    private static void reportStackTrace(StackTraceElement[] st) {
        StackTraceReporter.getInstance().report(st);
    }
}
