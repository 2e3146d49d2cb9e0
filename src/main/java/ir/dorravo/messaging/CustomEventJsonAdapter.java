/*
 * Converts CustomEvent to and from JSON for Moshi. The constructor resolves every delegate adapter
 * from Moshi once and fixes the list of nine known keys. fromJson reads keys in any order into
 * locals, fails at once on an explicit JSON null, then checks the required fields and builds the
 * event. toJson writes all nine keys in a fixed order, using "timestamp" for the time just as
 * fromJson expects. The class extends the raw JsonAdapter type, so both directions work with
 * Object and cast to CustomEvent.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import ir.dorravo.utils.Time;

import java.io.IOException;
import java.util.Map;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

final public class CustomEventJsonAdapter extends JsonAdapter {
    /**
     * The order of names here sets the index selectName returns: "type" is 0, "id" 1 and so on up
     * to "metrics" at 8, which the switch in fromJson relies on.
     */
    private final JsonReader.Options options;

    private final JsonAdapter<EventType> eventTypeAdapter;
    /**
     * One String adapter serves id, sessionId and name, since all three are plain strings.
     */
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Integer> intAdapter;
    private final JsonAdapter<Time> timeAdapter;
    private final JsonAdapter<SendMode> sendPriorityAdapter;
    private final JsonAdapter<Map<String, String>> mapOfStringNullableStringAdapter;
    private final JsonAdapter<Map<String, Double>> mapOfStringDoubleAdapter;

    public CustomEventJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        // "timestamp" sits at index 4, so a JSON time is read into the time field even though the
        // field itself is named time.
        JsonReader.Options readerOptions = JsonReader.Options.of("type", "id", "sessionId", "sessionNum", "timestamp", "sendPriority", "name", "attributes", "metrics");
        Intrinsics.checkExpressionValueIsNotNull(readerOptions, "JsonReader.Options.of(\"t\u2026 \"attributes\", \"metrics\")");
        options = readerOptions;
        JsonAdapter<EventType> adapter = moshi.adapter(EventType.class, SetsKt.emptySet(), "type");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<EventType>\u2026tions.emptySet(), \"type\")");
        eventTypeAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkExpressionValueIsNotNull(adapter2, "moshi.adapter<String>(St\u2026ections.emptySet(), \"id\")");
        stringAdapter = adapter2;
        // Integer.TYPE asks Moshi for the primitive int adapter, matching the primitive sessionNum
        // field.
        JsonAdapter<Integer> adapter3 = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "sessionNum");
        Intrinsics.checkExpressionValueIsNotNull(adapter3, "moshi.adapter<Int>(Int::\u2026emptySet(), \"sessionNum\")");
        intAdapter = adapter3;
        JsonAdapter<Time> adapter4 = moshi.adapter(Time.class, SetsKt.emptySet(), "time");
        Intrinsics.checkExpressionValueIsNotNull(adapter4, "moshi.adapter<Time>(Time\u2026tions.emptySet(), \"time\")");
        timeAdapter = adapter4;
        JsonAdapter<SendMode> adapter5 = moshi.adapter(SendMode.class, SetsKt.emptySet(), "sendPriority");
        Intrinsics.checkExpressionValueIsNotNull(adapter5, "moshi.adapter<SendPriori\u2026ptySet(), \"sendPriority\")");
        sendPriorityAdapter = adapter5;
        // The map adapters are looked up with parameterized types built by Types, because a plain
        // Map.class would lose the key and value types.
        JsonAdapter<Map<String, String>> adapter6 = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class), SetsKt.emptySet(), "attributes");
        Intrinsics.checkExpressionValueIsNotNull(adapter6, "moshi.adapter<Map<String\u2026emptySet(), \"attributes\")");
        mapOfStringNullableStringAdapter = adapter6;
        JsonAdapter<Map<String, Double>> adapter7 = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Double.class), SetsKt.emptySet(), "metrics");
        Intrinsics.checkExpressionValueIsNotNull(adapter7, "moshi.adapter<Map<String\u2026ns.emptySet(), \"metrics\")");
        mapOfStringDoubleAdapter = adapter7;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkParameterIsNotNull(reader, "reader");
        reader.beginObject();
        EventType type = null;
        // sessionNum is boxed here so null can mean "not seen yet"; the primitive field cannot
        // hold that state.
        Integer sessionNum = null;
        String id = null;
        String sessionId = null;
        Time time = null;
        SendMode sendPriority = null;
        String name = null;
        Map<String, String> attributes = null;
        Map<String, Double> metrics = null;

        // Loops until the current object has no more names; a key seen twice keeps the later
        // value, because each case just reassigns its local.
        while (true) {
            if (!reader.hasNext()) break;

            switch (reader.selectName(options)){
                // selectName returns -1 for any key not in options, and both the name and its
                // whole value are skipped so unknown fields are ignored instead of failing.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A "type" key present with a JSON null fails here, but a missing "type" key
                    // is allowed because type is left out of the required checks below.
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
                    // The parsed value goes into a separate local first so the null check happens
                    // before it is stored in sessionNum, which must stay null only when the key
                    // was absent.
                    Integer parsedSessionNum = intAdapter.fromJson(reader);
                    if (parsedSessionNum == null) {
                        throw new JsonDataException("Non-null value 'sessionNum' was null at " + reader.getPath());
                    }
                    sessionNum = parsedSessionNum;
                    break;
                case 4:
                    time = timeAdapter.fromJson(reader);
                    if (time == null) {
                        throw new JsonDataException("Non-null value 'time' was null at " + reader.getPath());
                    }
                    break;
                case 5:
                    sendPriority = sendPriorityAdapter.fromJson(reader);
                    if (sendPriority == null) {
                        throw new JsonDataException("Non-null value 'sendPriority' was null at " + reader.getPath());
                    }
                    break;
                case 6:
                    name = stringAdapter.fromJson(reader);
                    if (name == null) {
                        throw new JsonDataException("Non-null value 'name' was null at " + reader.getPath());
                    }
                    break;
                case 7:
                    attributes = mapOfStringNullableStringAdapter.fromJson(reader);
                    if (attributes == null) {
                        throw new JsonDataException("Non-null value 'attributes' was null at " + reader.getPath());
                    }
                    break;
                case 8:
                    metrics = mapOfStringDoubleAdapter.fromJson(reader);
                    if (metrics == null) {
                        throw new JsonDataException("Non-null value 'metrics' was null at " + reader.getPath());
                    }
                    break;
                // selectName only yields -1 or an index into the nine options, so this branch is
                // never reached with the current options.
                default:
                    break;
            }
        }
        // The required-field checks run only after the whole object is consumed, so the reader
        // ends up past the closing brace and getPath reports the object's position.
        reader.endObject();
        // Checks run in a fixed order and only the first missing field is reported; for JSON with
        // neither id nor name, the error names only id.
        if (id == null) {
            throw new JsonDataException("Required property 'id' missing at " + reader.getPath());
        } else if (sessionId == null) {
            throw new JsonDataException("Required property 'sessionId' missing at " + reader.getPath());
        } else if (sessionNum == null) {
            throw new JsonDataException("Required property 'sessionNum' missing at " + reader.getPath());
        } else if (time == null) {
            throw new JsonDataException("Required property 'time' missing at " + reader.getPath());
        } else if (sendPriority == null) {
            throw new JsonDataException("Required property 'sendPriority' missing at " + reader.getPath());
        } else if (name == null) {
            throw new JsonDataException("Required property 'name' missing at " + reader.getPath());
        } else if (attributes == null) {
            throw new JsonDataException("Required property 'attributes' missing at " + reader.getPath());
        } else if (metrics != null) {
            // The event is built with a placeholder type so the constructor can run before the
            // parsed type is applied; copy then passes along the same map references instead of
            // new maps.
            CustomEvent customEvent = new CustomEvent(EventType.CUSTOM, id, sessionId, sessionNum, time, sendPriority, name, attributes, metrics);
            // The type defaults to CUSTOM unless one was read from the JSON
            return customEvent.copy(type == null ? customEvent.type : type, customEvent.id, customEvent.sessionId, customEvent.sessionNum, customEvent.time, customEvent.sendPriority, customEvent.name, customEvent.attributes, customEvent.metrics);
        } else {
            throw new JsonDataException("Required property 'metrics' missing at " + reader.getPath());
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // The cast runs before any check, so a value of another class throws ClassCastException,
        // while null passes the cast and reaches the error below.
        CustomEvent customEvent = (CustomEvent) value;
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        if (customEvent != null) {
            writer.beginObject();
            writer.name("type");
            eventTypeAdapter.toJson(writer, customEvent.type);
            writer.name("id");
            stringAdapter.toJson(writer, customEvent.id);
            writer.name("sessionId");
            stringAdapter.toJson(writer, customEvent.sessionId);
            writer.name("sessionNum");
            // The primitive sessionNum is boxed because the int adapter is typed as
            // JsonAdapter<Integer>.
            intAdapter.toJson(writer, Integer.valueOf(customEvent.sessionNum));
            // Written as "timestamp" so that output read back by fromJson lands at option index 4.
            writer.name("timestamp");
            timeAdapter.toJson(writer, customEvent.time);
            writer.name("sendPriority");
            sendPriorityAdapter.toJson(writer, customEvent.sendPriority);
            writer.name("name");
            stringAdapter.toJson(writer, customEvent.name);
            writer.name("attributes");
            mapOfStringNullableStringAdapter.toJson(writer, customEvent.attributes);
            writer.name("metrics");
            mapOfStringDoubleAdapter.toJson(writer, customEvent.metrics);
            writer.endObject();
            return;
        }
        // A null event is rejected rather than written as JSON null; Moshi's nullSafe wrapper is
        // the way to let null through.
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(CustomEvent)";
    }
}
