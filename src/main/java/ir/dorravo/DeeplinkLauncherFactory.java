package ir.dorravo;

import android.content.Context;

import ir.dorravo.common.MetrixStorage;
import ir.dorravo.network.NetworkCourier;
import ir.dorravo.session.SessionIdProvider;

/**
 * Builds the launcher from four providers, pulling each dependency at the time of the call.
 */
public final class DeeplinkLauncherFactory implements d.a.b_2 {
    public final f.a.a_2<SessionIdProvider> sessionIdProvider;
    public final f.a.a_2<NetworkCourier> networkCourierProvider;
    public final f.a.a_2<Context> contextProvider;
    public final f.a.a_2<MetrixStorage> metrixStorageProvider;

    public DeeplinkLauncherFactory(f.a.a_2<SessionIdProvider> sessionIdProvider, f.a.a_2<NetworkCourier> networkCourierProvider, f.a.a_2<Context> contextProvider, f.a.a_2<MetrixStorage> metrixStorageProvider) {
        this.sessionIdProvider = sessionIdProvider;
        this.networkCourierProvider = networkCourierProvider;
        this.contextProvider = contextProvider;
        this.metrixStorageProvider = metrixStorageProvider;
    }

    @Override
    public Object get() {
        // Every get() returns a new DeeplinkLauncher, so listener and pendingUri are not shared
        // between calls.
        return new DeeplinkLauncher(this.sessionIdProvider.get(), this.networkCourierProvider.get(), this.contextProvider.get(), this.metrixStorageProvider.get());
    }
}
