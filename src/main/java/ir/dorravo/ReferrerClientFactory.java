/*
 * Lazy initializer that builds an InstallReferrerClient from the manager's context.
 * ReferrerManager and RetryReferrerHandler wrap it in a Kotlin lazy, so a client is built on the
 * first getValue, and each new lazy yields a new client.
 */
package ir.dorravo;

import com.android.installreferrer.api.InstallReferrerClient;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReferrerClientFactory extends Lambda implements Function0 {
    public final ReferrerManager referrerManager;

    public ReferrerClientFactory(ReferrerManager referrerManager) {
        super(0);
        this.referrerManager = referrerManager;
    }

    @Override
    public Object invoke() {
        return InstallReferrerClient.newBuilder(this.referrerManager.context).build();
    }
}
