/*
 * Converts SystemEvent objects to and from JSON objects keyed type, id, timestamp, sendPriority,
 * name and data, through Moshi. The constructor resolves one delegate adapter per field type and
 * builds the key options, which fromJson and toJson then share. Reading stores each key's value in
 * a local and throws on any explicit null. It then requires every key except type; an absent type
 * becomes METRIX_MESSAGE through the mask constructor of SystemEvent. Writing emits all six keys
 * in the order the options list them.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.collections.SetsKt;

import ir.dorravo.utils.Time;

import java.io.IOException;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SystemEventJsonAdapter extends JsonAdapter<SystemEvent> {
    /**
     * Indices 0 to 5 of the options list are the case labels in fromJson, so the list and the
     * switch must change together.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<EventType> nullableEventTypeAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<Time> nullableTimeAdapter;
    private final JsonAdapter<SendMode> nullableSendModeAdapter;
    private final JsonAdapter<MessageName> nullableMessageNameAdapter;
    private final JsonAdapter<Map<String, String>> nullableMapOfStringStringAdapter;

    public SystemEventJsonAdapter(Moshi moshi) {
        // Fails fast on a null Moshi before any adapter lookup.
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("type", "id", "timestamp", "sendPriority", "name", "data");
        Intrinsics.checkExpressionValueIsNotNull(of, "JsonReader.Options.of(\"t\u2026riority\", \"name\", \"data\")");
        this.options = of;
        JsonAdapter<EventType> eventTypeAdapter = moshi.adapter(EventType.class, SetsKt.emptySet(), "type");
        Intrinsics.checkExpressionValueIsNotNull(eventTypeAdapter, "moshi.adapter<EventType>\u2026tions.emptySet(), \"type\")");
        this.nullableEventTypeAdapter = eventTypeAdapter;
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkExpressionValueIsNotNull(stringAdapter, "moshi.adapter<String>(St\u2026ections.emptySet(), \"id\")");
        this.nullableStringAdapter = stringAdapter;
        JsonAdapter<Time> timeAdapter = moshi.adapter(Time.class, SetsKt.emptySet(), "time");
        Intrinsics.checkExpressionValueIsNotNull(timeAdapter, "moshi.adapter<Time>(Time\u2026tions.emptySet(), \"time\")");
        this.nullableTimeAdapter = timeAdapter;
        JsonAdapter<SendMode> sendModeAdapter = moshi.adapter(SendMode.class, SetsKt.emptySet(), "sendPriority");
        Intrinsics.checkExpressionValueIsNotNull(sendModeAdapter, "moshi.adapter<SendPriori\u2026ptySet(), \"sendPriority\")");
        this.nullableSendModeAdapter = sendModeAdapter;
        JsonAdapter<MessageName> messageNameAdapter = moshi.adapter(MessageName.class, SetsKt.emptySet(), "messageName");
        Intrinsics.checkExpressionValueIsNotNull(messageNameAdapter, "moshi.adapter<MetrixMess\u2026mptySet(), \"messageName\")");
        this.nullableMessageNameAdapter = messageNameAdapter;
        // Map<String, String> is built as a parameterized type so Moshi picks a map adapter for
        // string keys and string values.
        JsonAdapter<Map<String, String>> mapAdapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class), SetsKt.emptySet(), "data");
        Intrinsics.checkExpressionValueIsNotNull(mapAdapter, "moshi.adapter<Map<String\u2026tions.emptySet(), \"data\")");
        this.nullableMapOfStringStringAdapter = mapAdapter;
    }

    @Override
    public SystemEvent fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkParameterIsNotNull(jsonReader, "reader");
        jsonReader.beginObject();
        // These stay null until their key appears, and explicit nulls throw at once, so a null
        // after the loop means the key was absent.
        EventType eventType = null;
        String id = null;
        Time time = null;
        SendMode sendMode = null;
        MessageName messageName = null;
        Map<String, String> data = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    // Unknown keys are skipped together with their whole values, nested ones
                    // included, so extra input fields do not fail the read.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    eventType = this.nullableEventTypeAdapter.fromJson(jsonReader);
                    if (eventType == null) {
                        throw new JsonDataException("Non-null value 'type' was null at " + jsonReader.getPath());
                    }
                    break;
                case 1:
                    id = this.nullableStringAdapter.fromJson(jsonReader);
                    if (id == null) {
                        throw new JsonDataException("Non-null value 'id' was null at " + jsonReader.getPath());
                    }
                    break;
                case 2:
                    time = this.nullableTimeAdapter.fromJson(jsonReader);
                    if (time == null) {
                        throw new JsonDataException("Non-null value 'time' was null at " + jsonReader.getPath());
                    }
                    break;
                case 3:
                    sendMode = this.nullableSendModeAdapter.fromJson(jsonReader);
                    if (sendMode == null) {
                        throw new JsonDataException("Non-null value 'sendPriority' was null at " + jsonReader.getPath());
                    }
                    break;
                case 4:
                    messageName = this.nullableMessageNameAdapter.fromJson(jsonReader);
                    if (messageName == null) {
                        // Messages name the Java field, so a null under the JSON key name is
                        // reported as 'messageName', and one under timestamp as 'time'.
                        throw new JsonDataException("Non-null value 'messageName' was null at " + jsonReader.getPath());
                    }
                    break;
                case 5:
                    data = this.nullableMapOfStringStringAdapter.fromJson(jsonReader);
                    if (data == null) {
                        throw new JsonDataException("Non-null value 'data' was null at " + jsonReader.getPath());
                    }
                    break;
            }
        }
        // The object is closed before the required checks, so the path they report is taken once
        // the whole object has been consumed.
        jsonReader.endObject();
        // Checks run in the order id, time, sendPriority, messageName, data, so only the first
        // missing key is reported; e.g. input holding only type and data fails on id.
        if (id == null) {
            throw new JsonDataException("Required property 'id' missing at " + jsonReader.getPath());
        }
        if (time == null) {
            throw new JsonDataException("Required property 'time' missing at " + jsonReader.getPath());
        }
        if (sendMode == null) {
            throw new JsonDataException("Required property 'sendPriority' missing at " + jsonReader.getPath());
        }
        if (messageName == null) {
            throw new JsonDataException("Required property 'messageName' missing at " + jsonReader.getPath());
        }
        // data is checked last and, unlike the others, guards the success path, so reaching the
        // construction means all five required values are non-null.
        if (data != null) {
            // Mask 1 fills in the default type
            SystemEvent event = new SystemEvent(null, id, time, sendMode, messageName, data, 1);
            // copy keeps every field of the default-built event and swaps in the read type only
            // when the type key was present; e.g. with no type key the result has METRIX_MESSAGE.
            return event.copy(eventType == null ? event.type : eventType, event.id, event.time, event.sendPriority, event.messageName, event.data);
        }
        throw new JsonDataException("Required property 'data' missing at " + jsonReader.getPath());
    }

    @Override
    public void toJson(JsonWriter writer, SystemEvent systemEvent) throws IOException {
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        // A null event skips all writing and falls through to the exception below, so nothing is
        // emitted before it is thrown.
        if (systemEvent != null) {
            // All six keys are written on every call, in the order of the read options, with time
            // under timestamp and messageName under name.
            writer.beginObject();
            writer.name("type");
            this.nullableEventTypeAdapter.toJson(writer, systemEvent.type);
            writer.name("id");
            this.nullableStringAdapter.toJson(writer, systemEvent.id);
            writer.name("timestamp");
            this.nullableTimeAdapter.toJson(writer, systemEvent.time);
            writer.name("sendPriority");
            this.nullableSendModeAdapter.toJson(writer, systemEvent.sendPriority);
            writer.name("name");
            this.nullableMessageNameAdapter.toJson(writer, systemEvent.messageName);
            writer.name("data");
            this.nullableMapOfStringStringAdapter.toJson(writer, systemEvent.data);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(SystemEvent)";
    }
}
