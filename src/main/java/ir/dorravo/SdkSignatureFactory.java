/*
 * Dagger factory for SdkSignatureStore; each get() builds a new store from the storage the
 * provider supplies at that moment.
 */
package ir.dorravo;

import dagger.internal.Factory;
import ir.dorravo.common.MetrixStorage;
import javax.inject.Provider;

public final class SdkSignatureFactory implements Factory {
    public final Provider<MetrixStorage> metrixStorageProvider;

    @Override
    public Object get() {
        // The storage is fetched on each call, not when the factory is built.
        MetrixStorage metrixStorage = this.metrixStorageProvider.get();
        return new SdkSignatureStore(metrixStorage);
    }

    public SdkSignatureFactory(Provider<MetrixStorage> metrixStorageProvider) {
        this.metrixStorageProvider = metrixStorageProvider;
    }
}
