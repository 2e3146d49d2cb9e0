/*
 * Holds one revenue event as an immutable value: every field is final and set once by the
 * constructor, which rejects null for every reference field except orderId. The @Json names on the
 * constructor parameters set the JSON keys, so the time field travels under the key "timestamp".
 * RevenueJsonAdapter builds instances through this constructor and then through copy. The four
 * getters expose the shared event fields to BaseEvent callers, while equals, hashCode and toString
 * compare, hash and print all ten fields.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.event.BaseEvent;
import ir.dorravo.utils.Time;

import kotlin.jvm.internal.Intrinsics;

/**
 * Moshi looks up a generated adapter for this class, here RevenueJsonAdapter, instead of reading
 * the fields reflectively.
 */
@JsonClass(generateAdapter = true)
public final class Revenue extends BaseEvent {
  /**
   * Event kind; when the JSON has no "type" key, the adapter fills in EventType.REVENUE.
   */
  public final EventType type;
  public final String id;
  public final String sessionId;
  public final int sessionNum;
  public final Time time;
  public final SendMode sendPriority;
  public final String name;
  /**
   * A plain double with no range or sign check, so negative, zero or NaN amounts are stored as
   * given.
   */
  public final double revenue;
  /**
   * The only nullable reference field: the constructor does not check it, and the adapter reads it
   * with its nullable string adapter.
   */
  public final String orderId;
  public final Currency currency;

  public Revenue(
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
      SendMode sendPriority,
      @Json(name = "name")
      String name,
      @Json(name = "revenue")
      double revenue,
      @Json(name = "orderId")
      String orderId,
      @Json(name = "currency")
      Currency currency
  ) {
    // Each check throws before any field is assigned, so no half-filled Revenue exists. sessionNum
    // and revenue are primitives and need no check. orderId is not checked and may be null.
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(id, "id");
    Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
    Intrinsics.checkParameterIsNotNull(time, "time");
    Intrinsics.checkParameterIsNotNull(sendPriority, "sendPriority");
    Intrinsics.checkParameterIsNotNull(name, "name");
    Intrinsics.checkParameterIsNotNull(currency, "currency");
    this.type = type;
    this.id = id;
    this.sessionId = sessionId;
    this.sessionNum = sessionNum;
    this.time = time;
    this.sendPriority = sendPriority;
    this.name = name;
    this.revenue = revenue;
    this.orderId = orderId;
    this.currency = currency;
  }

  /**
   * Builds a new Revenue from the arguments alone and takes no value from this instance, so
   * callers must pass every field, as the adapter does when it swaps in the parsed type. The same
   * null checks run again.
   */
  public final Revenue copy(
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
      SendMode sendPriority,
      @Json(name = "name")
      String name,
      @Json(name = "revenue")
      double revenue,
      @Json(name = "orderId")
      String orderId,
      @Json(name = "currency")
      Currency currency
  ) {
    Intrinsics.checkParameterIsNotNull(type, "type");
    Intrinsics.checkParameterIsNotNull(id, "id");
    Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
    Intrinsics.checkParameterIsNotNull(time, "time");
    Intrinsics.checkParameterIsNotNull(sendPriority, "sendPriority");
    Intrinsics.checkParameterIsNotNull(name, "name");
    Intrinsics.checkParameterIsNotNull(currency, "currency");
    return new Revenue(type, id, sessionId, sessionNum, time, sendPriority, name, revenue, orderId, currency);
  }

  /**
   * Each getter returns its stored field unchanged, which satisfies BaseEvent.
   */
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
    // Identity returns true at once. Otherwise the other object must be a Revenue whose ten fields
    // all match.
    if (this != other) {
      if (other instanceof Revenue) {
        Revenue otherRevenue = (Revenue)other;
        // Intrinsics.areEqual compares with equals and treats two nulls as equal. Double.compare
        // is used for revenue, so two NaN amounts count as equal while 0.0 and -0.0 do not, unlike
        // ==.
        if (Intrinsics.areEqual(type, otherRevenue.type) && Intrinsics.areEqual(id, otherRevenue.id) && Intrinsics.areEqual(sessionId, otherRevenue.sessionId) && sessionNum == otherRevenue.sessionNum && Intrinsics.areEqual(time, otherRevenue.time) && Intrinsics.areEqual(sendPriority, otherRevenue.sendPriority) && Intrinsics.areEqual(name, otherRevenue.name) && Double.compare(revenue, otherRevenue.revenue) == 0 && Intrinsics.areEqual(orderId, otherRevenue.orderId) && Intrinsics.areEqual(currency, otherRevenue.currency)) {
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
    // Folds the fields in declaration order as result = (result + fieldHash) * 31, with null
    // fields adding 0. For example, type hash 2 and id hash 5 give (2 * 31 + 5) * 31 = 2077 before
    // sessionId is added. Overflow wraps, which only changes the hash value.
    EventType typeValue = type;
    int currencyHash = 0;
    int typeHash;
    if (typeValue != null) {
      typeHash = typeValue.hashCode();
    } else {
      typeHash = 0;
    }

    int result = typeHash * 31;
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
      // Time contributes its millisecond value through Long.hashCode rather than through Time's
      // own hashCode.
      timeHash = Long.hashCode(timeValue.toMillis());
    } else {
      timeHash = 0;
    }

    result = (result + timeHash) * 31;
    SendMode sendPriorityValue = sendPriority;
    int sendPriorityHash;
    if (sendPriorityValue != null) {
      sendPriorityHash = sendPriorityValue.hashCode();
    } else {
      sendPriorityHash = 0;
    }

    result = (result + sendPriorityHash) * 31;
    stringValue = name;
    int nameHash;
    if (stringValue != null) {
      nameHash = stringValue.hashCode();
    } else {
      nameHash = 0;
    }

    // Double.hashCode works on the bits of the amount, so NaN and signed zero hash the same way
    // equals compares them.
    result = ((result + nameHash) * 31 + Double.hashCode(revenue)) * 31;
    stringValue = orderId;
    int orderIdHash;
    if (stringValue != null) {
      orderIdHash = stringValue.hashCode();
    } else {
      orderIdHash = 0;
    }

    result = (result + orderIdHash) * 31;
    Currency currencyValue = currency;
    if (currencyValue != null) {
      currencyHash = currencyValue.hashCode();
    }

    return result + currencyHash;
  }

  @Override
  public String toString() {
    // Prints every field, including a null orderId as "null"; time appears through Time's own
    // toString.
    return "Revenue(type=" + type + ", id=" + id + ", sessionId=" + sessionId + ", sessionNum=" + sessionNum + ", time=" + time + ", sendPriority=" + sendPriority + ", name=" + name + ", revenue=" + revenue + ", orderId=" + orderId + ", currency=" + currency + ")";
  }
}
