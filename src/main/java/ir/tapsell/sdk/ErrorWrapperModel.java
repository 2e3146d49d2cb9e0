/*
 * Pairs a zone id with an error message, which Gson serializes under the keys zoneId and message.
 */
package ir.tapsell.sdk;

import com.google.gson.annotations.SerializedName;

public class ErrorWrapperModel implements NoProguard {
    @SerializedName("zoneId")
    public String zoneId;

    @SerializedName("message")
    public String message;


    public ErrorWrapperModel(String zoneId, String message) {
        this.zoneId = zoneId;
        this.message = message;
    }
}
