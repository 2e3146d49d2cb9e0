/*
 * Converts Revenue events to and from JSON objects through Moshi. The constructor resolves one
 * delegate adapter per property type once, and fromJson and toJson both reuse them. Reading walks
 * the object's keys and keeps the last value seen for each known key. It rejects explicit nulls
 * for all keys but orderId, then checks that every required property arrived before building the
 * Revenue. The "type" key is optional on input and falls back to EventType.REVENUE, while toJson
 * always writes all ten keys in a fixed order and throws on a null Revenue.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import ir.dorravo.utils.Time;

/**
 * Extends the raw JsonAdapter, so toJson accepts any Object and casts it; a value that is not a
 * Revenue fails with a ClassCastException.
 */
public final class RevenueJsonAdapter extends JsonAdapter {
   /**
    * The positions 0 to 9 of this key table are the case labels in fromJson. Reordering the names
    * passed to Options.of without reordering the switch would route values to the wrong
    * properties.
    */
   private final JsonReader.Options options;
   private final JsonAdapter<EventType> eventTypeAdapter;
   /**
    * Shared by id, sessionId and name; fromJson rejects a null result for all three.
    */
   private final JsonAdapter<String> stringAdapter;
   private final JsonAdapter<Integer> intAdapter;
   private final JsonAdapter<Time> timeAdapter;
   private final JsonAdapter<SendMode> sendPriorityAdapter;
   private final JsonAdapter<Double> doubleAdapter;
   /**
    * Looked up for the same String type as stringAdapter, but kept apart so that only orderId
    * accepts null when read.
    */
   private final JsonAdapter<String> nullableStringAdapter;
   private final JsonAdapter<Currency> revenueCurrencyAdapter;

