/*
 * Reports one ad show's outcome for a zone and ad, where completed and rewarded are separate
 * booleans that Gson serializes under keys equal to the field names.
 */
package ir.tapsell.sdk;

import com.google.gson.annotations.SerializedName;

public class ShowResultWrapperModel implements NoProguard {
    @SerializedName("zoneId")
    public String zoneId;

    @SerializedName("adId")
    public String adId;

    @SerializedName("completed")
    public boolean completed;

    @SerializedName("rewarded")
    public boolean rewarded;


    public ShowResultWrapperModel(String zoneId, String adId, boolean completed, boolean rewarded) {
        this.zoneId = zoneId;
        this.adId = adId;
        this.completed = completed;
        this.rewarded = rewarded;
    }
}
