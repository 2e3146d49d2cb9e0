package ir.dorravo.core;

import android.content.Context;

/**
 * Holds the device's advertising info, which initialization looks up off the main thread.
 */
public final class DeviceIdHelper {
    public final Context context;
    public volatile AdvertisingInfo advertisingInfo;

    public DeviceIdHelper(Context context) {
        this.context = context;
    }
}
