/*
 * Carries one native banner ad's display data: zone and ad ids, title, description, icon and
 * call-to-action text, plus one static image URL for portrait and one for landscape. Each public
 * field's Gson key equals its own name, and the constructor copies its eight arguments without
 * checking them, so nulls pass through as null fields.
 */
package ir.tapsell.sdk;

import com.google.gson.annotations.SerializedName;

public class NativeBannerAdWrapperModel implements NoProguard {
    @SerializedName("zoneId")
    public String zoneId;

    @SerializedName("adId")
    public String adId;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("callToActionText")
    public String callToActionText;

    @SerializedName("portraitStaticImageUrl")
    public String portraitStaticImageUrl;

    @SerializedName("landscapeStaticImageUrl")
    public String landscapeStaticImageUrl;

    /**
     * Argument order follows field order; all eight are Strings, so swapping, say, the portrait
     * and landscape URLs still compiles and only shows up in the output.
     */
    public NativeBannerAdWrapperModel(String zoneId,
                                      String adId,
                                      String title,
                                      String description,
                                      String iconUrl,
                                      String callToActionText,
                                      String portraitStaticImageUrl,
                                      String landscapeStaticImageUrl) {
        this.zoneId = zoneId;
        this.adId = adId;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.callToActionText = callToActionText;
        this.portraitStaticImageUrl = portraitStaticImageUrl;
        this.landscapeStaticImageUrl = landscapeStaticImageUrl;
    }

}
