package ir.dorravo.event;

import ir.dorravo.messaging.EventType;
import ir.dorravo.utils.Time;

/**
 * An event as it is sent in a parcel; Moshi reads and writes it through BaseEvent.ADAPTER_FACTORY.
 */
public abstract class ParcelEvent {
    public abstract EventType getType();

    public abstract String getId();

    public abstract Time getTime();
}
