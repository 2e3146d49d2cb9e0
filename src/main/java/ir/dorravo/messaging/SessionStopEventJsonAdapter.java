/*
 * Maps SessionStopEvent to and from a JSON object with keys type, id, sessionId, sessionNum,
 * timestamp, sendPriority, flow and duration. The constructor looks up one delegate adapter per
 * field type, including a parameterized List<String> adapter for the screen flow. fromJson walks
 * the object, keeping values in nullable locals, and validates the required ones once the object
 * closes. It then builds the event with SESSION_STOP and a null flow and copies in whatever the
 * input supplied. toJson writes all eight keys in a fixed order. Unknown keys are skipped; type
 * and flow are the only keys that may be absent.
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
import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SessionStopEventJsonAdapter
        extends JsonAdapter {
    /**
     * Names are matched by position: 0 is type through 7 for duration, the same numbers the switch
     * in fromJson uses, so the list and the cases must change together.
     */
    private final JsonReader.Options options;

    private final JsonAdapter<EventType> eventTypeAdapter;

    /**
     * One String adapter serves both id and sessionId.
     */
    private final JsonAdapter<String> stringAdapter;

    private final JsonAdapter<Integer> intAdapter;

    private final JsonAdapter<Time> timeAdapter;

    private final JsonAdapter<SendMode> sendPriorityAdapter;

    /**
     * Built from Types.newParameterizedType so Moshi knows the elements are String; a raw
     * List.class would carry no element type.
     */
    private final JsonAdapter<List<String>> nullableListOfStringAdapter;

    /**
     * Resolved from Long.TYPE, the primitive long, for the duration.
     */
    private final JsonAdapter<Long> longAdapter;

    public SessionStopEventJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        JsonReader.Options jsonOptions = JsonReader.Options.of("type", "id", "sessionId", "sessionNum", "timestamp", "sendPriority", "flow", "duration");
        Intrinsics.checkExpressionValueIsNotNull(jsonOptions, "JsonReader.Options.of(\"t…ity\", \"flow\", \"duration\")");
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

        JsonAdapter sendModeAdapter = moshi.adapter(SendMode.class, SetsKt.emptySet(), "sendPriority");
        Intrinsics.checkExpressionValueIsNotNull(sendModeAdapter, "moshi.adapter<SendPriori…ptySet(), \"sendPriority\")");
        this.sendPriorityAdapter = sendModeAdapter;

        JsonAdapter listAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{String.class}), SetsKt.emptySet(), "screenFlow");
        Intrinsics.checkExpressionValueIsNotNull(listAdapter, "moshi.adapter<List<Strin…emptySet(), \"screenFlow\")");
        this.nullableListOfStringAdapter = listAdapter;

        JsonAdapter longValueAdapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "duration");
        Intrinsics.checkExpressionValueIsNotNull(longValueAdapter, "moshi.adapter<Long>(Long…s.emptySet(), \"duration\")");
        this.longAdapter = longValueAdapter;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkParameterIsNotNull(reader, "reader");
        reader.beginObject();
        // Every local starts null so absence can be detected after the loop; sessionNum and
        // duration are boxed so that 0 stays distinct from a missing key.
        EventType type = null;
        String id = null;
        String sessionId = null;
        Integer sessionNum = null;
        Time time = null;
        SendMode sendPriority = null;
        List<String> screenFlow = null;
        // Tracks whether "flow" was present, since it may legitimately be null
        boolean screenFlowSet = false;
        Long duration = null;

        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // After selectName fails to match, the name is still pending, so skipName consumes
                // it before skipValue drops its value, nested content included.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A repeated key overwrites the earlier value in every case below, so the last
                    // occurrence wins.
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
                case 5:
                    // A JSON null for sendPriority is an error, matching the constructor's
                    // non-null check on that field.
                    sendPriority = sendPriorityAdapter.fromJson(reader);
                    if (sendPriority == null) {
                        throw new JsonDataException("Non-null value 'sendPriority' was null at " + reader.getPath());
                    }
                    break;
                case 6:
                    // No null check here: a JSON null for flow is accepted and stored as a null
                    // list.
                    screenFlow = nullableListOfStringAdapter.fromJson(reader);
                    screenFlowSet = true;
                    break;
                case 7:
                    Long durationValue = longAdapter.fromJson(reader);
                    if (durationValue == null) {
                        throw new JsonDataException("Non-null value 'duration' was null at " + reader.getPath());
                    }
                    duration = durationValue;
                    break;
            }
        }
        reader.endObject();
        // Checks run in a fixed order, so the first missing key among id, sessionId, sessionNum,
        // time, sendPriority and duration is the one named in the error; type and flow are never
        // required.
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
            } else if (sendPriority == null) {
                throw new JsonDataException("Required property 'sendPriority' missing at " + reader.getPath());
            } else if (duration == null) {
                throw new JsonDataException("Required property 'duration' missing at " + reader.getPath());
            } else {
                // Unboxes duration, which cannot be null here because the branch above threw in
                // that case.
                long duration_ = duration;
                // Starting from SESSION_STOP and a null flow lets the copy substitute only values
                // the input provided; input with neither type nor flow yields an event with
                // SESSION_STOP and a null screenFlow.
                SessionStopEvent event = new SessionStopEvent(EventType.SESSION_STOP, id, sessionId, sessionNum_, time, sendPriority, null, duration_);

                return event.copy(
                        type == null ? event.type : type,
                        event.id,
                        event.sessionId,
                        event.sessionNum,
                        event.time,
                        event.sendPriority,
                        screenFlowSet ? screenFlow : event.screenFlow,
                        event.duration);
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // The cast comes before the null test, so a value of another class throws
        // ClassCastException instead of the message below.
        SessionStopEvent event = (SessionStopEvent) value;
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        // Null input is refused; wrap this adapter with nullSafe() to emit JSON null instead.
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

            writer.name("timestamp");
            // The time field goes out under "timestamp", the key fromJson reads at index 4.
            timeAdapter.toJson(writer, event.time);

            writer.name("sendPriority");
            sendPriorityAdapter.toJson(writer, event.sendPriority);

            writer.name("flow");
            // screenFlow may be null here and is handed to the list adapter unchanged; it is the
            // only value this method writes without a non-null guarantee from the constructor.
            nullableListOfStringAdapter.toJson(writer, event.screenFlow);

            writer.name("duration");
            longAdapter.toJson(writer, Long.valueOf(event.duration));

            writer.endObject();
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(SessionStopEvent)";
    }
}
