/*
 * Converts CustomParcelEvent objects to and from JSON objects with Moshi. The constructor asks
 * Moshi once for an adapter for each property type. Both directions reuse those adapters, and one
 * String adapter serves id, sessionId and name. fromJson collects each known key into a local,
 * skips unknown keys, checks that the required values are present and then builds the event.
 * toJson writes all eight keys in a fixed order. The time field travels under the JSON key
 * "timestamp", and an object without a "type" key falls back to EventType.CUSTOM.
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

public final class CustomParcelEventJsonAdapter extends JsonAdapter {
    /**
     * An entry's position in this table is its case number in fromJson's switch: 0 is "type", 4 is
     * "timestamp" and 7 is "metrics". Reordering the names means renumbering the cases.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<EventType> eventTypeAdapter;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Integer> intAdapter;
    private final JsonAdapter<Time> timeAdapter;
    private final JsonAdapter<Map<String, String>> mapOfStringNullableStringAdapter;
    private final JsonAdapter<Map<String, Double>> mapOfStringDoubleAdapter;

    public CustomParcelEventJsonAdapter(Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        this.options = JsonReader.Options.of("type", "id", "sessionId", "sessionNum", "timestamp", "name", "attributes", "metrics");
        Intrinsics.checkExpressionValueIsNotNull(this.options, "JsonReader.Options.of(\"t… \"attributes\", \"metrics\")");
        // Each lookup passes an empty qualifier set, so Moshi returns its plain adapter for that
        // type. The string argument names the property the adapter is for.
        JsonAdapter<EventType> adapter = moshi.adapter(EventType.class, SetsKt.emptySet(), "type");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<EventType>…tions.emptySet(), \"type\")");
        this.eventTypeAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkExpressionValueIsNotNull(adapter2, "moshi.adapter<String>(St…ections.emptySet(), \"id\")");
        this.stringAdapter = adapter2;
        // Integer.TYPE requests the adapter for primitive int rather than for the boxed Integer
        // class.
        JsonAdapter<Integer> adapter3 = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "sessionNum");
        Intrinsics.checkExpressionValueIsNotNull(adapter3, "moshi.adapter<Int>(Int::…emptySet(), \"sessionNum\")");
        this.intAdapter = adapter3;
        JsonAdapter<Time> adapter4 = moshi.adapter(Time.class, SetsKt.emptySet(), "time");
        Intrinsics.checkExpressionValueIsNotNull(adapter4, "moshi.adapter<Time>(Time…tions.emptySet(), \"time\")");
        this.timeAdapter = adapter4;
        // Types.newParameterizedType builds the Map<String, String> type at runtime, because a
        // class literal cannot carry type arguments.
        JsonAdapter<Map<String, String>> adapter5 = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class), SetsKt.emptySet(), "attributes");
        Intrinsics.checkExpressionValueIsNotNull(adapter5, "moshi.adapter<Map<String…emptySet(), \"attributes\")");
        this.mapOfStringNullableStringAdapter = adapter5;
        JsonAdapter<Map<String, Double>> adapter6 = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Double.class), SetsKt.emptySet(), "metrics");
        Intrinsics.checkExpressionValueIsNotNull(adapter6, "moshi.adapter<Map<String…ns.emptySet(), \"metrics\")");
        this.mapOfStringDoubleAdapter = adapter6;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkParameterIsNotNull(reader, "reader");
        // Fails unless the next token opens a JSON object, before any field is read.
        reader.beginObject();
        // Every local starts as null to mark its key as not yet seen. The checks after the loop
        // depend on this to detect missing properties, which is why sessionNum is held boxed.
        Integer sessionNum = null;
        Map<String, String> attributes = null;
        Map<String, Double> metrics = null;
        EventType eventType = null;
        String id = null;
        String sessionId = null;
        Time time = null;
        String name = null;
        // Keys may arrive in any order. When a key repeats, the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // selectName returns -1 for a name not in options. The name and its whole value,
                // nested content included, are then skipped, so unknown keys are ignored.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    EventType typeValue = this.eventTypeAdapter.fromJson(reader);
                    // An explicit JSON null for a known key fails at once, with the reader's path.
                    // A missing key is only caught after the loop.
                    if (typeValue != null) {
                        eventType = typeValue;
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'type' was null at " + reader.getPath());
                    }
                case 1:
                    String idValue = this.stringAdapter.fromJson(reader);
                    if (idValue != null) {
                        id = idValue;
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'id' was null at " + reader.getPath());
                    }
                case 2:
                    String sessionIdValue = this.stringAdapter.fromJson(reader);
                    if (sessionIdValue != null) {
                        sessionId = sessionIdValue;
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'sessionId' was null at " + reader.getPath());
                    }
                case 3:
                    Integer sessionNumValue = this.intAdapter.fromJson(reader);
                    if (sessionNumValue != null) {
                        sessionNum = sessionNumValue;
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'sessionNum' was null at " + reader.getPath());
                    }
                case 4:
                    Time timeValue = this.timeAdapter.fromJson(reader);
                    if (timeValue != null) {
                        time = timeValue;
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'time' was null at " + reader.getPath());
                    }
                case 5:
                    String nameValue = this.stringAdapter.fromJson(reader);
                    if (nameValue != null) {
                        name = nameValue;
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'name' was null at " + reader.getPath());
                    }
                case 6:
                    Map<String, String> attributesValue = this.mapOfStringNullableStringAdapter.fromJson(reader);
                    if (attributesValue != null) {
                        attributes = attributesValue;
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'attributes' was null at " + reader.getPath());
                    }
                case 7:
                    Map<String, Double> metricsValue = this.mapOfStringDoubleAdapter.fromJson(reader);
                    if (metricsValue != null) {
                        metrics = metricsValue;
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'metrics' was null at " + reader.getPath());
                    }
            }
        }
        reader.endObject();
        // Required properties are checked in the order id, sessionId, sessionNum, time, name,
        // attributes, metrics, and only the first one missing is reported. For example, an object
        // lacking both id and name fails on 'id'.
        if (id == null) {
            throw new JsonDataException("Required property 'id' missing at " + reader.getPath());
        } else if (sessionId == null) {
            throw new JsonDataException("Required property 'sessionId' missing at " + reader.getPath());
        } else if (sessionNum == null) {
            throw new JsonDataException("Required property 'sessionNum' missing at " + reader.getPath());
        } else {
            int intValue = sessionNum.intValue();
            if (time == null) {
                throw new JsonDataException("Required property 'time' missing at " + reader.getPath());
            } else if (name == null) {
                throw new JsonDataException("Required property 'name' missing at " + reader.getPath());
            } else if (attributes == null) {
                throw new JsonDataException("Required property 'attributes' missing at " + reader.getPath());
            } else if (metrics != null) {
                // The event is first built with EventType.CUSTOM. copy is then called with every
                // value unchanged except type, which takes the parsed value when one was read. An
                // object without "type" therefore yields a CUSTOM event.
                CustomParcelEvent parcelEvent = new CustomParcelEvent(EventType.CUSTOM, id, sessionId, intValue, time, name, attributes, metrics);
                return parcelEvent.copy(eventType != null ? eventType : parcelEvent.type, parcelEvent.id, parcelEvent.sessionId, parcelEvent.sessionNum, parcelEvent.time, parcelEvent.name, parcelEvent.attributes, parcelEvent.metrics);
            } else {
                throw new JsonDataException("Required property 'metrics' missing at " + reader.getPath());
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) throws IOException {
        // The cast comes before the null check. An object of another class fails with
        // ClassCastException, while null passes the cast and reaches the NullPointerException
        // below.
        CustomParcelEvent event = (CustomParcelEvent) obj;
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        if (event != null) {
            // All eight keys are written every time, in the order of the options table. The time
            // field goes under "timestamp" so that fromJson can read the output back.
            writer.beginObject();
            writer.name("type");
            this.eventTypeAdapter.toJson(writer, event.type);
            writer.name("id");
            this.stringAdapter.toJson(writer, event.id);
            writer.name("sessionId");
            this.stringAdapter.toJson(writer, event.sessionId);
            writer.name("sessionNum");
            this.intAdapter.toJson(writer, Integer.valueOf(event.sessionNum));
            writer.name("timestamp");
            this.timeAdapter.toJson(writer, event.time);
            writer.name("name");
            this.stringAdapter.toJson(writer, event.name);
            writer.name("attributes");
            this.mapOfStringNullableStringAdapter.toJson(writer, event.attributes);
            writer.name("metrics");
            this.mapOfStringDoubleAdapter.toJson(writer, event.metrics);
            writer.endObject();
            return;
        }
        // A null event is refused rather than written as JSON null. The adapter returned by
        // nullSafe() handles null.
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    /**
     * Fixed label naming the class this adapter handles. It plays no part in reading or writing.
     */
    public String toString() {
        return "GeneratedJsonAdapter(CustomParcelEvent)";
    }
}
