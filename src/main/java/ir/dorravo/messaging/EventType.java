/*
 * Event kinds whose JSON names, used by Moshi, match the strings they carry for toString.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;

public enum EventType {
    @Json(name = "sessionStart") SESSION_START("sessionStart"),
    @Json(name = "sessionStop") SESSION_STOP("sessionStop"),
    @Json(name = "custom") CUSTOM("custom"),
    @Json(name = "revenue") REVENUE("revenue"),
    @Json(name = "metrixMessage") METRIX_MESSAGE("metrixMessage");

    private final String presentName;

    EventType(String presentName) {
        this.presentName = presentName;
    }

    /**
     * Returns the same text Moshi writes for this constant, for example "revenue" for REVENUE.
     */
    @Override
    public String toString() {
        return presentName;
    }
}
