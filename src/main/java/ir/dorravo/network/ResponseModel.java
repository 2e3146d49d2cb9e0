/*
 * Holds, in final fields, the status, description, user id and time that Moshi reads from a JSON
 * object through ResponseModelJsonAdapter. All four values are required and non-null, and
 * equality, hashing and toString are based on all four.
 */
package ir.dorravo.network;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.utils.Time;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ResponseModel {
    public final String status;
    public final String description;
    public final String userId;
    public final Time timestamp;

    /**
     * Each parameter is annotated with its JSON key; a null argument is rejected with an exception
     * before any field is set.
     */
    public ResponseModel(@Json(name = "status") String status, @Json(name = "description") String description, @Json(name = "userId") String userId,
                         @Json(name = "timestamp") Time timestamp) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
        this.status = status;
        this.description = description;
        this.userId = userId;
        this.timestamp = timestamp;
    }

    /**
     * Equal only to another ResponseModel whose four fields are all equal by their own equals.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ResponseModel) {
            ResponseModel responseModel = (ResponseModel) other;
            if (Intrinsics.areEqual(this.status, responseModel.status) && Intrinsics.areEqual(this.description, responseModel.description) && Intrinsics.areEqual(this.userId, responseModel.userId) && Intrinsics.areEqual(this.timestamp, responseModel.timestamp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Folds the four field hashes with multiplier 31 as ((status*31 + description)*31 + userId)*31
     * + timestamp, wrapping on int overflow; if every field hash were 1 the result would be 30784.
     */
    public final int hashCode() {
        String status = this.status;
        int timestampHash = 0;
        int h1 = (status != null ? status.hashCode() : 0) * 31;
        String description = this.description;
        int h2 = (h1 + (description != null ? description.hashCode() : 0)) * 31;
        String userId = this.userId;
        int h3 = (h2 + (userId != null ? userId.hashCode() : 0)) * 31;
        Time time = this.timestamp;
        if (time != null) {
            timestampHash = time.hashCode();
        }
        return h3 + timestampHash;
    }

    public final String toString() {
        return "ResponseModel(status=" + this.status + ", description=" + this.description + ", userId=" + this.userId + ", timestamp=" + this.timestamp + ")";
    }
}
