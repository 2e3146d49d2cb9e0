/*
 * Immutable session-stop event in the ParcelEvent hierarchy. It holds type, id, session id,
 * session number, timestamp, an optional screen-flow list under the JSON key "flow", and a
 * duration, but no send mode. The constructor and copy reject null for type, id, sessionId and
 * time, so screenFlow is the only field that can be null. equals, hashCode and toString use all
 * seven fields, and three getters serve the ParcelEvent overrides.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ir.dorravo.event.ParcelEvent;
import ir.dorravo.utils.Time;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class SessionStopParcelEvent extends ParcelEvent {
    public final EventType type;
    public final String id;
    public final String sessionId;
    public final int sessionNum;
    public final Time time;
    /**
     * Stored as passed, not copied, so later changes to the list show up in equals, hashCode and
     * toString.
     */
    public final List<String> screenFlow;
    public final long duration;

    public SessionStopParcelEvent(@Json(name = "type") EventType type, @Json(name = "id") String id, @Json(name = "sessionId") String sessionId, @Json(name = "sessionNum") int sessionNum, @Json(name = "timestamp") Time time, @Json(name = "flow") List<String> screenFlow, @Json(name = "duration") long duration) {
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
        this.screenFlow = screenFlow;
        this.duration = duration;
    }

    /**
     * Returns a new event built only from the seven arguments; nothing carries over from the
     * receiver, so every value must be passed, including unchanged ones.
     */
    public final SessionStopParcelEvent copy(@Json(name = "type") EventType type, @Json(name = "id") String id, @Json(name = "sessionId") String sessionId, @Json(name = "sessionNum") int sessionNum, @Json(name = "timestamp") Time time, @Json(name = "flow") List<String> screenFlow, @Json(name = "duration") long duration) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(sessionId, "sessionId");
        Intrinsics.checkParameterIsNotNull(time, "time");
        return new SessionStopParcelEvent(type, id, sessionId, sessionNum, time, screenFlow, duration);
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
            if (obj instanceof SessionStopParcelEvent) {
                SessionStopParcelEvent sessionStopParcelEvent = (SessionStopParcelEvent) obj;
                if (Intrinsics.areEqual(type, sessionStopParcelEvent.type) && Intrinsics.areEqual(id, sessionStopParcelEvent.id) && Intrinsics.areEqual(sessionId, sessionStopParcelEvent.sessionId)) {
                    // Two null screenFlow values count as equal because areEqual treats two nulls
                    // as a match, while a null list and an empty list do not.
                    if ((sessionNum == sessionStopParcelEvent.sessionNum) && Intrinsics.areEqual(time, sessionStopParcelEvent.time) && Intrinsics.areEqual(screenFlow, sessionStopParcelEvent.screenFlow)) {
                        if (duration == sessionStopParcelEvent.duration) {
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
        List<String> flow = this.screenFlow;
        // Folds the fields with multiplier 31 in field order. A duration of 90000 ms adds 90000,
        // since its high 32 bits are zero. A null flow adds 0, against 1 for an empty list.
        return (result + (flow != null ? flow.hashCode() : 0)) * 31 + Long.hashCode(duration);
    }

    @Override
    public String toString() {
        return "SessionStopParcelEvent(type=" + type + ", id=" + id + ", sessionId=" + sessionId + ", sessionNum=" + sessionNum + ", time=" + time + ", screenFlow=" + screenFlow + ", duration=" + duration + ")";
    }
}
