package ir.dorravo.core;

/**
 * The device's advertising id and limit-ad-tracking flag, either of which may be unknown.
 */
public final class AdvertisingInfo {
    public final String advertisingId;
    public final Boolean limitAdTrackingEnabled;

    public AdvertisingInfo(String advertisingId, Boolean limitAdTrackingEnabled) {
        this.advertisingId = advertisingId;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }
}
