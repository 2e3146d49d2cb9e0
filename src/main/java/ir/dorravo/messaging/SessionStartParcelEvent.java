/*
 * Immutable session-start event holding the event type, its own id, the session id, the session's
 * sequence number and a timestamp, with the timestamp under the JSON key "timestamp". The
 * constructor and copy reject null for every reference field, so a built instance holds no nulls.
 * equals, hashCode and toString cover all five fields, and three getters serve the ParcelEvent
 * overrides.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.event.ParcelEvent;
import ir.dorravo.utils.Time;

import kotlin.jvm.internal.Intrinsics;

/**
 * generateAdapter = true makes Moshi use SessionStartParcelEventJsonAdapter instead of reflection,
 * so a field added here must be added to that adapter's options, switch and toJson as well.
 */
@JsonClass(generateAdapter = true)
public final class SessionStartParcelEvent extends ParcelEvent {
    public final EventType type;
    public final String id;
    public final String sessionId;
    public final int sessionNum;
    public final Time time;

    public SessionStartParcelEvent(@Json(name = "type") EventType type, @Json(name = "id") String id, @Json(name = "sessionId") String sessionId, @Json(name = "sessionNum") int sessionNum, @Json(name = "timestamp") Time time) {
        super();
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
        Intrinsics.checkParameterIsNotNull(time, "time");
        this.type = type;
        this.id = id;
        this.sessionId = sessionId;
        this.sessionNum = sessionNum;
        this.time = time;
    }

    /**
     * Builds a new instance from all five arguments with no defaults, so changing one field still
     * means passing the other four; the JSON adapter uses it to put a type read from input in
     * place of the default.
     */
    public final SessionStartParcelEvent copy(@Json(name = "type") EventType type, @Json(name = "id") String id, @Json(name = "sessionId") String sessionId, @Json(name = "sessionNum") int sessionNum, @Json(name = "timestamp") Time time) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
        Intrinsics.checkParameterIsNotNull(time, "time");
        return new SessionStartParcelEvent(type, id, sessionId, sessionNum, time);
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
    public EventType getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SessionStartParcelEvent) {
                SessionStartParcelEvent sessionStartParcelEvent = (SessionStartParcelEvent) obj;
                if (Intrinsics.areEqual(type, sessionStartParcelEvent.type) && Intrinsics.areEqual(id, sessionStartParcelEvent.id) && Intrinsics.areEqual(sessionId, sessionStartParcelEvent.sessionId)) {
                    if ((sessionNum == sessionStartParcelEvent.sessionNum) && Intrinsics.areEqual(time, sessionStartParcelEvent.time)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        EventType eventType = this.type;
        // Folds the fields with multiplier 31 in declaration order. sessionNum adds its own value,
        // since Integer.hashCode(n) is n. The timestamp adds Long.hashCode of its millisecond
        // value: 5000 ms adds 5000 because the high 32 bits are zero. Keep this fold in step with
        // equals when fields change.
        int result = (eventType != null ? eventType.hashCode() : 0) * 31;
        String idValue = this.id;
        result = (result + (idValue != null ? idValue.hashCode() : 0)) * 31;
        String sessionIdValue = this.sessionId;
        result = ((result + (sessionIdValue != null ? sessionIdValue.hashCode() : 0)) * 31 + Integer.hashCode(sessionNum)) * 31;
        Time timeValue = this.time;
        return result + (timeValue != null ? Long.hashCode(timeValue.toMillis()) : 0);
    }

    @Override
    public String toString() {
        return "SessionStartParcelEvent(type=" + type + ", id=" + id + ", sessionId=" + sessionId + ", sessionNum=" + sessionNum + ", time=" + time + ")";
    }
}
