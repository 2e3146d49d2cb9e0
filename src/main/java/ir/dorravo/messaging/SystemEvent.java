/*
 * Holds an immutable system event with type, id, timestamp, send priority, message name and a
 * string map of data, and gives it value semantics. The @Json names tie constructor and copy
 * parameters to JSON keys, so time travels as timestamp and messageName as name. A second
 * constructor takes a bit mask whose low bit swaps the given type for METRIX_MESSAGE. The JSON
 * reader uses it to fill a default type before copy applies a type that was read. equals compares
 * all six fields and hashCode mixes the same six.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.event.BaseEvent;
import ir.dorravo.utils.Time;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class SystemEvent extends BaseEvent {

  public final EventType type;
  public final String id;

  public final Time time;
  public final SendMode sendPriority;

  public final MessageName messageName;
  public final Map<String, String> data;

  public SystemEvent(@Json(name = "type") EventType type, @Json(name = "id") String id,
      @Json(name = "timestamp") Time time,
      @Json(name = "sendPriority") SendMode sendPriority,
      @Json(name = "name") MessageName messageName, @Json(name = "data") Map<String, String> data) {
    this.type = type;
    this.id = id;
    this.time = time;
    this.sendPriority = sendPriority;
    this.messageName = messageName;
    this.data = data;
  }

  // Bit 0 of mask replaces the type with the default METRIX_MESSAGE
  public SystemEvent(EventType type, String id, Time time, SendMode sendPriority, MessageName messageName,
      Map<String, String> data, int mask) {
    // Other mask bits are ignored: mask 2 keeps the given type, while mask 3 replaces it.
    this((mask & 1) != 0 ? EventType.METRIX_MESSAGE : type, id, time, sendPriority, messageName, data);
  }

  @Override
  public EventType getType() {
    return type;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public Time getTime() {
    return time;
  }

  @Override
  public SendMode getSendPriority() {
    return sendPriority;
  }

  public final SystemEvent copy(@Json(name = "type") EventType type,
      @Json(name = "id") String id,
      @Json(name = "timestamp") Time time,
      @Json(name = "sendPriority") SendMode sendPriority,
      @Json(name = "name") MessageName messageName, @Json(name = "data") Map<String, String> data) {
    // copy always builds a new instance, and the constructor stores the same map reference, so
    // both events share one data map.
    return new SystemEvent(type, id, time, sendPriority, messageName, data);
  }

  @Override
  public String toString() {
    return "SystemEvent(type=" + this.type + ", id=" + this.id + ", time=" + this.time + ", sendPriority=" + this.sendPriority + ", messageName=" + this.messageName + ", data=" + this.data + ")";
  }

  @Override
  public int hashCode() {
    // Folds the six fields in declaration order with multiplier 31, each null adding 0; for
    // instance an event with every field null hashes to 0. The timestamp adds Long.hashCode of its
    // millisecond value.
    EventType eventType = this.type;
    int dataHashCode = 0;
    // dataHashCode stays 0 until the data step, so it serves as the null fallback for every
    // earlier field.
    int typeHashCode = ((eventType != null) ? eventType.hashCode() : dataHashCode) * 31;
    String eventId = this.id;
    int idHashCode = (typeHashCode + ((eventId != null) ? eventId.hashCode() : dataHashCode)) * 31;

    Time time = this.time;
    int timeHashCode =
        ((idHashCode + ((time != null) ? Long.hashCode(time.toMillis()) : dataHashCode)) * 31);

    SendMode sendMode = this.sendPriority;
    int sendModeHashCode = ((timeHashCode + ((sendMode != null) ? sendMode.hashCode()
        : dataHashCode)) * 31);

    MessageName messageName = this.messageName;
    int messageNameHashCode = (sendModeHashCode + ((messageName != null) ? messageName.hashCode()
        : dataHashCode)) * 31;
    Map<String, String> map = this.data;

    if (map != null) {
      dataHashCode = map.hashCode();
    }

    return messageNameHashCode + dataHashCode;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof SystemEvent) {
        SystemEvent systemEvent = (SystemEvent) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so fields
        // compare by value, the data map by its entries.
        return Intrinsics.areEqual(this.type, systemEvent.type) && Intrinsics.areEqual(
            this.id, systemEvent.id) && Intrinsics.areEqual(this.time, systemEvent.time) && Intrinsics.areEqual(
            this.sendPriority, systemEvent.sendPriority) && Intrinsics.areEqual(
            this.messageName, systemEvent.messageName) && Intrinsics.areEqual(this.data, systemEvent.data);
      }
      return false;
    }
    return true;
  }
}
