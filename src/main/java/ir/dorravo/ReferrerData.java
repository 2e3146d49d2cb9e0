/*
 * Immutable record of the captured install referrer, stored under referrer_data and converted to
 * and from JSON by ReferrerDataJsonAdapter. availability is true in records built by
 * ReferrerDataSaver. It is false in the stored default, whose other fields are all null. The JSON
 * key for installBeginTime is "ibt"; the other keys match the field names.
 */
package ir.dorravo;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.utils.Time;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ReferrerData {
    public final boolean availability;
    public final Time installBeginTime;
    public final Time referralTime;
    public final String referrer;

    public ReferrerData(@Json(name = "availability") boolean availability, @Json(name = "ibt") Time installBeginTime, @Json(name = "referralTime") Time referralTime, @Json(name = "referrer") String referrer) {
        this.availability = availability;
        this.installBeginTime = installBeginTime;
        this.referralTime = referralTime;
        this.referrer = referrer;
    }

    /**
     * mask is not read here. The three nullable fields are always null, so only availability is
     * kept. ReferrerManager and the adapter call this with 14 to build the default record.
     */
    public ReferrerData(boolean availability, Time installBeginTime, Time referralTime, String referrer, int mask) {
        this(availability, null, null, null);
    }

    public final ReferrerData copy(@Json(name = "availability") boolean availability, @Json(name = "ibt") Time installBeginTime, @Json(name = "referralTime") Time referralTime, @Json(name = "referrer") String referrer) {
        return new ReferrerData(availability, installBeginTime, referralTime, referrer);
    }

    /**
     * Checks reference identity first, then compares all four fields, using a null-safe comparison
     * for the nullable ones.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReferrerData) {
                ReferrerData referrerData = (ReferrerData) obj;
                if (this.availability == referrerData.availability && Intrinsics.areEqual(this.installBeginTime, referrerData.installBeginTime) && Intrinsics.areEqual(this.referralTime, referrerData.referralTime) && Intrinsics.areEqual(this.referrer, referrerData.referrer)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int availability = this.availability ? 1 : 0;
        // Maps availability to 1 or 0. Example: true with the other three fields null gives
        // ((1*31+0)*31+0)*31+0 = 29791.
        int hashCode = (availability != 0 ? 1 : availability) * 31;
        Time time = this.installBeginTime;
        hashCode = (hashCode + (time != null ? time.hashCode() : 0)) * 31;
        time = this.referralTime;
        hashCode = (hashCode + (time != null ? time.hashCode() : 0)) * 31;
        String str = this.referrer;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    /**
     * The default record prints as ReferrerData(availability=false, installBeginTime=null,
     * referralTime=null, referrer=null).
     */
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ReferrerData(availability=");
        stringBuilder.append(this.availability);
        stringBuilder.append(", installBeginTime=");
        stringBuilder.append(this.installBeginTime);
        stringBuilder.append(", referralTime=");
        stringBuilder.append(this.referralTime);
        stringBuilder.append(", referrer=");
        stringBuilder.append(this.referrer);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
