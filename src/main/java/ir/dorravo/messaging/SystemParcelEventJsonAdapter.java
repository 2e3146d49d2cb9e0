/*
 * Converts a SystemParcelEvent to and from a JSON object with the keys "type", "id", "timestamp",
 * "name" and "data". Reading walks the object once, hands each known key to the Moshi adapter for
 * its field type, skips unknown keys, and only after the object closes checks which required
 * values were seen. Writing emits all five keys in that fixed order. The "timestamp" and "name"
 * keys fill the time and messageName properties, and the error messages use those property names
 * rather than the JSON keys.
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

public final class SystemParcelEventJsonAdapter extends JsonAdapter<SystemParcelEvent> {

    /**
     * Built from the key list below; its position numbers are the case labels in fromJson.
     */
    private final JsonReader.Options options;

    private final JsonAdapter<EventType> eventTypeAdapter;

    private final JsonAdapter<String> stringAdapter;

    private final JsonAdapter<Time> timeAdapter;

    private final JsonAdapter<MessageName> metrixMessageAdapter;

    private final JsonAdapter<Map<String, String>> mapOfStringStringAdapter;

    public SystemParcelEventJsonAdapter(Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        // The empty set asks Moshi for the plain, unqualified adapter of each field type.
        JsonAdapter<EventType> eventTypeJsonAdapter = moshi.adapter(EventType.class, SetsKt.emptySet(), "type");
        Intrinsics.checkExpressionValueIsNotNull(eventTypeJsonAdapter, "moshi.adapter<EventType>…tions.emptySet(), \"type\")");
        this.eventTypeAdapter = eventTypeJsonAdapter;
        JsonAdapter<String> stringJsonAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkExpressionValueIsNotNull(stringJsonAdapter, "moshi.adapter<String>(St…ections.emptySet(), \"id\")");
        this.stringAdapter = stringJsonAdapter;
        JsonAdapter<Time> timeJsonAdapter = moshi.adapter(Time.class, SetsKt.emptySet(), "time");
        Intrinsics.checkExpressionValueIsNotNull(timeJsonAdapter, "moshi.adapter<Time>(Time…tions.emptySet(), \"time\")");
        this.timeAdapter = timeJsonAdapter;
        JsonAdapter<MessageName> messageNameJsonAdapter = moshi.adapter(MessageName.class, SetsKt.emptySet(), "messageName");
        Intrinsics.checkExpressionValueIsNotNull(messageNameJsonAdapter, "moshi.adapter<MetrixMess…mptySet(), \"messageName\")");
        this.metrixMessageAdapter = messageNameJsonAdapter;
        JsonAdapter<Map<String, String>> mapJsonAdapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class), SetsKt.emptySet(), "data");
        Intrinsics.checkExpressionValueIsNotNull(mapJsonAdapter, "moshi.adapter<Map<String…tions.emptySet(), \"data\")");
        this.mapOfStringStringAdapter = mapJsonAdapter;
        // Order matters: "type" is index 0, "id" 1, "timestamp" 2, "name" 3 and "data" 4, matching
        // the switch cases; reordering this list without the cases would store values in the wrong
        // fields.
        JsonReader.Options readerOptions = JsonReader.Options.of("type", "id", "timestamp", "name", "data");
        Intrinsics.checkExpressionValueIsNotNull(readerOptions, "JsonReader.Options.of(\"t…mestamp\", \"name\", \"data\")");
        this.options = readerOptions;
    }

    public SystemParcelEvent fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkParameterIsNotNull(jsonReader, "reader");
        // Expects the next token to be an object start; any other token makes beginObject throw.
        jsonReader.beginObject();
        EventType eventType = null;
        String id = null;
        Time time = null;
        MessageName messageName = null;
        Map<String, String> data = null;
        // A key repeated in the object is read again and the later value replaces the earlier one.
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // Unknown keys are skipped together with their values, so extra fields in the
                // input do not cause an error.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    eventType = this.eventTypeAdapter.fromJson(jsonReader);
                    // An explicit JSON null is rejected even for "type", although leaving that key
                    // out entirely is allowed.
                    if (eventType == null) {
                        throw new JsonDataException("Non-null value 'type' was null at " + jsonReader.getPath());
                    }
                    break;
                case 1:
                    id = this.stringAdapter.fromJson(jsonReader);
                    if (id == null) {
                        throw new JsonDataException("Non-null value 'id' was null at " + jsonReader.getPath());
                    }
                    break;
                case 2:
                    time = this.timeAdapter.fromJson(jsonReader);
                    if (time == null) {
                        throw new JsonDataException("Non-null value 'time' was null at " + jsonReader.getPath());
                    }
                    break;
                case 3:
                    messageName = this.metrixMessageAdapter.fromJson(jsonReader);
                    if (messageName == null) {
                        throw new JsonDataException("Non-null value 'messageName' was null at " + jsonReader.getPath());
                    }
                    break;
                case 4:
                    data = this.mapOfStringStringAdapter.fromJson(jsonReader);
                    if (data == null) {
                        throw new JsonDataException("Non-null value 'data' was null at " + jsonReader.getPath());
                    }
                    break;
            }
        }
        // Consumes the closing brace before validating, so the reader is already past this object
        // when a missing-property error is thrown.
        jsonReader.endObject();
        // Required values are checked in the order id, time, messageName, data, and only the first
        // one missing is reported; for example {"id":"e1","name":"fcmToken","data":{}} fails with
        // the message about 'time', and adding a valid "timestamp" would instead return an event
        // typed METRIX_MESSAGE.
        if (id == null) {
            throw new JsonDataException("Required property 'id' missing at " + jsonReader.getPath());
        } else if (time == null) {
            throw new JsonDataException("Required property 'time' missing at " + jsonReader.getPath());
        } else if (messageName == null) {
            throw new JsonDataException("Required property 'messageName' missing at " + jsonReader.getPath());
        } else if (data != null) {
            // The type falls back to METRIX_MESSAGE when absent from the JSON
            return new SystemParcelEvent(eventType != null ? eventType : EventType.METRIX_MESSAGE, id, time, messageName, data);
        } else {
            throw new JsonDataException("Required property 'data' missing at " + jsonReader.getPath());
        }
    }

    /**
     * Writes the type even when it came from the fallback, so reading and then writing an event
     * always produces an explicit "type" key.
     */
    public void toJson(JsonWriter jsonWriter, SystemParcelEvent systemParcelEvent) throws IOException {
        Intrinsics.checkParameterIsNotNull(jsonWriter, "writer");
        if (systemParcelEvent != null) {
            jsonWriter.beginObject();
            jsonWriter.name("type");
            this.eventTypeAdapter.toJson(jsonWriter, systemParcelEvent.getType());
            jsonWriter.name("id");
            this.stringAdapter.toJson(jsonWriter, systemParcelEvent.getId());
            jsonWriter.name("timestamp");
            this.timeAdapter.toJson(jsonWriter, systemParcelEvent.getTime());
            jsonWriter.name("name");
            this.metrixMessageAdapter.toJson(jsonWriter, systemParcelEvent.getMessageName());
            jsonWriter.name("data");
            this.mapOfStringStringAdapter.toJson(jsonWriter, systemParcelEvent.getData());
            jsonWriter.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    /**
     * Returns a fixed label that names SystemParcelEvent rather than any field values.
     */
    public String toString() {
        return "GeneratedJsonAdapter(SystemParcelEvent)";
    }
}
