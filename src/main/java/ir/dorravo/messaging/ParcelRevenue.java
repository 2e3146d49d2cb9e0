/*
 * Holds one revenue event as an immutable value: identity, session, time, name, amount, optional
 * order id and currency. The @Json annotations give each constructor and copy parameter its JSON
 * key, with time carried as "timestamp". ParcelRevenueJsonAdapter builds instances from JSON and
 * then calls copy to set the type. equals, hashCode and toString cover all nine fields.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.event.ParcelEvent;
import ir.dorravo.utils.Time;

import kotlin.jvm.internal.Intrinsics;

/**
 * With generateAdapter set, Moshi finds its adapter by looking up the class named
 * ParcelRevenueJsonAdapter in this package.
 */
@JsonClass(generateAdapter = true)
public final class ParcelRevenue extends ParcelEvent {
    public final EventType type;
    public final String id;
    public final String sessionId;
    public final int sessionNum;
        public final Time time;
    public final String name;
    public final double revenue;
    public final String orderId;
    public final Currency currency;

    public ParcelRevenue(@Json(name = "type") EventType eventType, @Json(name = "id") String id, @Json(name = "sessionId") String sessionId, @Json(name = "sessionNum") int sessionNum,
                         @Json(name = "timestamp") Time time, @Json(name = "name") String name, @Json(name = "revenue") double revenue, @Json(name = "orderId") String orderId, @Json(name = "currency") Currency currency) {
        super();
        // Every reference parameter except orderId is checked for null before any field is
        // assigned, so a null argument stops construction. orderId may be null.
        Intrinsics.checkParameterIsNotNull(eventType, "type");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
        Intrinsics.checkParameterIsNotNull(time, "time");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(currency, "currency");
        this.type = eventType;
        this.id = id;
        this.sessionId = sessionId;
        this.sessionNum = sessionNum;
        this.time = time;
        this.name = name;
        this.revenue = revenue;
        this.orderId = orderId;
        this.currency = currency;
    }

    /**
     * Returns a new instance built only from the arguments, each of which is required. Nothing is
     * taken from this object, so callers must pass unchanged fields back themselves, as the
     * adapter does when it replaces only the type.
     */
    public final ParcelRevenue copy(@Json(name = "type") EventType eventType, @Json(name = "id") String id, @Json(name = "sessionId") String sessionId, @Json(name = "sessionNum") int sessionNum, @Json(name = "timestamp") Time time, @Json(name = "name") String name, @Json(name = "revenue") double revenue, @Json(name = "orderId") String orderId, @Json(name = "currency") Currency revenueCurrency) {
        Intrinsics.checkParameterIsNotNull(eventType, "type");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
        Intrinsics.checkParameterIsNotNull(time, "time");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(revenueCurrency, "currency");
        return new ParcelRevenue(eventType, id, sessionId, sessionNum, time, name, revenue, orderId, revenueCurrency);
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public Time getTime() {
        return this.time;
    }

    @Override
    public EventType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal only when the other is a ParcelRevenue and all nine fields
        // match. revenue is compared with Double.compare, so two NaN amounts count as equal while
        // 0.0 and -0.0 do not.
        if (this != obj) {
            if (obj instanceof ParcelRevenue) {
                ParcelRevenue parcelRevenue = (ParcelRevenue) obj;
                if (Intrinsics.areEqual(this.type, parcelRevenue.type) && Intrinsics.areEqual(this.id, parcelRevenue.id) && Intrinsics.areEqual(this.sessionId, parcelRevenue.sessionId) && this.sessionNum == parcelRevenue.sessionNum && Intrinsics.areEqual(this.time, parcelRevenue.time) && Intrinsics.areEqual(this.name, parcelRevenue.name) && Double.compare(this.revenue, parcelRevenue.revenue) == 0 && Intrinsics.areEqual(this.orderId, parcelRevenue.orderId) && Intrinsics.areEqual(this.currency, parcelRevenue.currency)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and the arithmetic wraps on
        // int overflow. A null field contributes 0. The type's hash ends up multiplied by 31 eight
        // times, and the currency hash is added last without multiplying.
        EventType eventType = this.type;
        int currencyHash = 0;
        int afterType = (eventType != null ? eventType.hashCode() : 0) * 31;
        String idValue = this.id;
        int afterId = (afterType + (idValue != null ? idValue.hashCode() : 0)) * 31;
        String sessionIdValue = this.sessionId;
        int afterSessionNum = (((afterId + (sessionIdValue != null ? sessionIdValue.hashCode() : 0)) * 31) + Integer.hashCode(this.sessionNum)) * 31;
        Time timeValue = this.time;
        // Time contributes the hash of its millisecond value, not its own hashCode.
        int afterTime = (afterSessionNum + (timeValue != null ? Long.hashCode(timeValue.toMillis()) : 0)) * 31;
        String nameValue = this.name;
        int afterRevenue = (((afterTime + (nameValue != null ? nameValue.hashCode() : 0)) * 31) + Double.hashCode(this.revenue)) * 31;
        String orderIdValue = this.orderId;
        int afterOrderId = (afterRevenue + (orderIdValue != null ? orderIdValue.hashCode() : 0)) * 31;
        Currency currencyValue = this.currency;
        if (currencyValue != null) {
            currencyHash = currencyValue.hashCode();
        }
        return afterOrderId + currencyHash;
    }

    @Override
    public String toString() {
        return "ParcelRevenue(type=" + this.type + ", id=" + this.id + ", sessionId=" + this.sessionId + ", sessionNum=" + this.sessionNum + ", time=" + this.time + ", name=" + this.name + ", revenue=" + this.revenue + ", orderId=" + this.orderId + ", currency=" + this.currency + ")";
    }
}
