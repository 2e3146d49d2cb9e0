package ir.dorravo;

import ir.dorravo.common.LegacySupport;
import ir.dorravo.common.MetrixLifecycle;
import ir.dorravo.utils.MetrixStorage;

/**
 * Creates a new UserIdManager on each get(). Its dependencies are pulled from the providers in
 * constructor order.
 */
public final class UserIdManagerFactory implements d.a.b_2<UserIdManager> {
    public final f.a.a_2<MetrixLifecycle> metrixLifecycleProvider;

    public final f.a.a_2<LegacySupport> legacySupportProvider;

    public final f.a.a_2<MetrixStorage> metrixStorageProvider;

    public UserIdManagerFactory(f.a.a_2<MetrixLifecycle> metrixLifecycleProvider,
                                f.a.a_2<LegacySupport> legacySupportProvider, f.a.a_2<MetrixStorage> metrixStorageProvider) {
        this.metrixLifecycleProvider = metrixLifecycleProvider;
        this.legacySupportProvider = legacySupportProvider;
        this.metrixStorageProvider = metrixStorageProvider;
    }

    @Override
    public UserIdManager get() {
        MetrixLifecycle mMetrixLifecycle = metrixLifecycleProvider.get();
        LegacySupport mLegacySupport = legacySupportProvider.get();
        MetrixStorage metrixStorage = metrixStorageProvider.get();
        return new UserIdManager(mMetrixLifecycle, mLegacySupport, metrixStorage);
    }
}