   public RevenueJsonAdapter(Moshi moshi) {
      Intrinsics.checkParameterIsNotNull(moshi, "moshi");
      // These are the JSON key names, so the time property is matched by "timestamp".
      JsonReader.Options selectOptions = JsonReader.Options.of("type", "id", "sessionId", "sessionNum", "timestamp", "sendPriority", "name", "revenue", "orderId", "currency");
      Intrinsics.checkExpressionValueIsNotNull(selectOptions, "JsonReader.Options.of(\"t…\", \"orderId\", \"currency\")");
      this.options = selectOptions;
      // Each lookup passes an empty qualifier set plus the property name, and the check that
      // follows asserts that Moshi returned an adapter.
      JsonAdapter adapter = moshi.adapter(EventType.class, SetsKt.emptySet(), "type");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<EventType>…tions.emptySet(), \"type\")");
      this.eventTypeAdapter = adapter;
      adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<String>(St…ections.emptySet(), \"id\")");
      this.stringAdapter = adapter;
      // Integer.TYPE asks for the primitive int adapter, but the result still arrives as a boxed
      // Integer that fromJson tests for null.
      adapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "sessionNum");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<Int>(Int::…emptySet(), \"sessionNum\")");
      this.intAdapter = adapter;
      adapter = moshi.adapter(Time.class, SetsKt.emptySet(), "time");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<Time>(Time…tions.emptySet(), \"time\")");
      this.timeAdapter = adapter;
      adapter = moshi.adapter(SendMode.class, SetsKt.emptySet(), "sendPriority");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<SendPriori…ptySet(), \"sendPriority\")");
      this.sendPriorityAdapter = adapter;
      adapter = moshi.adapter(Double.TYPE, SetsKt.emptySet(), "revenue");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<Double>(Do…ns.emptySet(), \"revenue\")");
      this.doubleAdapter = adapter;
      adapter = moshi.adapter(String.class, SetsKt.emptySet(), "orderId");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<String?>(S…ns.emptySet(), \"orderId\")");
      this.nullableStringAdapter = adapter;
      adapter = moshi.adapter(Currency.class, SetsKt.emptySet(), "currency");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<RevenueCur…s.emptySet(), \"currency\")");
      this.revenueCurrencyAdapter = adapter;
   }

   @Override
   public Revenue fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkParameterIsNotNull(reader, "reader");
      reader.beginObject();
      // Each property starts as null, meaning "not seen yet". sessionNum and revenue are boxed so
      // a missing key can be told apart from 0 or 0.0.
      EventType type = null;
      Integer sessionNumValue = null;
      Double revenueValue = null;
      String id = null;
      String sessionId = null;
      Time time = null;
      SendMode sendPriority = null;
      String name = null;
      String orderId = null;
      Currency currency = null;

      // A repeated key overwrites the earlier value, so the last occurrence wins.
      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
         // -1 means the key is not in options. Both the name and its whole value, nested objects
         // or arrays included, are skipped so the reader stays aligned on the next key.
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            // Unlike the other required keys, an absent type is not an error; only an explicit
            // null is rejected.
            type = this.eventTypeAdapter.fromJson(reader);
            if (type == null) {
               throw new JsonDataException("Non-null value 'type' was null at " + reader.getPath());
            }
            break;
         case 1:
            // An explicit JSON null fails here with the current path. A key that never appears is
            // caught after the loop with a different message.
            id = this.stringAdapter.fromJson(reader);
            if (id == null) {
               throw new JsonDataException("Non-null value 'id' was null at " + reader.getPath());
            }
            break;
         case 2:
            sessionId = this.stringAdapter.fromJson(reader);
            if (sessionId == null) {
               throw new JsonDataException("Non-null value 'sessionId' was null at " + reader.getPath());
            }
            break;
         case 3:
            sessionNumValue = this.intAdapter.fromJson(reader);
            if (sessionNumValue == null) {
               throw new JsonDataException("Non-null value 'sessionNum' was null at " + reader.getPath());
            }
            break;
         case 4:
            time = this.timeAdapter.fromJson(reader);
            if (time == null) {
               throw new JsonDataException("Non-null value 'time' was null at " + reader.getPath());
            }
            break;
         case 5:
            sendPriority = this.sendPriorityAdapter.fromJson(reader);
            if (sendPriority == null) {
               throw new JsonDataException("Non-null value 'sendPriority' was null at " + reader.getPath());
            }
            break;
         case 6:
            name = this.stringAdapter.fromJson(reader);
            if (name == null) {
               throw new JsonDataException("Non-null value 'name' was null at " + reader.getPath());
            }
            break;
         case 7:
            revenueValue = this.doubleAdapter.fromJson(reader);
            if (revenueValue == null) {
               throw new JsonDataException("Non-null value 'revenue' was null at " + reader.getPath());
            }
            break;
         case 8:
            // orderId is the one property allowed to be null, so neither an explicit null nor a
            // missing key raises an error.
            orderId = this.nullableStringAdapter.fromJson(reader);
            break;
         case 9:
            currency = this.revenueCurrencyAdapter.fromJson(reader);
            if (currency == null) {
               throw new JsonDataException("Non-null value 'currency' was null at " + reader.getPath());
            }
            break;
         }
      }

      reader.endObject();
      // Required properties are checked in a fixed order and only the first missing one is
      // reported. For example, an object lacking both id and name fails on 'id'.
      if (id == null) {
         throw new JsonDataException("Required property 'id' missing at " + reader.getPath());
      } else if (sessionId == null) {
         throw new JsonDataException("Required property 'sessionId' missing at " + reader.getPath());
      } else if (sessionNumValue == null) {
         throw new JsonDataException("Required property 'sessionNum' missing at " + reader.getPath());
      } else {
         int sessionNum = sessionNumValue.intValue();
         if (time == null) {
            // The message names the property 'time' even though its JSON key is "timestamp".
            throw new JsonDataException("Required property 'time' missing at " + reader.getPath());
         } else if (sendPriority == null) {
            throw new JsonDataException("Required property 'sendPriority' missing at " + reader.getPath());
         } else if (name == null) {
            throw new JsonDataException("Required property 'name' missing at " + reader.getPath());
         } else if (revenueValue == null) {
            throw new JsonDataException("Required property 'revenue' missing at " + reader.getPath());
         } else {
            double revenueAmount = revenueValue.doubleValue();
            if (currency == null) {
               throw new JsonDataException("Required property 'currency' missing at " + reader.getPath());
            } else {
               // Two instances are built. The first carries the REVENUE default, and copy makes
               // the returned one with the resolved type, so JSON without a "type" key yields type
               // REVENUE. Both pass the constructor's null checks.
               EventType resolvedType = EventType.REVENUE;
               Revenue revenue = new Revenue(resolvedType, id, sessionId, sessionNum, time, sendPriority, name, revenueAmount, orderId, currency);
               // an explicit "type" in the JSON replaces the default
               resolvedType = type;
               if (type == null) {
                  resolvedType = revenue.type;
               }

               return revenue.copy(resolvedType, revenue.id, revenue.sessionId, revenue.sessionNum, revenue.time, revenue.sendPriority, revenue.name, revenue.revenue, revenue.orderId, revenue.currency);
            }
         }
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      Revenue revenue = (Revenue) value;
      Intrinsics.checkParameterIsNotNull(writer, "writer");
      // A null Revenue is refused; wrapping this adapter with nullSafe() makes null be written as
      // JSON null instead.
      if (revenue == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // Writes all ten keys in the same order as options. time goes out under "timestamp", so
         // fromJson reads it back into the same property.
         writer.beginObject();
         writer.name("type");
         this.eventTypeAdapter.toJson(writer, revenue.type);
         writer.name("id");
         this.stringAdapter.toJson(writer, revenue.id);
         writer.name("sessionId");
         this.stringAdapter.toJson(writer, revenue.sessionId);
         writer.name("sessionNum");
         this.intAdapter.toJson(writer, revenue.sessionNum);
         writer.name("timestamp");
         this.timeAdapter.toJson(writer, revenue.time);
         writer.name("sendPriority");
         this.sendPriorityAdapter.toJson(writer, revenue.sendPriority);
         writer.name("name");
         this.stringAdapter.toJson(writer, revenue.name);
         writer.name("revenue");
         this.doubleAdapter.toJson(writer, revenue.revenue);
         writer.name("orderId");
         // orderId is passed through even when null, which leaves its null handling to the
         // delegate adapter and the writer.
         this.nullableStringAdapter.toJson(writer, revenue.orderId);
         writer.name("currency");
         this.revenueCurrencyAdapter.toJson(writer, revenue.currency);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(Revenue)";
   }
}
