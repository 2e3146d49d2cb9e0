/*
 * Six log severities from trace to wtf, each serialized by Moshi as its lowercase name.
 */
package ir.dorravo.utils.log;

import com.squareup.moshi.Json;

public enum LogLevel {

    @Json(name = "trace")
    TRACE,

    @Json(name = "debug")
    DEBUG,

    @Json(name = "info")
    INFO,

    @Json(name = "warn")
    WARN,

    @Json(name = "error")
    ERROR,

    @Json(name = "wtf")
    WTF,
}
