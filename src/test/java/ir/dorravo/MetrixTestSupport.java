package ir.dorravo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import ir.dorravo.common.MetrixHolder;
import ir.dorravo.di.MetrixComponentImpl;
import ir.dorravo.internal.MetrixInitializer;
import ir.dorravo.lifecycle.ForegroundState;
import ir.dorravo.server.AnalyticsServer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK as Android does for an app: the app's manifest meta-data, WorkManager, and the
 * SDK's content provider; and the server replacement on 127.0.0.1.
 */
public final class MetrixTestSupport {
    public static final String APP_ID = "app1";

    public static AnalyticsServer startServer(Map<String, Object> config, Map<String, String> trackers) throws IOException {
        return new AnalyticsServer(config, trackers).start(0);
    }

    /**
     * The app's manifest settings: metrix_appId APP_ID (unless appId is null) and metrix_serverUrl,
     * then key/value pairs.
     */
    public static Bundle metaData(String appId, AnalyticsServer server, String... more) {
        Bundle bundle = new Bundle();
        if (appId != null) {
            bundle.putString("metrix_appId", appId);
        }
        bundle.putString("metrix_serverUrl", server.url());
        for (int i = 0; i < more.length; i += 2) {
            bundle.putString(more[i], more[i + 1]);
        }
        return bundle;
    }

    /**
     * A start of the app's process with these manifest settings: nothing of an earlier start is
     * left in memory, only what was stored.
     */
    public static void startApp(Bundle metaData) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        if (MetrixHolder.component != null) {
            // The earlier start's activity callbacks end with its process.
            app.unregisterActivityLifecycleCallbacks(((MetrixComponentImpl) MetrixHolder.component).appLifecycleListenerProvider.get());
        }
        MetrixHolder.component = null;
        MetrixHolder.appId = null;
        MetrixHolder.serverUrl = null;
        ForegroundState.inForeground = false;
        Configuration configuration = new Configuration.Builder().setTaskExecutor(Executors.newSingleThreadExecutor()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        Robolectric.setupContentProvider(MetrixInitializer.class, "ir.dorravo.sdk.metrixinitprovider");
    }

    /**
     * Waits for the initialization signal; fails after 10 seconds.
     */
    public static MetrixComponentImpl awaitInitialized() {
        MetrixComponentImpl component = (MetrixComponentImpl) MetrixHolder.component;
        component.metrixLifecycleProvider.get().initializationRelay.filter(done -> done).timeout(10, TimeUnit.SECONDS).blockingFirst();
        return component;
    }
}
