package ir.dorravo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Gives AppConfigLoader the app's context, through which it reads the manifest's settings.
 */
public final class ApplicationInfoHelper {
    public final Context context;

    public ApplicationInfoHelper(Context context) {
        this.context = context;
    }

    /**
     * True while the app is as first installed, not updated since; a package it cannot read counts
     * as fresh.
     */
    public boolean isFreshInstall() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
