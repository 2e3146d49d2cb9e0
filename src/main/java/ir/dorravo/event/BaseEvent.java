/*
 * Base for events waiting to be sent, exposing their type, id, time and send mode. Its Moshi
 * factory makes the abstract BaseEvent and ParcelEvent readable and writable. Reading looks ahead
 * for the "type" field and hands the object to the concrete class that classOf picks. Writing
 * hands it to the adapter of the value's runtime class.
 */
package ir.dorravo.event;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import ir.dorravo.messaging.CustomEvent;
import ir.dorravo.messaging.CustomParcelEvent;
import ir.dorravo.messaging.EventType;
import ir.dorravo.messaging.ParcelRevenue;
import ir.dorravo.messaging.Revenue;
import ir.dorravo.messaging.SendMode;
import ir.dorravo.messaging.SessionStartEvent;
import ir.dorravo.messaging.SessionStartParcelEvent;
import ir.dorravo.messaging.SessionStopEvent;
import ir.dorravo.messaging.SessionStopParcelEvent;
import ir.dorravo.messaging.SystemEvent;
import ir.dorravo.messaging.SystemParcelEvent;
import ir.dorravo.utils.Time;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * An event as the SDK stores it until it is sent.
 */
public abstract class BaseEvent {
    public abstract EventType getType();

    public abstract String getId();

    public abstract Time getTime();

    public abstract SendMode getSendPriority();

    /**
     * Adapters for the abstract BaseEvent and ParcelEvent: an event is written by the adapter of
     * its own class, and read by the adapter of the class its "type" names.
     */
    public static final JsonAdapter.Factory ADAPTER_FACTORY = (type, annotations, moshi) -> {
        // Only the two exact abstract types, with no annotations, are handled here. Concrete
        // subclasses fall through to their own adapters, which also keeps toJson from looping back
        // into this factory.
        if (!annotations.isEmpty() || (type != BaseEvent.class && type != ParcelEvent.class)) {
            return null;
        }
        boolean parcel = type == ParcelEvent.class;
        return new JsonAdapter<Object>() {
            @Override
            public Object fromJson(JsonReader reader) throws IOException {
                EventType eventType = null;
                // peekJson reads a copy, so the real reader still sits at the object's start when
                // the concrete adapter takes over. The scan stops at the first "type" field; for
                // {"id":…,"type":…}, it skips id and then reads type.
                JsonReader peek = reader.peekJson();
                peek.beginObject();
                while (eventType == null && peek.hasNext()) {
                    if (peek.nextName().equals("type")) {
                        eventType = moshi.adapter(EventType.class).fromJson(peek);
                    } else {
                        peek.skipValue();
                    }
                }
                // An object with no type field fails with its path instead of being read as some
                // default class.
                if (eventType == null) {
                    throw new IOException("Event without a type at " + reader.getPath());
                }
                return moshi.adapter(classOf(eventType, parcel)).fromJson(reader);
            }

            @Override
            public void toJson(JsonWriter writer, Object value) throws IOException {
                moshi.<Object>adapter((Type) value.getClass()).toJson(writer, value);
            }
        };
    };

    /**
     * Maps each event type to its stored class, or to its parcel class when parcel is set.
     * METRIX_MESSAGE, and any other type without a case, falls back to the system classes.
     */
    static Class<?> classOf(EventType type, boolean parcel) {
        switch (type) {
            case SESSION_START: return parcel ? SessionStartParcelEvent.class : SessionStartEvent.class;
            case SESSION_STOP: return parcel ? SessionStopParcelEvent.class : SessionStopEvent.class;
            case CUSTOM: return parcel ? CustomParcelEvent.class : CustomEvent.class;
            case REVENUE: return parcel ? ParcelRevenue.class : Revenue.class;
            default: return parcel ? SystemParcelEvent.class : SystemEvent.class;
        }
    }
}
