/*
 * Immutable session-stop event extending BaseEvent. Besides the type, ids, session number and
 * timestamp, it carries a send mode, an optional list of screen names under the JSON key "flow",
 * and a duration. The constructor and copy reject null for type, id, sessionId, time and
 * sendPriority, so screenFlow is the only field that may be null. equals, hashCode and toString
 * cover all eight fields, and four getters serve the BaseEvent overrides.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.event.BaseEvent;
import ir.dorravo.utils.Time;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class SessionStopEvent extends BaseEvent {
    public final EventType type;
    public final String id;
    public final String sessionId;
    public final int sessionNum;
    public final Time time;
    public final SendMode sendPriority;
    /**
     * Nullable and stored as passed, not copied, so a caller that later changes the list also
     * changes this event's equality, hash and printed form.
     */
    public final List<String> screenFlow;
    public final long duration;

    public SessionStopEvent(@Json(name = "type") EventType type, @Json(name = "id") String id, @Json(name = "sessionId") String sessionId, @Json(name = "sessionNum") int sessionNum, @Json(name = "timestamp") Time time, @Json(name = "sendPriority") SendMode sendPriority, @Json(name = "flow") List<String> screenFlow, @Json(name = "duration") long duration) {
        super();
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
        this.screenFlow = screenFlow;
        this.duration = duration;
    }

    /**
     * Takes every field with no defaults, so callers restate unchanged values. The same null
     * checks as the constructor run here before construction.
     */
    public final SessionStopEvent copy(@Json(name = "type") EventType type, @Json(name = "id") String id, @Json(name = "sessionId") String sessionId, @Json(name = "sessionNum") int sessionNum, @Json(name = "timestamp") Time time, @Json(name = "sendPriority") SendMode sendPriority, @Json(name = "flow") List<String> screenFlow, @Json(name = "duration") long duration) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
        Intrinsics.checkParameterIsNotNull(time, "time");
        Intrinsics.checkParameterIsNotNull(sendPriority, "sendPriority");
        return new SessionStopEvent(type, id, sessionId, sessionNum, time, sendPriority, screenFlow, duration);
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
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SessionStopEvent) {
                SessionStopEvent sessionStopEvent = (SessionStopEvent) obj;
                // Intrinsics.areEqual treats two nulls as equal, so two events whose screenFlow is
                // null on both sides still match; otherwise lists compare by List.equals, element
                // by element in order.
                if (Intrinsics.areEqual(type, sessionStopEvent.type) && Intrinsics.areEqual(id, sessionStopEvent.id) && Intrinsics.areEqual(sessionId, sessionStopEvent.sessionId)) {
                    if ((sessionNum == sessionStopEvent.sessionNum) && Intrinsics.areEqual(time, sessionStopEvent.time) && Intrinsics.areEqual(sendPriority, sessionStopEvent.sendPriority) && Intrinsics.areEqual(screenFlow, sessionStopEvent.screenFlow)) {
                        if (duration == sessionStopEvent.duration) {
                            return true;
                        }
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
        int result = (eventType != null ? eventType.hashCode() : 0) * 31;
        String idValue = this.id;
        result = (result + (idValue != null ? idValue.hashCode() : 0)) * 31;
        String sessionIdValue = this.sessionId;
        result = ((result + (sessionIdValue != null ? sessionIdValue.hashCode() : 0)) * 31 + Integer.hashCode(sessionNum)) * 31;
        Time timeValue = this.time;
        result = (result + (timeValue != null ? Long.hashCode(timeValue.toMillis()) : 0)) * 31;
        SendMode sendMode = this.sendPriority;
        result = (result + (sendMode != null ? sendMode.hashCode() : 0)) * 31;
        List<String> flow = this.screenFlow;
        // Uses the same multiplier-31 fold as the start event, with three more terms. A null
        // screenFlow adds 0, while an empty list adds 1, the hash of an empty List. A duration of
        // 60000 adds 60000, because Long.hashCode keeps values below 2^32 unchanged.
        return (result + (flow != null ? flow.hashCode() : 0)) * 31 + Long.hashCode(duration);
    }

    @Override
    public String toString() {
        return "SessionStopEvent(type=" + type + ", id=" + id + ", sessionId=" + sessionId + ", sessionNum=" + sessionNum + ", time=" + time + ", sendPriority=" + sendPriority + ", screenFlow=" + screenFlow + ", duration=" + duration + ")";
    }
}
