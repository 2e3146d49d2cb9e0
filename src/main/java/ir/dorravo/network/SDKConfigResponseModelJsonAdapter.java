/*
 * Converts an SDKConfigResponseModel to and from a JSON object with the keys "timestamp" and
 * "config", delegating each value to Moshi's adapter for Time or SDKConfig. Reading takes one
 * pass, skips unknown keys, rejects explicit nulls and requires both keys; writing emits timestamp
 * then config and refuses a null model.
 */
package ir.dorravo.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import ir.dorravo.internal.SDKConfig;
import ir.dorravo.utils.Time;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class SDKConfigResponseModelJsonAdapter extends JsonAdapter<SDKConfigResponseModel> {
    private final JsonAdapter<SDKConfig> sDKConfigAdapter;
    private final JsonReader.Options options;
    private final JsonAdapter<Time> timeAdapter;

    public SDKConfigResponseModelJsonAdapter(Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        // Index 0 is "timestamp" and index 1 is "config"; fromJson branches on these positions.
        JsonReader.Options readerOptions = JsonReader.Options.of("timestamp", "config");
        Intrinsics.checkExpressionValueIsNotNull(readerOptions, "JsonReader.Options.of(\"timestamp\", \"config\")");
        this.options = readerOptions;
        JsonAdapter<Time> timeJsonAdapter = moshi.adapter(Time.class, SetsKt.emptySet(), "timestamp");
        Intrinsics.checkExpressionValueIsNotNull(timeJsonAdapter, "moshi.adapter<Time>(Time….emptySet(), \"timestamp\")");
        this.timeAdapter = timeJsonAdapter;
        JsonAdapter<SDKConfig> configJsonAdapter = moshi.adapter(SDKConfig.class, SetsKt.emptySet(), "config");
        Intrinsics.checkExpressionValueIsNotNull(configJsonAdapter, "moshi.adapter<SDKConfig>…ons.emptySet(), \"config\")");
        this.sDKConfigAdapter = configJsonAdapter;
    }

    public final SDKConfigResponseModel fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkParameterIsNotNull(jsonReader, "reader");
        jsonReader.beginObject();
        Time time = null;
        SDKConfig config = null;
        while (jsonReader.hasNext()) {
            // selectName gives -1 for an unknown key or else the key's index; -1 is skipped, 1
            // reads the config and 0 falls to the final branch, which reads the time. With two
            // options no other value can come back.
            int selectName = jsonReader.selectName(this.options);
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName != 0) {
                if (selectName == 1) {
                    // A repeated key is read again and replaces the earlier config; the same holds
                    // for the time.
                    config = this.sDKConfigAdapter.fromJson(jsonReader);
                    if (config == null) {
                        throw new JsonDataException("Non-null value 'config' was null at " + jsonReader.getPath());
                    }
                }
            } else {
                time = this.timeAdapter.fromJson(jsonReader);
                if (time == null) {
                    throw new JsonDataException("Non-null value 'timestamp' was null at " + jsonReader.getPath());
                }
            }
        }
        // Consumes the closing brace before validation, so the reader is past this object if a
        // required value is missing.
        jsonReader.endObject();
        // The time is checked first, so an object lacking both keys reports 'timestamp', while one
        // holding only a valid "timestamp" reports 'config'.
        if (time == null) {
            throw new JsonDataException("Required property 'timestamp' missing at " + jsonReader.getPath());
        } else if (config != null) {
            return new SDKConfigResponseModel(time, config);
        } else {
            throw new JsonDataException("Required property 'config' missing at " + jsonReader.getPath());
        }
    }

    /**
     * Writes "timestamp" then "config"; a null model is refused instead of being written as JSON
     * null.
     */
    public final void toJson(JsonWriter jsonWriter, SDKConfigResponseModel configResponseModel) throws IOException {
        Intrinsics.checkParameterIsNotNull(jsonWriter, "writer");
        if (configResponseModel != null) {
            jsonWriter.beginObject();
            jsonWriter.name("timestamp");
            this.timeAdapter.toJson(jsonWriter, configResponseModel.timestamp);
            jsonWriter.name("config");
            this.sDKConfigAdapter.toJson(jsonWriter, configResponseModel.config);
            jsonWriter.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    /**
     * Returns a fixed label naming the model type, not its contents.
     */
    public final String toString() {
        return "GeneratedJsonAdapter(SDKConfigResponseModel)";
    }
}
