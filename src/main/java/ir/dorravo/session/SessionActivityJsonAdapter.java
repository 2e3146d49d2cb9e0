/*
 * Moshi JSON adapter for SessionActivity. fromJson reads an object's fields in any order, maps
 * each known key through options to a per-type adapter, skips unknown keys, and builds the
 * activity only once all four fields have been seen with non-null values. toJson writes the same
 * four keys in a fixed order.
 */
package ir.dorravo.session;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.collections.SetsKt;

import ir.dorravo.utils.Time;

public final class SessionActivityJsonAdapter extends JsonAdapter<SessionActivity> {
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Time> timeAdapter;
    private final JsonAdapter<Long> longAdapter;

    public SessionActivityJsonAdapter(Moshi moshi) {
        // The option order fixes the indexes that fromJson branches on: 0 name, 1 startTime, 2
        // originalStartTime, 3 duration; reordering here means changing those branches too.
        this.options = JsonReader.Options.of("name", "startTime", "originalStartTime", "duration");

        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");

        // Requested with no qualifier annotations and reused for both startTime and
        // originalStartTime, so both fields share one JSON form.
        this.timeAdapter = moshi.adapter(Time.class, SetsKt.emptySet(), "startTime");

        // Uses the primitive long type; the adapter still yields a boxed Long, which fromJson
        // null-checks.
        this.longAdapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "duration");
    }

    @Override // com.squareup.moshi.JsonAdapter
    public SessionActivity fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String name = null;
        Time startTime = null;
        Time originalStartTime = null;
        // Boxed so that null means the key has not been read yet, as distinct from a real value of
        // 0.
        Long duration = null;
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; that key and its value are
            // skipped, so extra JSON fields are ignored.
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index == 0) {
                    String nameValue = this.stringAdapter.fromJson(reader);
                    // An explicit JSON null is rejected at once rather than treated as absent; if
                    // a key repeats, the later value overwrites the earlier one.
                    if (nameValue != null) {
                        name = nameValue;
                    } else {
                        throw new JsonDataException("Non-null value 'name' was null at " + reader.getPath());
                    }
                } else if (index == 1) {
                    Time startTimeValue = this.timeAdapter.fromJson(reader);
                    if (startTimeValue != null) {
                        startTime = startTimeValue;
                    } else {
                        throw new JsonDataException("Non-null value 'startTime' was null at " + reader.getPath());
                    }
                } else if (index == 2) {
                    Time originalStartTimeValue = this.timeAdapter.fromJson(reader);
                    if (originalStartTimeValue != null) {
                        originalStartTime = originalStartTimeValue;
                    } else {
                        throw new JsonDataException("Non-null value 'originalStartTime' was null at " + reader.getPath());
                    }
                } else if (index == 3) {
                    Long durationValue = this.longAdapter.fromJson(reader);
                    if (durationValue != null) {
                        duration = durationValue;
                    } else {
                        throw new JsonDataException("Non-null value 'duration' was null at " + reader.getPath());
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked in field order, so when several keys are missing only the first is reported; for
        // example {"duration":5} fails on 'name'.
        if (name == null) {
            throw new JsonDataException("Required property 'name' missing at " + reader.getPath());
        } else if (startTime == null) {
            throw new JsonDataException("Required property 'startTime' missing at " + reader.getPath());
        } else if (originalStartTime == null) {
            throw new JsonDataException("Required property 'originalStartTime' missing at " + reader.getPath());
        } else if (duration != null) {
            return new SessionActivity(name, startTime, originalStartTime, duration.longValue());
        } else {
            throw new JsonDataException("Required property 'duration' missing at " + reader.getPath());
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter writer, SessionActivity sessionActivity) throws IOException {
        // Null input throws instead of writing JSON null, so this adapter does not tolerate null
        // on its own.
        if (sessionActivity != null) {
            writer.beginObject();
            writer.name("name");
            this.stringAdapter.toJson(writer, sessionActivity.name);
            writer.name("startTime");
            this.timeAdapter.toJson(writer, sessionActivity.startTime);
            writer.name("originalStartTime");
            this.timeAdapter.toJson(writer, sessionActivity.originalStartTime);
            writer.name("duration");
            this.longAdapter.toJson(writer, Long.valueOf(sessionActivity.duration));
            writer.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        // Fixed label, used only when the adapter is displayed.
        return "GeneratedJsonAdapter(SessionActivity)";
    }
}
