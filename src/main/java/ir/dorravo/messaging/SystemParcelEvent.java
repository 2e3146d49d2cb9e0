/*
 * Holds an immutable parcel event carrying type, id, timestamp, message name and a string map of
 * data, with equals and hashCode based on the values of all five fields. The @Json annotations on
 * the constructor and copy map time to the timestamp key and messageName to name for Moshi's
 * generated adapter. Unlike SystemEvent it has no send priority and no mask constructor, so the
 * type is stored exactly as passed, null included.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.event.ParcelEvent;
import ir.dorravo.utils.Time;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class SystemParcelEvent extends ParcelEvent {

  public final EventType type;
  public final String id;

  public final Time time;
  public final MessageName messageName;

  public final Map<String, String> data;

  public SystemParcelEvent(@Json(name = "type") EventType type, @Json(name = "id") String id,
      @Json(name = "timestamp") Time time,
      @Json(name = "name") MessageName messageName,
      @Json(name = "data") Map<String, String> data) {
    this.type = type;
    this.id = id;
    this.time = time;
    this.messageName = messageName;
    this.data = data;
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

  public final MessageName getMessageName() {
    return messageName;
  }

  public final Map<String, String> getData() {
    return data;
  }

  public final SystemParcelEvent copy(@Json(name = "type") EventType type,
      @Json(name = "id") String id,
      @Json(name = "timestamp") Time time,
      @Json(name = "name") MessageName messageName,
      @Json(name = "data") Map<String, String> data) {
    // copy builds a new instance that receives the same map reference, so both events share one
    // data map.
    return new SystemParcelEvent(type, id, time, messageName, data);
  }

  @Override
  public String toString() {
    return "SystemParcelEvent(type=" + this.type + ", id=" + this.id + ", time=" + this.time + ", messageName=" + this.messageName + ", data=" + this.data + ")";
  }

  @Override
  public int hashCode() {
    // Folds type, id, time, messageName and data with multiplier 31, adding 0 for each null; e.g.
    // all fields null give 0, and only data non-null gives the map's own hash. The time adds
    // Long.hashCode of its milliseconds.
    EventType eventType = this.type;
    int dataHashCode = 0;
    int typeHashCode = ((eventType != null) ? eventType.hashCode() : dataHashCode) * 31;
    String eventId = this.id;

    int idHashCode =
        ((typeHashCode + ((eventId != null) ? eventId.hashCode() : dataHashCode)) * 31);

    Time time = this.time;
    int timeHashCode = (idHashCode + ((time != null) ? Long.hashCode(time.toMillis()) : dataHashCode)) * 31;

    MessageName messageName = this.messageName;
    int messageNameHashCode =
        ((timeHashCode + ((messageName != null) ? messageName.hashCode() : dataHashCode)) * 31);

    Map<String, String> map = this.data;
    if (map != null) {
      dataHashCode = map.hashCode();
    }

    return messageNameHashCode + dataHashCode;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof SystemParcelEvent) {
        SystemParcelEvent systemParcelEvent = (SystemParcelEvent) obj;
        // areEqual counts two nulls as equal and otherwise defers to equals, so the data maps
        // compare by their entries.
        return Intrinsics.areEqual(
            this.type, systemParcelEvent.type) && Intrinsics.areEqual(
            this.id, systemParcelEvent.id) && Intrinsics.areEqual(
            this.time, systemParcelEvent.time) && Intrinsics.areEqual(
            this.messageName, systemParcelEvent.messageName) && Intrinsics.areEqual(
            this.data, systemParcelEvent.data);
      }
      return false;
    }
    return true;
  }
}
