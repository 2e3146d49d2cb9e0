/*
 * Holds one custom event: its type, id, session id and number, time, send priority, name, string
 * attributes and numeric metrics. The @Json annotations give the JSON keys; the time is stored
 * under "timestamp". The constructor and copy both reject a null for any reference argument, and
 * copy always builds a new instance. CustomEventJsonAdapter uses copy to put the parsed type in
 * place after construction. equals, hashCode and toString each cover all nine fields.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.utils.Time;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * With generateAdapter = true, Moshi looks up a generated adapter named after this class,
 * CustomEventJsonAdapter, instead of building one by reflection.
 */
@JsonClass(generateAdapter = true)
final public class CustomEvent extends ir.dorravo.event.BaseEvent {
    public final EventType type;
     
    public final String id;
    
    public final String sessionId;
    
    /**
     * A primitive, so it can never be null and is the only field the constructor does not
     * null-check; zero and negative values are accepted as given.
     */
    public final int sessionNum;
    
    /**
     * Serialized under the key "timestamp", not "time", so JSON produced here and JSON read back
     * must both use that key.
     */
    public final Time time;
    
    public final SendMode sendPriority;
    
    public final String name;
    
    /**
     * The constructor and copy store the map reference they receive without copying it, so later
     * changes made through the caller's reference are visible through this field.
     */
    public final Map<String, String> attributes;
    
    public final Map<String,Double> metrics;

    public CustomEvent(
            @Json(name = "type")
            EventType eventType,
            @Json(name = "id")
            String id,
            @Json(name = "sessionId")
            String sessionId,
            @Json(name = "sessionNum")
            int sessionNum,
            @Json(name = "timestamp")
            Time time,
            @Json(name = "sendPriority")
            SendMode sendMode,
            @Json(name = "name")
            String eventName, 
            @Json(name = "attributes")
            Map<String, String> attributes, 
            @Json(name = "metrics")
            Map<String, Double> metrics
    ) {
        super();
        // The label passed with each check is the field name, so a null sendMode is reported as
        // "sendPriority" and a null eventName as "name".
        Intrinsics.checkParameterIsNotNull(eventType, "type");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
        Intrinsics.checkParameterIsNotNull(time, "time");
        Intrinsics.checkParameterIsNotNull(sendMode, "sendPriority");
        Intrinsics.checkParameterIsNotNull(eventName, "name");
        Intrinsics.checkParameterIsNotNull(attributes, "attributes");
        Intrinsics.checkParameterIsNotNull(metrics, "metrics");
        type = eventType;
        this.id = id;
        this.sessionId = sessionId;
        this.sessionNum = sessionNum;
        this.time = time;
        sendPriority = sendMode;
        name = eventName;
        this.attributes = attributes;
        this.metrics = metrics;
    }

    /**
     * Every field must be passed explicitly because there are no defaults; a caller changing one
     * field passes the rest from an existing instance, as the adapter does with the type.
     */
    public final CustomEvent copy(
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
            @Json(name = "attributes")
            Map<String, String> attributes, 
            @Json(name = "metrics")
            Map<String, Double> metrics
    ) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
        Intrinsics.checkParameterIsNotNull(time, "time");
        Intrinsics.checkParameterIsNotNull(sendPriority, "sendPriority");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(attributes, "attributes");
        Intrinsics.checkParameterIsNotNull(metrics, "metrics");
        // The constructor repeats the same null checks, so the checks above only make a failure
        // name the argument of copy first.
        return new CustomEvent(type, id, sessionId, sessionNum, time, sendPriority, name, attributes, metrics);
    }

    /**
     * These overrides expose the fields to code that handles events through the BaseEvent type,
     * where no send-priority-free variant exists.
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
    public boolean equals(Object o) {
        // The same reference is equal at once; any object that is not a CustomEvent is unequal;
        // otherwise all nine fields must match, with the maps compared entry by entry by
        // Map.equals.
        if (this != o) {
            if (o instanceof CustomEvent) {
                CustomEvent customEvent = (CustomEvent) o;
                if (!Intrinsics.areEqual(type, customEvent.type) 
                        || !Intrinsics.areEqual(id, customEvent.id) 
                        || !Intrinsics.areEqual(sessionId, customEvent.sessionId) 
                        || sessionNum != customEvent.sessionNum 
                        || !Intrinsics.areEqual(time, customEvent.time) 
                        || !Intrinsics.areEqual(sendPriority, customEvent.sendPriority) 
                        || !Intrinsics.areEqual(name, customEvent.name) 
                        || !Intrinsics.areEqual(attributes, customEvent.attributes) 
                        || !Intrinsics.areEqual(metrics, customEvent.metrics) )
                    return false;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        EventType eventType = type;
        // Each step adds the next field's hash and multiplies by 31. For example, with type hash 2
        // and id hash 3 the running value is 2*31 = 62, then (62 + 3)*31 = 2015; int overflow
        // simply wraps around.
        int hashCodetype = (eventType != null ? eventType.hashCode() : 0) * 31;
        String id = this.id;
        int hashCodeid = (hashCodetype + (id != null ? id.hashCode() : 0)) * 31;
        String sessionId = this.sessionId;
        int hashCodesessionId = ((hashCodeid + (sessionId != null ? sessionId.hashCode() : 0)) * 31 + Integer.hashCode(sessionNum)) * 31;
        Time time = this.time;
        // Time contributes the hash of its millisecond value rather than Time.hashCode, while
        // equals compares Time objects through their own equals.
        int hashCodetime = (hashCodesessionId + (time != null ? Long.hashCode(time.toMillis()) : 0)) * 31;
        SendMode sendPriority = this.sendPriority;
        int hashCodesendPriority = (hashCodetime + (sendPriority != null ? sendPriority.hashCode() : 0)) * 31;
        String name = this.name;
        int hashCodename = (hashCodesendPriority + (name != null ? name.hashCode() : 0)) * 31;
        Map<String, String> attributes = this.attributes;
        int hashCodeattributes = (hashCodename + (attributes != null ? attributes.hashCode() : 0)) * 31;
        Map<String, Double> metrics = this.metrics;
        // The metrics hash is added last without the trailing multiply, closing the chain.
        return hashCodeattributes + (metrics != null ? metrics.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CustomEvent(type=" + type + ", id=" + id + ", sessionId=" + sessionId + ", sessionNum=" + sessionNum + ", time=" + time + ", sendPriority=" + sendPriority + ", name=" + name + ", attributes=" + attributes + ", metrics=" + metrics + ")";
    }
}
