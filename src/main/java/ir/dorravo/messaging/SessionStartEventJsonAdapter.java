/*
 * Converts SessionStartEvent values to and from JSON objects through Moshi, with delegate adapters
 * for each property type looked up once in the constructor and reused in both directions. fromJson
 * gathers the six known keys, skips unknown ones and rejects explicit nulls. It then checks that
 * id, sessionId, sessionNum, timestamp and sendPriority all arrived. "type" may be absent, in
 * which case it defaults to EventType.SESSION_START. toJson writes all six keys in a fixed order
 * and throws on a null event.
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
 * Raw JsonAdapter, so toJson takes Object and casts it; a value of another type fails with a
 * ClassCastException.
 */
public final class SessionStartEventJsonAdapter extends JsonAdapter {
   /**
    * Positions 0 to 5 of this table are the case labels in fromJson, so the names and the switch
    * must stay in the same order.
    */
   private final JsonReader.Options options;
   private final JsonAdapter<EventType> eventTypeAdapter;
   /**
    * Serves both id and sessionId.
    */
   private final JsonAdapter<String> stringAdapter;
   private final JsonAdapter<Integer> intAdapter;
   private final JsonAdapter<Time> timeAdapter;
   private final JsonAdapter<SendMode> sendPriorityAdapter;

   public SessionStartEventJsonAdapter(Moshi moshi) {
      Intrinsics.checkParameterIsNotNull(moshi, "moshi");
      // These are JSON key names, so the time property is matched by "timestamp".
      JsonReader.Options selectOptions = JsonReader.Options.of("type", "id", "sessionId", "sessionNum", "timestamp", "sendPriority");
      Intrinsics.checkExpressionValueIsNotNull(selectOptions, "JsonReader.Options.of(\"t…mestamp\", \"sendPriority\")");
      this.options = selectOptions;
      JsonAdapter adapter = moshi.adapter(EventType.class, SetsKt.emptySet(), "type");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<EventType>…tions.emptySet(), \"type\")");
      this.eventTypeAdapter = adapter;
      adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<String>(St…ections.emptySet(), \"id\")");
      this.stringAdapter = adapter;
      adapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "sessionNum");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<Int>(Int::…emptySet(), \"sessionNum\")");
      this.intAdapter = adapter;
      adapter = moshi.adapter(Time.class, SetsKt.emptySet(), "time");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<Time>(Time…tions.emptySet(), \"time\")");
      this.timeAdapter = adapter;
      adapter = moshi.adapter(SendMode.class, SetsKt.emptySet(), "sendPriority");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<SendPriori…ptySet(), \"sendPriority\")");
      this.sendPriorityAdapter = adapter;
   }

   @Override
   public SessionStartEvent fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkParameterIsNotNull(reader, "reader");
      reader.beginObject();
      // Boxed so that a missing sessionNum key stays null rather than reading as 0.
      Integer sessionNumValue = null;
      String id = null;
      String sessionId = null;
      Time time = null;
      SendMode sendPriority = null;
      EventType type = null;

      // A repeated key overwrites the earlier value, so the last occurrence wins.
      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
         // Unknown keys are skipped, name and value together, nested content included, which keeps
         // the reader on the next key.
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            // Only an explicit null type is an error; an absent type falls back to the default
            // after the loop.
            type = this.eventTypeAdapter.fromJson(reader);
            if (type == null) {
               throw new JsonDataException("Non-null value 'type' was null at " + reader.getPath());
            }
            break;
         case 1:
            // An explicit null fails here at once; a key that never appears is reported after the
            // loop instead.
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
         }
      }

      reader.endObject();
      // Checked in a fixed order, and only the first missing property is reported. For example, an
      // object holding only type and sessionNum fails on 'id'.
      if (id == null) {
         throw new JsonDataException("Required property 'id' missing at " + reader.getPath());
      } else if (sessionId == null) {
         throw new JsonDataException("Required property 'sessionId' missing at " + reader.getPath());
      } else if (sessionNumValue == null) {
         throw new JsonDataException("Required property 'sessionNum' missing at " + reader.getPath());
      } else {
         int sessionNum = sessionNumValue.intValue();
         if (time == null) {
            throw new JsonDataException("Required property 'time' missing at " + reader.getPath());
         } else if (sendPriority == null) {
            throw new JsonDataException("Required property 'sendPriority' missing at " + reader.getPath());
         } else {
            // The first instance only carries the SESSION_START default, and copy builds the
            // returned one, so input lacking "type" yields SESSION_START. Both instances pass the
            // constructor's null checks.
            EventType resolvedType = EventType.SESSION_START;
            SessionStartEvent event = new SessionStartEvent(resolvedType, id, sessionId, sessionNum, time, sendPriority);
            // an explicit "type" in the JSON replaces the default
            resolvedType = type;
            if (type == null) {
               resolvedType = event.type;
            }

            return event.copy(resolvedType, event.id, event.sessionId, event.sessionNum, event.time, event.sendPriority);
         }
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      SessionStartEvent event = (SessionStartEvent) value;
      Intrinsics.checkParameterIsNotNull(writer, "writer");
      // A null event is refused; wrapping this adapter with nullSafe() makes it write JSON null
      // instead.
      if (event == null) {
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // Key order matches options. time goes out under "timestamp", so fromJson reads it back
         // into the same property.
         writer.beginObject();
         writer.name("type");
         this.eventTypeAdapter.toJson(writer, event.type);
         writer.name("id");
         this.stringAdapter.toJson(writer, event.id);
         writer.name("sessionId");
         this.stringAdapter.toJson(writer, event.sessionId);
         writer.name("sessionNum");
         this.intAdapter.toJson(writer, event.sessionNum);
         writer.name("timestamp");
         this.timeAdapter.toJson(writer, event.time);
         writer.name("sendPriority");
         this.sendPriorityAdapter.toJson(writer, event.sendPriority);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(SessionStartEvent)";
   }
}
