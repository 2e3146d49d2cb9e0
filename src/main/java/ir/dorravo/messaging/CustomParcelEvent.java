/*
 * Holds a custom event with type, id, session id and number, time, name, string attributes and
 * numeric metrics, as a ParcelEvent subtype. Unlike CustomEvent it has no send priority, so it has
 * no getSendPriority and eight fields in all. The constructor and copy reject a null for any
 * reference argument; copy always returns a fresh instance. equals, hashCode and toString cover
 * all eight fields, and the time is carried under the JSON key "timestamp".
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.event.ParcelEvent;
import ir.dorravo.utils.Time;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * With generateAdapter = true, Moshi looks for a generated adapter named
 * CustomParcelEventJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
final public class CustomParcelEvent extends ParcelEvent {
    final public EventType type;
    
    final public String id;
    
    final public String sessionId;
    
    /**
     * Primitive, so it is never null-checked; any int value is stored as given.
     */
    final public int sessionNum;
    
    final public Time time;
    
    final public String name;
    
    final public Map<String, String> attributes;
    
    /**
     * Like attributes, the map reference passed in is stored as is, so it is shared with the
     * caller.
     */
    final public Map<String,Double> metrics;

    /**
     * The time parameter shares its declaration line with the name annotation, but the parameter
     * order is the same as in CustomEvent with sendPriority removed.
     */
    public CustomParcelEvent(
            @Json(name = "type")
            EventType eventType,
            @Json(name = "id")
            String id,
            @Json(name = "sessionId")
            String sessionId,
            @Json(name = "sessionNum")
            int sessionNum,
            @Json(name = "timestamp")
            Time time, @Json(name = "name")
            String eventName, 
            @Json(name = "attributes")
            Map<String, String> attributes, 
            @Json(name = "metrics")
            Map<String, Double> metrics
    ) {
        super();
        Intrinsics.checkParameterIsNotNull(eventType, "type");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
        Intrinsics.checkParameterIsNotNull(time, "time");
        // The label "name" matches the field rather than the parameter eventName, so an error
        // points at the field.
        Intrinsics.checkParameterIsNotNull(eventName, "name");
        Intrinsics.checkParameterIsNotNull(attributes, "attributes");
        Intrinsics.checkParameterIsNotNull(metrics, "metrics");
        type = eventType;
        this.id = id;
        this.sessionId = sessionId;
        this.sessionNum = sessionNum;
        this.time = time;
        name = eventName;
        this.attributes = attributes;
        this.metrics = metrics;
    }

    /**
     * Every field must be supplied; to change one value, pass the other seven from an existing
     * instance.
     */
    public final CustomParcelEvent copy(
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
            @Json(name = "name")
            String name, 
            @Json(name = "attributes")
            Map<String, String> attributes, 
            @Json(name = "metrics")
            Map<String, Double> metrics
    ) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
        Intrinsics.checkParameterIsNotNull(time, "time");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(attributes, "attributes");
        Intrinsics.checkParameterIsNotNull(metrics, "metrics");
        // The constructor repeats these null checks, so the checks in copy only make errors name
        // copy's arguments first.
        return new CustomParcelEvent(type, id, sessionId, sessionNum,time, name, attributes, metrics);
    }

    /**
     * These overrides serve code that handles the object as a ParcelEvent; no send priority is
     * exposed.
     */
    @Override
    public String getId() {
        return id;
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
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CustomParcelEvent) {
                CustomParcelEvent customParcelEvent = (CustomParcelEvent) o;
                // One expression returns false as soon as any of the eight fields differs,
                // including sessionNum compared by value, and true only when all match.
                return !Intrinsics.areEqual(type, customParcelEvent.type) 
                        || !Intrinsics.areEqual(id, customParcelEvent.id) 
                        || !Intrinsics.areEqual(sessionId, customParcelEvent.sessionId) 
                        || sessionNum != customParcelEvent.sessionNum 
                        || !Intrinsics.areEqual(time, customParcelEvent.time) 
                        || !Intrinsics.areEqual(name, customParcelEvent.name) 
                        || !Intrinsics.areEqual(attributes, customParcelEvent.attributes) 
                        || !Intrinsics.areEqual(metrics, customParcelEvent.metrics) 
                         ? false : true;
            }
            // Reached only when o is not a CustomParcelEvent, including when o is null.
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        EventType eventType = type;
        int hashCodetype = (eventType != null ? eventType.hashCode() : 0) * 31;
        String id = this.id;
        int hashCodeid = (hashCodetype + (id != null ? id.hashCode() : 0)) * 31;
        String sessionId = this.sessionId;
        // sessionNum enters the chain through Integer.hashCode, which is the int itself. For
        // example, with a running value of 10 and sessionNum 4 the step gives (10*31 + 4)*31 =
        // 9734.
        int hashCodesessionId = ((hashCodeid + (sessionId != null ? sessionId.hashCode() : 0)) * 31 + Integer.hashCode(sessionNum)) * 31;
        Time time = this.time;
        // Time is hashed through its millisecond value, while equals compares Time objects with
        // their own equals.
        int hashCodetime = (hashCodesessionId + (time != null ? Long.hashCode(time.toMillis()) : 0)) * 31;
        String name = this.name;
        int hashCodename = (hashCodetime + (name != null ? name.hashCode() : 0)) * 31;
        Map<String, String> attributes = this.attributes;
        int hashCodeattributes = (hashCodename + (attributes != null ? attributes.hashCode() : 0)) * 31;
        Map<String, Double> metrics = this.metrics;
        // With no sendPriority step, identical shared fields give a different hash here than in
        // CustomEvent.
        return hashCodeattributes + (metrics != null ? metrics.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The maps print through their own toString, so the entry order follows the map passed in.
        return "CustomParcelEvent(type=" + type + ", id=" + id + ", sessionId=" + sessionId + ", sessionNum=" + sessionNum + ", time=" + time + ", name=" + name + ", attributes=" + attributes + ", metrics=" + metrics + ")";
    }
}
