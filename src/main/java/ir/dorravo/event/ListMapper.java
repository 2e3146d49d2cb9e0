/*
 * Maps a list of stored events, in order, to a new list of parcel events, one for each input. Each
 * event is matched by its class against four known kinds and copied field by field into the
 * matching parcel type. Anything else is taken to be a system event.
 */
package ir.dorravo.event;

import io.reactivex.rxjava3.functions.Function;

import ir.dorravo.messaging.CustomEvent;
import ir.dorravo.messaging.CustomParcelEvent;
import ir.dorravo.messaging.ParcelRevenue;
import ir.dorravo.messaging.Revenue;
import ir.dorravo.messaging.SessionStartEvent;
import ir.dorravo.messaging.SessionStartParcelEvent;
import ir.dorravo.messaging.SessionStopEvent;
import ir.dorravo.messaging.SessionStopParcelEvent;
import ir.dorravo.messaging.SystemEvent;
import ir.dorravo.messaging.SystemParcelEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns stored events into the events a parcel carries (the same values without the send priority).
 */
public final class ListMapper implements Function<List<BaseEvent>, List<ParcelEvent>> {
    public static final ListMapper INSTANCE = new ListMapper();

    @Override
    public List<ParcelEvent> apply(List<BaseEvent> events) {
        // Sized to the input so the list never grows; an empty input yields an empty list.
        List<ParcelEvent> parcelEvents = new ArrayList<>(events.size());
        for (BaseEvent event : events) {
            parcelEvents.add(toParcelEvent(event));
        }
        return parcelEvents;
    }

    /**
     * The checks run in order and the first match wins. An event that is none of the four kinds
     * and not a SystemEvent fails the final cast with a ClassCastException.
     */
    static ParcelEvent toParcelEvent(BaseEvent event) {
        if (event instanceof CustomEvent) {
            CustomEvent e = (CustomEvent) event;
            return new CustomParcelEvent(e.type, e.id, e.sessionId, e.sessionNum, e.time, e.name, e.attributes, e.metrics);
        } else if (event instanceof Revenue) {
            Revenue e = (Revenue) event;
            return new ParcelRevenue(e.type, e.id, e.sessionId, e.sessionNum, e.time, e.name, e.revenue, e.orderId, e.currency);
        } else if (event instanceof SessionStartEvent) {
            SessionStartEvent e = (SessionStartEvent) event;
            return new SessionStartParcelEvent(e.type, e.id, e.sessionId, e.sessionNum, e.time);
        } else if (event instanceof SessionStopEvent) {
            SessionStopEvent e = (SessionStopEvent) event;
            return new SessionStopParcelEvent(e.type, e.id, e.sessionId, e.sessionNum, e.time, e.screenFlow, e.duration);
        }
        // System events have no session id or number, so only type, id, time, message name and
        // data are copied.
        SystemEvent e = (SystemEvent) event;
        return new SystemParcelEvent(e.type, e.id, e.time, e.messageName, e.data);
    }
}
