/*
 * Converts SessionStopParcelEvent objects to and from JSON objects with the keys type, id,
 * sessionId, sessionNum, timestamp, flow and duration, through Moshi. The constructor fetches one
 * delegate adapter per field type from the given Moshi instance and builds the key options once;
 * fromJson and toJson then share them. Reading gathers each key into a local, throws on explicit
 * nulls for every key except flow, and demands the five required keys. It then fills the event
 * through its constructor and copy, so an absent type or flow keeps the event's own value. Writing
 * emits all seven keys in a fixed order.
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
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SessionStopParcelEventJsonAdapter extends JsonAdapter<SessionStopParcelEvent> {

  /**
   * Key names in the order whose indices selectName returns in fromJson: 0 is type through 6 is
   * duration, so reordering this list means renumbering the switch cases.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<EventType> nullableEventTypeAdapter;

  /**
   * One String adapter serves both id and sessionId.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  private final JsonAdapter<Integer> nullableIntAdapter;

  private final JsonAdapter<Time> nullableTimeAdapter;

  private final JsonAdapter<List<String>> nullableListOfStringAdapter;

  private final JsonAdapter<Long> nullableLongAdapter;

  public SessionStopParcelEventJsonAdapter(Moshi moshi) {
    JsonReader.Options of = JsonReader.Options.of("type", "id", "sessionId", "sessionNum", "timestamp", "flow", "duration");
    Intrinsics.checkExpressionValueIsNotNull(of, "JsonReader.Options.of(\"t\u2026amp\", \"flow\", \"duration\")");
    this.options = of;

    // The trailing name is a label Moshi attaches to lookup errors; the adapter itself is chosen
    // by the type and the empty annotation set.
    JsonAdapter<EventType> eventTypeAdapter = moshi.adapter(EventType.class, SetsKt.emptySet(), "type");
    Intrinsics.checkExpressionValueIsNotNull(eventTypeAdapter, "moshi.adapter<EventType>\u2026tions.emptySet(), \"type\")");
    this.nullableEventTypeAdapter = eventTypeAdapter;

    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
    Intrinsics.checkExpressionValueIsNotNull(stringAdapter, "moshi.adapter<String>(St\u2026ections.emptySet(), \"id\")");
    this.nullableStringAdapter = stringAdapter;

    // Integer.TYPE requests the primitive int adapter, whose results still arrive boxed, so
    // fromJson null-checks them and unboxes only after the required-key check.
    JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "sessionNum");
    Intrinsics.checkExpressionValueIsNotNull(intAdapter, "moshi.adapter<Int>(Int::\u2026emptySet(), \"sessionNum\")");
    this.nullableIntAdapter = intAdapter;

    JsonAdapter<Time> timeAdapter = moshi.adapter(Time.class, SetsKt.emptySet(), "time");
    Intrinsics.checkExpressionValueIsNotNull(timeAdapter, "moshi.adapter<Time>(Time\u2026tions.emptySet(), \"time\")");
    this.nullableTimeAdapter = timeAdapter;

    // Types.newParameterizedType builds List<String>, so Moshi returns a list adapter with String
    // elements rather than one for a raw List.
    JsonAdapter<List<String>> listAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), SetsKt.emptySet(), "screenFlow");
    Intrinsics.checkExpressionValueIsNotNull(listAdapter, "moshi.adapter<List<Strin\u2026emptySet(), \"screenFlow\")");
    this.nullableListOfStringAdapter = listAdapter;

    JsonAdapter<Long> longAdapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "duration");
    Intrinsics.checkExpressionValueIsNotNull(longAdapter, "moshi.adapter<Long>(Long\u2026s.emptySet(), \"duration\")");
    this.nullableLongAdapter = longAdapter;
  }

  @Override
  public SessionStopParcelEvent fromJson(JsonReader jsonReader) throws IOException {
    jsonReader.beginObject();

    // Each local stays null until its key is read, and explicit nulls throw at once for every key
    // but flow, so null after the loop means the key was absent.
    EventType eventType = null;
    String sessionId = null;
    String id = null;

    Integer sessionNum = null;
    Time time = null;
    List<String> screenFlow = null;
    // Needed beside screenFlow because a null list cannot tell an absent flow key from an explicit
    // null.
    boolean screenFlowSet = false;
    Long duration = null;

    while (jsonReader.hasNext()) {
      switch (jsonReader.selectName(options)) {
        case -1:
          // Unknown keys are skipped together with their whole value, nested objects included, so
          // extra input fields are ignored.
          jsonReader.skipName();
          jsonReader.skipValue();
          continue;
        case 0:
          eventType = nullableEventTypeAdapter.fromJson(jsonReader);
          // An absent type is allowed, but an explicit null is not.
          if (eventType == null) {
            throw new JsonDataException("Non-null value 'type' was null at " + jsonReader.getPath());
          }
          continue;
        case 1:
          id = nullableStringAdapter.fromJson(jsonReader);
          if (id == null) {
            throw new JsonDataException("Non-null value 'id' was null at " + jsonReader.getPath());
          }
          continue;
        case 2:
          sessionId = nullableStringAdapter.fromJson(jsonReader);
          if (sessionId == null) {
            throw new JsonDataException("Non-null value 'sessionId' was null at " + jsonReader.getPath());
          }
          continue;
        case 3:
          // Read into a temporary so sessionNum keeps its earlier value, or null, unless the new
          // value passes the null check.
          Integer sessionNumValue = nullableIntAdapter.fromJson(jsonReader);
          if (sessionNumValue != null) {
            sessionNum = sessionNumValue;
            continue;
          }
          throw new JsonDataException("Non-null value 'sessionNum' was null at " + jsonReader.getPath());
        case 4:
          // The timestamp key feeds the time field, and the error messages name the field rather
          // than the key.
          time = nullableTimeAdapter.fromJson(jsonReader);
          if (time == null) {
            throw new JsonDataException("Non-null value 'time' was null at " + jsonReader.getPath());
          }
          continue;
        case 5:
          screenFlow = nullableListOfStringAdapter.fromJson(jsonReader);
          // An explicit null still replaces the default flow
          screenFlowSet = true;
          continue;
        case 6:
          Long durationValue = nullableLongAdapter.fromJson(jsonReader);
          if (durationValue != null) {
            duration = durationValue;
            continue;
          }
          throw new JsonDataException("Non-null value 'duration' was null at " + jsonReader.getPath());
      }
    }

    // The object is closed only after the loop has consumed every name, so the required checks
    // below report the path once the whole object is read.
    jsonReader.endObject();

    // Required keys are checked in this order, so only the first missing one is reported; e.g.
    // input lacking both sessionId and duration fails on sessionId.
    if (id == null) {
      throw new JsonDataException("Required property 'id' missing at " + jsonReader.getPath());
    } else if (sessionId == null) {
      throw new JsonDataException("Required property 'sessionId' missing at " + jsonReader.getPath());
    } else if (sessionNum == null) {
      throw new JsonDataException("Required property 'sessionNum' missing at " + jsonReader.getPath());
    } else if (time == null) {
      throw new JsonDataException("Required property 'time' missing at " + jsonReader.getPath());
    } else if (duration == null) {
      throw new JsonDataException("Required property 'duration' missing at " + jsonReader.getPath());
    }

    // The event is first built with SESSION_STOP and a null flow, then copied with the values
    // actually read, so the constructor's values stand in for an absent type or flow.
    SessionStopParcelEvent event = new SessionStopParcelEvent(EventType.SESSION_STOP, id, sessionId, sessionNum.intValue(), time, null,
        duration.longValue());

    // eventType is null only when the type key was absent, because an explicit null already threw.
    EventType resolvedType = eventType == null ? event.type : eventType;

    // With flow absent the event's own screenFlow is kept; with flow present, even as null, the
    // read value replaces it.
    List<String> resolvedFlow = !screenFlowSet ? event.screenFlow : screenFlow;

    return event.copy(resolvedType, event.id, event.sessionId, event.sessionNum, event.time, resolvedFlow, event.duration);
  }

  @Override
  public void toJson(JsonWriter writer, SessionStopParcelEvent value) throws IOException {
    Intrinsics.checkParameterIsNotNull(writer, "writer");
    // Null events are refused here; callers that need nulls must wrap this adapter with nullSafe,
    // as the message says.
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    // All seven keys are written on every call, in the same order as the read options.
    writer.beginObject();
    writer.name("type");
    nullableEventTypeAdapter.toJson(writer, value.type);
    writer.name("id");
    nullableStringAdapter.toJson(writer, value.id);
    writer.name("sessionId");
    nullableStringAdapter.toJson(writer, value.sessionId);
    writer.name("sessionNum");
    // The primitive fields are boxed to match the Integer and Long delegate adapters.
    nullableIntAdapter.toJson(writer, Integer.valueOf(value.sessionNum));
    writer.name("timestamp");
    nullableTimeAdapter.toJson(writer, value.time);
    writer.name("flow");
    nullableListOfStringAdapter.toJson(writer, value.screenFlow);
    writer.name("duration");
    nullableLongAdapter.toJson(writer, Long.valueOf(value.duration));
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(SessionStopParcelEvent)";
  }
}
