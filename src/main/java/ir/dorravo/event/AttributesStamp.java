/*
 * A stamp whose JSON fields are its map's entries, written one at a time with Moshi's Object
 * adapter. The stamp type is fixed when the stamp is built.
 */
package ir.dorravo.event;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import ir.dorravo.messaging.stamp.ParcelStamp;
import ir.dorravo.messaging.stamp.StampType;

import java.io.IOException;
import java.util.Map;

/**
 * A stamp of named values that a parcel carries under its stamp name.
 */
public final class AttributesStamp extends ParcelStamp {
    public final StampType type;
    public final Map<String, Object> values;

    public AttributesStamp(StampType type, Map<String, ?> values) {
        this.type = type;
        // The map is kept as given, not copied.
        this.values = (Map<String, Object>) values;
    }

    @Override
    public Map<String, Object> getValues() {
        return values;
    }

    /**
     * Writes only name/value pairs and no braces, so the caller must already have opened the
     * enclosing object. For example, {a=1} adds "a":1 to it.
     */
    @Override
    public void writeTo(Moshi moshi, JsonWriter jsonWriter) throws IOException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            jsonWriter.name(entry.getKey());
            moshi.adapter(Object.class).toJson(jsonWriter, entry.getValue());
        }
    }

    @Override
    public StampType getType() {
        return type;
    }
}
