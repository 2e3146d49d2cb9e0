package ir.dorravo.internal;

import android.app.Application;
import android.content.Context;

import ir.dorravo.MetrixManifestException;
import ir.dorravo.common.MetrixHolder;
import ir.dorravo.common.ThreadUtils;
import ir.dorravo.di.CoreComponent;
import ir.dorravo.di.MetrixComponentImpl;
import ir.dorravo.utils.InitProvider;
import ir.dorravo.utils.log.Logger;

/**
 * The content provider that Android creates when the app starts: reads the app's manifest
 * settings, builds the SDK's component, and runs MetrixInitAction off the main thread. A failure
 * is logged and leaves the SDK uninitialized.
 */
public final class MetrixInitializer extends InitProvider {
    public CoreComponent metrix;

    @Override
    public void initialize(Context context) {
        try {
            MetrixComponentImpl component = new MetrixComponentImpl(context.getApplicationContext());
            component.appConfigLoaderProvider.get().loadManifest();
            // Without the server's address nothing can be fetched or sent.
            if (MetrixHolder.serverUrl == null || MetrixHolder.serverUrl.trim().isEmpty()) {
                throw new MetrixManifestException("Unable to find metrix_serverUrl in application manifest");
            }
            this.metrix = component;
            MetrixHolder.component = component;
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(component.appLifecycleListenerProvider.get());
            ThreadUtils.runInBackground(new MetrixInitAction(this, context));
        } catch (MetrixManifestException e) {
            Logger.INSTANCE.error("Initialization", "Metrix initialization failed: the application manifest is missing Metrix settings", e);
        } catch (Exception e) {
            Logger.INSTANCE.error("Initialization", "Metrix initialization failed", e);
        }
    }
}
