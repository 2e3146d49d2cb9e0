/*
 * Dagger factory that builds a DeeplinkLauncher from four injected providers. get does no caching
 * of its own. Each call reads all four providers once and returns a new launcher, so sharing one
 * instance is left to whatever calls get.
 */
package ir.dorravo;

import android.content.Context;

import ir.dorravo.common.MetrixStorage;
import ir.dorravo.network.NetworkCourier;
import ir.dorravo.session.SessionIdProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeeplinkLauncherFactory implements Factory {
    public final Provider<SessionIdProvider> sessionIdProvider;
    public final Provider<NetworkCourier> networkCourierProvider;
    public final Provider<Context> contextProvider;
    public final Provider<MetrixStorage> metrixStorageProvider;

    public DeeplinkLauncherFactory(Provider<SessionIdProvider> sessionIdProvider, Provider<NetworkCourier> networkCourierProvider, Provider<Context> contextProvider, Provider<MetrixStorage> metrixStorageProvider) {
        this.sessionIdProvider = sessionIdProvider;
        this.networkCourierProvider = networkCourierProvider;
        this.contextProvider = contextProvider;
        this.metrixStorageProvider = metrixStorageProvider;
    }

    @Override
    public Object get() {
        // Arguments follow the constructor's order: session provider, courier, context, storage.
        return new DeeplinkLauncher(this.sessionIdProvider.get(), this.networkCourierProvider.get(), this.contextProvider.get(), this.metrixStorageProvider.get());
    }
}
