/*
 * Converts a ResponseModel to and from a JSON object with the string keys "status", "description"
 * and "userId" and a "timestamp" read by Moshi's adapter for Time. Reading collects the four
 * values in one pass, skipping unknown keys and rejecting explicit nulls, then builds the model
 * only when all four were present. Writing emits the four keys in that fixed order and refuses a
 * null model.
 */
package ir.dorravo.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import ir.dorravo.utils.Time;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseModelJsonAdapter extends JsonAdapter<ResponseModel> {
    private final JsonAdapter<String> stringAdapter;
    /**
     * Key positions 0 to 3 here are the case labels in fromJson, so the list and the cases must
     * change together.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<Time> timeAdapter;

    /**
     * One String adapter serves all three string fields, since they share a type and carry no
     * qualifier annotations.
     */
    public ResponseModelJsonAdapter(Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        JsonReader.Options readerOptions = JsonReader.Options.of("status", "description", "userId", "timestamp");
        Intrinsics.checkExpressionValueIsNotNull(readerOptions, "JsonReader.Options.of(\"s…\", \"userId\", \"timestamp\")");
        this.options = readerOptions;
        JsonAdapter<String> stringJsonAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "status");
        Intrinsics.checkExpressionValueIsNotNull(stringJsonAdapter, "moshi.adapter<String>(St…ons.emptySet(), \"status\")");
        this.stringAdapter = stringJsonAdapter;
        JsonAdapter<Time> timeJsonAdapter = moshi.adapter(Time.class, SetsKt.emptySet(), "timestamp");
        Intrinsics.checkExpressionValueIsNotNull(timeJsonAdapter, "moshi.adapter<Time>(Time….emptySet(), \"timestamp\")");
        this.timeAdapter = timeJsonAdapter;
    }

    public final ResponseModel fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkParameterIsNotNull(jsonReader, "reader");
        // Expects an object start; any other token makes beginObject throw.
        jsonReader.beginObject();
        String status = null;
        String description = null;
        String userId = null;
        Time time = null;
        // A key that appears twice is read twice and the later value wins.
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // Unknown keys are skipped with their values, so added fields in the input are
                // tolerated.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                // Same rule as the other cases, written with the null check first: a JSON null
                // status throws.
                case 0:
                    String statusValue = this.stringAdapter.fromJson(jsonReader);
                    if (statusValue != null) {
                        status = statusValue;
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'status' was null at " + jsonReader.getPath());
                    }
                case 1:
                    description = this.stringAdapter.fromJson(jsonReader);
                    if (description == null) {
                        throw new JsonDataException("Non-null value 'description' was null at " + jsonReader.getPath());
                    }
                    break;
                case 2:
                    userId = this.stringAdapter.fromJson(jsonReader);
                    if (userId == null) {
                        throw new JsonDataException("Non-null value 'userId' was null at " + jsonReader.getPath());
                    }
                    break;
                case 3:
                    time = this.timeAdapter.fromJson(jsonReader);
                    if (time == null) {
                        throw new JsonDataException("Non-null value 'timestamp' was null at " + jsonReader.getPath());
                    }
                    break;
            }
        }
        // Closes the object before validating, so the reader has moved past it when a
        // missing-property error is raised.
        jsonReader.endObject();
        // Missing values are checked in the order status, description, userId, timestamp and only
        // the first is reported; for example {"status":"ok","userId":"u1"} fails on 'description'
        // even though 'timestamp' is missing too.
        if (status == null) {
            throw new JsonDataException("Required property 'status' missing at " + jsonReader.getPath());
        } else if (description == null) {
            throw new JsonDataException("Required property 'description' missing at " + jsonReader.getPath());
        } else if (userId == null) {
            throw new JsonDataException("Required property 'userId' missing at " + jsonReader.getPath());
        } else if (time != null) {
            return new ResponseModel(status, description, userId, time);
        } else {
            throw new JsonDataException("Required property 'timestamp' missing at " + jsonReader.getPath());
        }
    }

    /**
     * Writes all four keys in fixed order; a null model is refused rather than written as JSON
     * null.
     */
    public final void toJson(JsonWriter jsonWriter, ResponseModel responseModel) throws IOException {
        Intrinsics.checkParameterIsNotNull(jsonWriter, "writer");
        if (responseModel != null) {
            jsonWriter.beginObject();
            jsonWriter.name("status");
            this.stringAdapter.toJson(jsonWriter, responseModel.status);
            jsonWriter.name("description");
            this.stringAdapter.toJson(jsonWriter, responseModel.description);
            jsonWriter.name("userId");
            this.stringAdapter.toJson(jsonWriter, responseModel.userId);
            jsonWriter.name("timestamp");
            this.timeAdapter.toJson(jsonWriter, responseModel.timestamp);
            jsonWriter.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    /**
     * Returns a fixed label naming ResponseModel, not its contents.
     */
    public final String toString() {
        return "GeneratedJsonAdapter(ResponseModel)";
    }
}
