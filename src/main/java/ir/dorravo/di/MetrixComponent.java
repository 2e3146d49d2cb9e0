/*
 * Declares the managers the object graph hands out, and three providers that MetrixComponentImpl
 * assigns in its constructor.
 */
package ir.dorravo.di;

import ir.dorravo.AttributionManager;
import ir.dorravo.ReferrerManager;
import ir.dorravo.UserIdManager;
import ir.dorravo.common.ConfigManager;
import ir.dorravo.common.MetrixLifecycle;
import ir.dorravo.core.DeviceIdHelper;
import ir.dorravo.session.SessionIdProvider;
import ir.dorravo.session.SessionManager;

import javax.inject.Provider;

/**
 * The SDK's managers, one instance each.
 */
public abstract class MetrixComponent implements CoreComponent {
    /**
     * These stay null until MetrixComponentImpl's constructor assigns them, so nothing may read
     * them before construction ends.
     */
    public Provider<MetrixLifecycle> metrixLifecycleProvider;
    public Provider<ConfigManager> configManagerProvider;
    public Provider<SessionManager> sessionManagerProvider;

    public abstract SessionIdProvider sessionIdProvider();

    public abstract DeviceIdHelper deviceIdHelper();

    public abstract ReferrerManager referrerManager();

    public abstract UserIdManager userIdManager();

    public abstract AttributionManager attributionManager();
}
