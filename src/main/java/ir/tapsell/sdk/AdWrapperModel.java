/*
 * Pairs a zone id with an ad id, which Gson serializes under keys equal to the field names.
 */
package ir.tapsell.sdk;

import com.google.gson.annotations.SerializedName;

public class AdWrapperModel implements NoProguard {
    @SerializedName("zoneId")
    public String zoneId;
    @SerializedName("adId")
    public String adId;

    public AdWrapperModel(String zoneId, String adId) {
        this.zoneId = zoneId;
        this.adId = adId;
    }
}
