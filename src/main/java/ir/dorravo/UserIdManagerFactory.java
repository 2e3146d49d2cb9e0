/*
 * Dagger factory that builds a new UserIdManager from lifecycle, legacy-support and storage
 * providers.
 */
package ir.dorravo;

import ir.dorravo.common.LegacySupport;
import ir.dorravo.common.MetrixLifecycle;
import ir.dorravo.common.MetrixStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserIdManagerFactory implements Factory<UserIdManager> {
    /**
     * Providers are held unresolved until get, so building the factory creates none of the
     * dependencies.
     */
    public final Provider<MetrixLifecycle> metrixLifecycleProvider;

    public final Provider<LegacySupport> legacySupportProvider;

    public final Provider<MetrixStorage> metrixStorageProvider;

    public UserIdManagerFactory(Provider<MetrixLifecycle> metrixLifecycleProvider,
                                Provider<LegacySupport> legacySupportProvider, Provider<MetrixStorage> metrixStorageProvider) {
        this.metrixLifecycleProvider = metrixLifecycleProvider;
        this.legacySupportProvider = legacySupportProvider;
        this.metrixStorageProvider = metrixStorageProvider;
    }

    /**
     * Each call resolves all three providers in order and passes them to the constructor; whether
     * the returned dependencies are shared instances depends on their bindings.
     */
    @Override
    public UserIdManager get() {
        MetrixLifecycle mMetrixLifecycle = metrixLifecycleProvider.get();
        LegacySupport mLegacySupport = legacySupportProvider.get();
        MetrixStorage metrixStorage = metrixStorageProvider.get();
        return new UserIdManager(mMetrixLifecycle, mLegacySupport, metrixStorage);
    }
}
