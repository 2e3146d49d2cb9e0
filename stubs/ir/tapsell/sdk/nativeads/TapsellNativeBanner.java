// Stand-in for the ad service's native ad: its id, zone, text and image fields, and the page a
// click opens.
package ir.tapsell.sdk.nativeads;

/**
 * Stand-in for the ad service's native ad: its id, zone, text and image fields, and the page a
 * click opens.
 */
public class TapsellNativeBanner {

    public final String adId;
    public final String zoneId;
    public final String title;
    public final String description;
    public final String iconUrl;
    public final String callToActionText;
    public final String portraitImageUrl;
    public final String landscapeImageUrl;
    public final String clickUrl;

    TapsellNativeBanner(String adId, String zoneId, String title, String description, String iconUrl,
                        String callToActionText, String portraitImageUrl, String landscapeImageUrl, String clickUrl) {
        this.adId = adId;
        this.zoneId = zoneId;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.callToActionText = callToActionText;
        this.portraitImageUrl = portraitImageUrl;
        this.landscapeImageUrl = landscapeImageUrl;
        this.clickUrl = clickUrl;
    }
}
