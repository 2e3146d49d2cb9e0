/*
 * Moshi-serialized record of one named activity with its start time, original start time and
 * duration; every field except name can be changed after construction.
 */
package ir.dorravo.session;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.utils.Time;

@JsonClass(generateAdapter = true)
public final class SessionActivity {
    public final String name;
    public Time originalStartTime;
    public Time startTime;

    public SessionActivity(@Json(name = "name") String name, @Json(name = "startTime") Time startTime, @Json(name = "originalStartTime") Time originalStartTime, @Json(name = "duration") long duration) {
        this.name = name;
        this.startTime = startTime;
        this.originalStartTime = originalStartTime;
        this.duration = duration;
    }

    @Override // java.lang.Object
    public String toString() {
        // startTime is left out of the text, so two instances that differ only in startTime print
        // the same.
        return "SessionActivity(name='" + this.name + "', originalStartTime='" + this.originalStartTime + "', duration=" + this.duration + ")";
    }

    public long duration;
}
