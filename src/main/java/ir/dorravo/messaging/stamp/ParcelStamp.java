/*
 * Base type for the stamps a Parcel writes beside its events. Each subclass supplies its
 * StampType, which becomes the JSON key, and writeTo, which fills the stamp's object.
 * ParcelStampJsonAdapter opens and closes that object itself, so writeTo must emit only name and
 * value pairs; a null stamp becomes {}. Parsing a stamp ends in NotImplementedError.
 */
package ir.dorravo.messaging.stamp;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.NotImplementedError;

import java.io.IOException;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class ParcelStamp {
    public static final Companion companion = new Companion();

    public abstract Map<String, Object> getValues();

    /**
     * Called between beginObject and endObject, with the same Moshi the adapter was built with.
     */
    public abstract void writeTo(Moshi moshi, JsonWriter jsonWriter) throws IOException;

    public abstract StampType getType();

    public static final class Companion {
        public Companion() {
        }
    }

    /**
     * Write-only adapter: stamps are serialized but never parsed.
     */
    public static class ParcelStampJsonAdapter extends JsonAdapter<ParcelStamp> {
        public final Moshi moshi;

        public ParcelStampJsonAdapter(Moshi moshi) {
            Intrinsics.checkParameterIsNotNull(moshi, "moshi");
            this.moshi = moshi;
        }

        public ParcelStamp parse() {
            throw new NotImplementedError("ParcelStamp json parsing is not supported");
        }

        public ParcelStamp fromJson(JsonReader jsonReader) {
            return parse();
        }

        /**
         * A null writer leaves the output untouched.
         */
        public void toJson(JsonWriter jsonWriter, ParcelStamp p) throws IOException {
            if (jsonWriter != null) {
                jsonWriter.beginObject();
                if (p != null) {
                    p.writeTo(this.moshi, jsonWriter);
                }
                jsonWriter.endObject();
            }
        }
    }
}
