/*
 * Holds one session-start event as an immutable value of six final fields, and the constructor
 * requires every reference field to be non-null. The @Json names on the parameters set the JSON
 * keys, with time carried under "timestamp". SessionStartEventJsonAdapter builds instances through
 * the constructor and then through copy. The getters expose the shared event fields to BaseEvent
 * callers, and equals, hashCode and toString cover all six fields.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.event.BaseEvent;
import ir.dorravo.utils.Time;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class SessionStartEvent extends BaseEvent {
  public final EventType type;
  public final String id;
  public final String sessionId;
  public final int sessionNum;
  public final Time time;
  public final SendMode sendPriority;

  public SessionStartEvent(
      @Json(name = "type")
      EventType type,
      @Json(name = "id")
      String id,
      @Json(name = "sessionId")
      String sessionId,
      @Json(name = "sessionNum")
      int sessionNum,
      @Json(name = "timestamp")
      Time time,
      @Json(name = "sendPriority")
      SendMode sendPriority
  ) {
    // Each check throws before any field is assigned. sessionNum is a primitive and gets no check,
    // so zero or negative session numbers are accepted.
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(id, "id");
    Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
    Intrinsics.checkParameterIsNotNull(time, "time");
    Intrinsics.checkParameterIsNotNull(sendPriority, "sendPriority");
    this.type = type;
    this.id = id;
    this.sessionId = sessionId;
    this.sessionNum = sessionNum;
    this.time = time;
    this.sendPriority = sendPriority;
  }

  /**
   * Returns a new event built only from the arguments, taking no value from this instance, and
   * repeats the constructor's checks.
   */
  public final SessionStartEvent copy(
      @Json(name = "type")
      EventType type,
      @Json(name = "id")
      String id,
      @Json(name = "sessionId")
      String sessionId,
      @Json(name = "sessionNum")
      int sessionNum,
      @Json(name = "timestamp")
      Time time,
      @Json(name = "sendPriority")
      SendMode sendPriority
  ) {
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(id, "id");
    Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
    Intrinsics.checkParameterIsNotNull(time, "time");
    Intrinsics.checkParameterIsNotNull(sendPriority, "sendPriority");
    return new SessionStartEvent(type, id, sessionId, sessionNum, time, sendPriority);
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public SendMode getSendPriority() {
    return sendPriority;
  }

  @Override
  public Time getTime() {
    return time;
  }

  @Override
  public EventType getType() {
    return type;
  }

  @Override
  public boolean equals(Object other) {
    // Identity returns true at once. Otherwise the other object must be a SessionStartEvent that
    // matches on all six fields, so a Revenue never equals one because it fails the instanceof
    // test.
    if (this != other) {
      if (other instanceof SessionStartEvent) {
        SessionStartEvent event = (SessionStartEvent)other;
        if (Intrinsics.areEqual(type, event.type) && Intrinsics.areEqual(id, event.id) && Intrinsics.areEqual(sessionId, event.sessionId) && sessionNum == event.sessionNum && Intrinsics.areEqual(time, event.time) && Intrinsics.areEqual(sendPriority, event.sendPriority)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order as result = (result + fieldHash) * 31. For example,
    // type hash 1 with id and sessionId hashes of 0 gives 1 * 31 * 31 * 31 = 29791; sessionNum 4
    // then adds 4 before the next multiply. Null fields add 0.
    EventType typeValue = type;
    int sendPriorityHash = 0;
    int result;
    if (typeValue != null) {
      result = typeValue.hashCode();
    } else {
      result = 0;
    }

    result *= 31;
    String stringValue = id;
    int idHash;
    if (stringValue != null) {
      idHash = stringValue.hashCode();
    } else {
      idHash = 0;
    }

    result = (result + idHash) * 31;
    stringValue = sessionId;
    int sessionIdHash;
    if (stringValue != null) {
      sessionIdHash = stringValue.hashCode();
    } else {
      sessionIdHash = 0;
    }

    result = ((result + sessionIdHash) * 31 + Integer.hashCode(sessionNum)) * 31;
    Time timeValue = time;
    int timeHash;
    if (timeValue != null) {
      // Time contributes its millisecond value through Long.hashCode, not through Time's hashCode.
      timeHash = Long.hashCode(timeValue.toMillis());
    } else {
      timeHash = 0;
    }

    result = (result + timeHash) * 31;
    SendMode sendPriorityValue = sendPriority;
    if (sendPriorityValue != null) {
      sendPriorityHash = sendPriorityValue.hashCode();
    }

    return result + sendPriorityHash;
  }

  @Override
  public String toString() {
    // Prints the fields in declaration order; time appears through its own toString.
    return "SessionStartEvent(type=" + type + ", id=" + id + ", sessionId=" + sessionId + ", sessionNum=" + sessionNum + ", time=" + time + ", sendPriority=" + sendPriority + ")";
  }
}
