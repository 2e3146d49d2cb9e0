package ir.dorravo.di;

import ir.dorravo.AttributionManager;
import ir.dorravo.ReferrerManager;
import ir.dorravo.UserIdManager;
import ir.dorravo.core.DeviceIdHelper;
import ir.dorravo.session.SessionIdProvider;

/**
 * The SDK's managers, one instance each.
 */
public interface MetrixComponent extends CoreComponent {
    SessionIdProvider sessionIdProvider();

    DeviceIdHelper deviceIdHelper();

    ReferrerManager referrerManager();

    UserIdManager userIdManager();

    AttributionManager attributionManager();
}
