// Stand-in for the ad service's settings store: app key, debug flag, the last configuration and the
// installed-package list, kept in the app's SharedPreferences.
package ir.tapsell.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the ad service's settings store: app key, debug flag, the last configuration and
 * the installed-package list, kept in the app's SharedPreferences.
 */
public class SdkStore {

    private static final SdkStore instance = new SdkStore();
    private SharedPreferences preferences;

    public static SdkStore getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("tapsell_store", Context.MODE_PRIVATE);
    }

    public void setAppKey(String appKey) {
        preferences.edit().putString("app_key", appKey).apply();
    }

    public boolean isDebugMode() {
        return preferences.getBoolean("debug_mode", false);
    }

    public void setDebugMode(boolean debugMode) {
        preferences.edit().putBoolean("debug_mode", debugMode).apply();
    }

    public void saveInstalledPackages(List<String> packages) {
        preferences.edit().putStringSet("installed_packages", new HashSet<>(packages)).apply();
    }

    public Set<String> getInstalledPackages() {
        return preferences.getStringSet("installed_packages", new HashSet<String>());
    }

    public void saveSdkConfiguration(SdkConfigurationResponseModel configuration) {
        preferences.edit().putString("sdk_configuration", new Gson().toJson(configuration)).apply();
    }

    public SdkConfigurationResponseModel getSdkConfiguration() {
        String json = preferences.getString("sdk_configuration", null);
        return json == null ? null : new Gson().fromJson(json, SdkConfigurationResponseModel.class);
    }

    public void onSdkConfigurationUpdated() {
        preferences.edit().putLong("sdk_configuration_time", System.currentTimeMillis()).apply();
    }

    public void setDisableLocation(boolean disableLocation) {
        preferences.edit().putBoolean("disable_location", disableLocation).apply();
    }
}
