/*
 * Holds, in final fields, a time and an SDKConfig that Moshi reads through
 * SDKConfigResponseModelJsonAdapter. Both values are required and non-null, and equals, hashCode
 * and toString use both.
 */
package ir.dorravo.network;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.internal.SDKConfig;
import ir.dorravo.utils.Time;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class SDKConfigResponseModel {
    public final SDKConfig config;
    public final Time timestamp;

    /**
     * Takes the time first and the config second; a null for either is rejected with an exception.
     */
    public SDKConfigResponseModel(@Json(name = "timestamp") Time timestamp, @Json(name = "config") SDKConfig config) {
        Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
        Intrinsics.checkParameterIsNotNull(config, "config");
        this.timestamp = timestamp;
        this.config = config;
    }

    /**
     * Equal only to another SDKConfigResponseModel whose time and config are both equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof SDKConfigResponseModel) {
            SDKConfigResponseModel model = (SDKConfigResponseModel) other;
            if (Intrinsics.areEqual(this.timestamp, model.timestamp) && Intrinsics.areEqual(this.config, model.config)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the two hashes as timestampHash*31 + configHash; with hashes 2 and 5 the result is
     * 67.
     */
    public final int hashCode() {
        Time time = this.timestamp;
        int configHash = 0;
        int h1 = (time != null ? time.hashCode() : 0) * 31;
        SDKConfig config = this.config;
        if (config != null) {
            configHash = config.hashCode();
        }
        return h1 + configHash;
    }

    public final String toString() {
        return "SDKConfigResponseModel(timestamp=" + this.timestamp + ", config=" + this.config + ")";
    }
}
