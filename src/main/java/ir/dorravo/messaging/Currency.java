/*
 * Three currency constants that Moshi reads and writes by their annotated code strings.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;

public enum Currency {
    @Json(name = "IRR") IRR,
    @Json(name = "USD") USD,
    @Json(name = "EUR") EUR
}
