// Stand-in for the ad service's app-data collector: the installed packages now, against the list
// stored after the last send.
package ir.tapsell.sdk.appdata;

import android.content.Context;
import android.content.pm.PackageInfo;

import ir.tapsell.sdk.SdkStore;
import ir.tapsell.sdk.models.requestModels.ApplicationsState;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service's app-data collector: the installed packages now, against the list
 * stored after the last send.
 */
public class AppsStateCollector {

    private final Context context;

    private AppsStateCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppsStateCollector getInstance(Context context) {
        return new AppsStateCollector(context);
    }

    public ApplicationsState collect() {
        List<String> current = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            current.add(info.packageName);
        }
        return new ApplicationsState(SdkStore.getInstance().getInstalledPackages(), current);
    }
}
