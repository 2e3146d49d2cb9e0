/*
 * Two message names, each read and written by Moshi as its annotated JSON string.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;

public enum MessageName {
    @Json(name = "fcmToken") FCM_TOKEN,
    @Json(name = "deepLinkReAttribution") DEEPLINK_RE_ATTRIBUTION
}
