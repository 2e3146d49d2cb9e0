/*
 * Converts ParcelRevenue objects to and from JSON objects with Moshi, following the same pattern
 * as the custom-event adapter but with nine keys. The constructor fetches one Moshi adapter per
 * property type. fromJson reads known keys into nullable locals, skips the rest, checks the
 * required values and builds the event. toJson writes every key in a fixed order. orderId is the
 * only optional property: it accepts null and is never required. An object without a "type" key
 * yields EventType.REVENUE.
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

public final class ParcelRevenueJsonAdapter extends JsonAdapter {
    /**
     * An entry's position here is its case in fromJson's switch: 0 is "type", 6 is "revenue", 7 is
     * "orderId" and 8 is "currency". The order must stay in step with the cases.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<EventType> eventTypeAdapter;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Integer> intAdapter;
    private final JsonAdapter<Time> timeAdapter;
    private final JsonAdapter<Double> doubleAdapter;
    /**
     * Requested for the same String type as stringAdapter, but used only for orderId, where
     * fromJson stores a null result instead of rejecting it.
     */
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<Currency> revenueCurrencyAdapter;

    public ParcelRevenueJsonAdapter(Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        this.options = JsonReader.Options.of("type", "id", "sessionId", "sessionNum", "timestamp", "name", "revenue", "orderId", "currency");
        Intrinsics.checkExpressionValueIsNotNull(this.options, "JsonReader.Options.of(\"t…\", \"orderId\", \"currency\")");
        JsonAdapter<EventType> adapter = moshi.adapter(EventType.class, SetsKt.emptySet(), "type");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<EventType>…tions.emptySet(), \"type\")");
        this.eventTypeAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkExpressionValueIsNotNull(adapter2, "moshi.adapter<String>(St…ections.emptySet(), \"id\")");
        this.stringAdapter = adapter2;
        JsonAdapter<Integer> adapter3 = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "sessionNum");
        Intrinsics.checkExpressionValueIsNotNull(adapter3, "moshi.adapter<Int>(Int::…emptySet(), \"sessionNum\")");
        this.intAdapter = adapter3;
        JsonAdapter<Time> adapter4 = moshi.adapter(Time.class, SetsKt.emptySet(), "time");
        Intrinsics.checkExpressionValueIsNotNull(adapter4, "moshi.adapter<Time>(Time…tions.emptySet(), \"time\")");
        this.timeAdapter = adapter4;
        // Double.TYPE asks for the primitive double adapter. fromJson keeps revenue boxed so that
        // null can mean not yet read.
        JsonAdapter<Double> adapter5 = moshi.adapter(Double.TYPE, SetsKt.emptySet(), "revenue");
        Intrinsics.checkExpressionValueIsNotNull(adapter5, "moshi.adapter<Double>(Do…ns.emptySet(), \"revenue\")");
        this.doubleAdapter = adapter5;
        JsonAdapter<String> adapter6 = moshi.adapter(String.class, SetsKt.emptySet(), "orderId");
        Intrinsics.checkExpressionValueIsNotNull(adapter6, "moshi.adapter<String?>(S…ns.emptySet(), \"orderId\")");
        this.nullableStringAdapter = adapter6;
        JsonAdapter<Currency> adapter7 = moshi.adapter(Currency.class, SetsKt.emptySet(), "currency");
        Intrinsics.checkExpressionValueIsNotNull(adapter7, "moshi.adapter<RevenueCur…s.emptySet(), \"currency\")");
        this.revenueCurrencyAdapter = adapter7;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkParameterIsNotNull(reader, "reader");
        // Fails unless the next token opens a JSON object.
        reader.beginObject();
        // Each local stays null until its key is read. A repeated key overwrites the earlier
        // value.
        Double revenue = null;
        Integer sessionNum = null;
        EventType eventType = null;
        String id = null;
        String sessionId = null;
        String name = null;
        Time time = null;
        Currency currency = null;
        String orderId = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // Names not in options get -1. Their values are skipped whole, nested content
                // included.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    EventType typeValue = this.eventTypeAdapter.fromJson(reader);
                    // A JSON null for a required key fails at once, with the reader's path. A
                    // missing key is only caught after the loop.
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
                    Double revenueValue = this.doubleAdapter.fromJson(reader);
                    if (revenueValue != null) {
                        revenue = revenueValue;
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'revenue' was null at " + reader.getPath());
                    }
                case 7:
                    // No null check here: a JSON null sets orderId to null. A later "orderId" key
                    // replaces an earlier one, even when it is null.
                    orderId = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 8:
                    Currency currencyValue = this.revenueCurrencyAdapter.fromJson(reader);
                    if (currencyValue != null) {
                        currency = currencyValue;
                        break;
                    } else {
                        throw new JsonDataException("Non-null value 'currency' was null at " + reader.getPath());
                    }
            }
        }
        reader.endObject();
        // Checks run in the order id, sessionId, sessionNum, time, name, revenue, currency, and
        // the first one missing is reported. orderId has no check, so an object lacking it still
        // parses.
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
            } else if (revenue == null) {
                throw new JsonDataException("Required property 'revenue' missing at " + reader.getPath());
            } else {
                // Unboxed for the primitive constructor parameter. An integer JSON number such as
                // 10 reads as 10.0 through the double adapter.
                double doubleValue = revenue.doubleValue();
                if (currency != null) {
                    // Built with EventType.REVENUE. copy then replaces only the type, and only
                    // when one was parsed, so an object without "type" becomes a REVENUE event
                    // with all other values unchanged.
                    ParcelRevenue parcelRevenue = new ParcelRevenue(EventType.REVENUE, id, sessionId, intValue, time, name, doubleValue, orderId, currency);
                    return parcelRevenue.copy(eventType != null ? eventType : parcelRevenue.type, parcelRevenue.id, parcelRevenue.sessionId, parcelRevenue.sessionNum, parcelRevenue.time, parcelRevenue.name, parcelRevenue.revenue, parcelRevenue.orderId, parcelRevenue.currency);
                }
                throw new JsonDataException("Required property 'currency' missing at " + reader.getPath());
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) throws IOException {
        // Casting first means an argument of another class fails with ClassCastException, while
        // null reaches the NullPointerException below.
        ParcelRevenue parcelRevenue = (ParcelRevenue) obj;
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        if (parcelRevenue != null) {
            // All nine keys are written every time, in options order and with time under
            // "timestamp", so fromJson can read the output back.
            writer.beginObject();
            writer.name("type");
            this.eventTypeAdapter.toJson(writer, parcelRevenue.type);
            writer.name("id");
            this.stringAdapter.toJson(writer, parcelRevenue.id);
            writer.name("sessionId");
            this.stringAdapter.toJson(writer, parcelRevenue.sessionId);
            writer.name("sessionNum");
            this.intAdapter.toJson(writer, Integer.valueOf(parcelRevenue.sessionNum));
            writer.name("timestamp");
            this.timeAdapter.toJson(writer, parcelRevenue.time);
            writer.name("name");
            this.stringAdapter.toJson(writer, parcelRevenue.name);
            writer.name("revenue");
            this.doubleAdapter.toJson(writer, Double.valueOf(parcelRevenue.revenue));
            writer.name("orderId");
            // orderId goes through the adapter even when null. Whether a null is actually emitted
            // depends on the writer's serializeNulls setting.
            this.nullableStringAdapter.toJson(writer, parcelRevenue.orderId);
            writer.name("currency");
            this.revenueCurrencyAdapter.toJson(writer, parcelRevenue.currency);
            writer.endObject();
            return;
        }
        // A null event is refused rather than written. The adapter returned by nullSafe() writes
        // JSON null instead.
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    /**
     * Fixed label naming the class this adapter handles. It takes no part in reading or writing.
     */
    public String toString() {
        return "GeneratedJsonAdapter(ParcelRevenue)";
    }
}
