/*
 * Reads and writes SessionStartParcelEvent as a flat JSON object with keys type, id, sessionId,
 * sessionNum and timestamp. The constructor resolves one delegate adapter per field type from the
 * given Moshi instance. fromJson matches each name against a precompiled option list, keeps each
 * value in a nullable local, then checks the required ones and builds the event. toJson writes all
 * five keys in a fixed order. Unknown keys are skipped, a JSON null for a known key is rejected,
 * and only type may be absent.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import ir.dorravo.utils.Time;

import java.io.IOException;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SessionStartParcelEventJsonAdapter
        extends JsonAdapter {
    /**
     * The order of names here fixes the indices 0 to 4 that the switch in fromJson matches on;
     * reordering the names without the cases would route values into the wrong fields.
     */
    private final JsonReader.Options options;

    private final JsonAdapter<EventType> eventTypeAdapter;

    /**
     * One String adapter serves both id and sessionId.
     */
    private final JsonAdapter<String> stringAdapter;

    private final JsonAdapter<Integer> intAdapter;

    private final JsonAdapter<Time> timeAdapter;

    public SessionStartParcelEventJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        JsonReader.Options jsonOptions = JsonReader.Options.of("type", "id", "sessionId", "sessionNum", "timestamp");
        Intrinsics.checkExpressionValueIsNotNull(jsonOptions, "JsonReader.Options.of(\"t…sessionNum\", \"timestamp\")");
        this.options = jsonOptions;

        JsonAdapter typeAdapter = moshi.adapter(EventType.class, SetsKt.emptySet(), "type");
        Intrinsics.checkExpressionValueIsNotNull(typeAdapter, "moshi.adapter<EventType>…tions.emptySet(), \"type\")");
        this.eventTypeAdapter = typeAdapter;

        JsonAdapter stringValueAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkExpressionValueIsNotNull(stringValueAdapter, "moshi.adapter<String>(St…ections.emptySet(), \"id\")");
        this.stringAdapter = stringValueAdapter;

        JsonAdapter intValueAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "sessionNum");
        Intrinsics.checkExpressionValueIsNotNull(intValueAdapter, "moshi.adapter<Int>(Int::…emptySet(), \"sessionNum\")");
        this.intAdapter = intValueAdapter;

        JsonAdapter timeValueAdapter = moshi.adapter(Time.class, SetsKt.emptySet(), "time");
        Intrinsics.checkExpressionValueIsNotNull(timeValueAdapter, "moshi.adapter<Time>(Time…tions.emptySet(), \"time\")");
        this.timeAdapter = timeValueAdapter;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkParameterIsNotNull(reader, "reader");
        reader.beginObject();
        // Locals start null so that, after the loop, null means the key never appeared; sessionNum
        // is boxed for the same reason, since 0 is a valid session number.
        EventType type = null;
        String id = null;
        String sessionId = null;
        Integer sessionNum = null;
        Time time = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1:
                    // selectName leaves an unmatched name unread, so the name and then its value,
                    // including any nested object or array, must both be skipped to reach the next
                    // entry.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A repeated key overwrites the earlier value, so the last occurrence in the
                    // object wins.
                    type = eventTypeAdapter.fromJson(reader);
                    if (type == null) {
                        throw new JsonDataException("Non-null value 'type' was null at " + reader.getPath());
                    }

                    break;
                case 1:
                    id = stringAdapter.fromJson(reader);
                    if (id == null) {
                        throw new JsonDataException("Non-null value 'id' was null at " + reader.getPath());
                    }

                    break;
                case 2:
                    sessionId = stringAdapter.fromJson(reader);
                    if (sessionId == null) {
                        throw new JsonDataException("Non-null value 'sessionId' was null at " + reader.getPath());
                    }

                    break;
                case 3:
                    Integer sessionNumValue = intAdapter.fromJson(reader);
                    if (sessionNumValue == null) {
                        throw new JsonDataException("Non-null value 'sessionNum' was null at " + reader.getPath());
                    }
                    sessionNum = sessionNumValue;
                    break;
                case 4:
                    time = timeAdapter.fromJson(reader);
                    if (time == null) {
                        throw new JsonDataException("Non-null value 'time' was null at " + reader.getPath());
                    }

                    break;
            }
        }
        reader.endObject();
        // Missing keys are reported in this fixed order, so input lacking both id and time fails
        // naming id.
        if (id == null) {
            throw new JsonDataException("Required property 'id' missing at " + reader.getPath());
        } else if (sessionId == null) {
            throw new JsonDataException("Required property 'sessionId' missing at " + reader.getPath());
        } else if (sessionNum == null) {
            throw new JsonDataException("Required property 'sessionNum' missing at " + reader.getPath());
        } else {
            int sessionNum_ = sessionNum;
            if (time == null) {
                throw new JsonDataException("Required property 'time' missing at " + reader.getPath());
            } else {
                // With no type key, type stays null and the copy below keeps the SESSION_START
                // given to this constructor.
                SessionStartParcelEvent event = new SessionStartParcelEvent(EventType.SESSION_START, id, sessionId, sessionNum_, time);
                // A type read from the JSON replaces the default SESSION_START
                return event.copy(type == null ? event.type : type, event.id, event.sessionId, event.sessionNum, event.time);
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // The cast runs before the null test, so an object of another class fails with
        // ClassCastException rather than the message below.
        SessionStartParcelEvent event = (SessionStartParcelEvent) value;
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        // A null event is refused outright; a caller that needs JSON null output must wrap this
        // adapter with nullSafe(), as the message says.
        if (event == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("type");
            eventTypeAdapter.toJson(writer, event.type);

            writer.name("id");
            stringAdapter.toJson(writer, event.id);

            writer.name("sessionId");
            stringAdapter.toJson(writer, event.sessionId);

            writer.name("sessionNum");
            intAdapter.toJson(writer, Integer.valueOf(event.sessionNum));

            // The time field goes out under "timestamp", the key fromJson reads at index 4.
            writer.name("timestamp");
            timeAdapter.toJson(writer, event.time);

            writer.endObject();
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(SessionStartParcelEvent)";
    }
}
