// Stands in for the Play Store's install-referrer service (package com.android.vending), a host
// program that is not here. The install referrer library binds to a service of this name; this one
// hands back, for the package that asks, the referrer and times that a run gave it with install().
package com.google.android.finsky.externalreferrer;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class GetInstallReferrerService extends Service {
    private static final Map<String, Bundle> installs = new HashMap<>();

    /** Records how a package was installed, as the store would when the user installs it. */
    public static synchronized void install(String packageName, String referrer, long clickSeconds, long installBeginSeconds) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("referrer_click_timestamp_seconds", clickSeconds);
        details.putLong("install_begin_timestamp_seconds", installBeginSeconds);
        installs.put(packageName, details);
    }

    private static synchronized Bundle detailsFor(String packageName) {
        Bundle details = installs.get(packageName);
        return details != null ? new Bundle(details) : new Bundle();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IGetInstallReferrerService.Stub() {
            // The library's one call: the request names the asking package.
            @Override
            public Bundle c(Bundle request) {
                return detailsFor(request.getString("package_name"));
            }
        };
    }
}
