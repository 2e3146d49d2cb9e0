/*
 * Three constants that Moshi maps to and from the lowercase names in their annotations.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;

public enum SendMode {
    @Json(name = "whenever") WHENEVER,
    @Json(name = "buffer") BUFFER,
    @Json(name = "immediate") IMMEDIATE;
}
