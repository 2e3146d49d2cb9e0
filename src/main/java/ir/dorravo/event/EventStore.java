package ir.dorravo.event;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import ir.dorravo.common.MetrixStorage;
import ir.dorravo.common.PersistedMap;
import ir.dorravo.messaging.EventRestoreException;
import ir.dorravo.messaging.EventType;
import ir.dorravo.utils.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;

/**
 * The events not sent yet, kept in MetrixStorage (each as its JSON, by id) so that they outlive a
 * restart of the app.
 */
public final class EventStore {
    public final PersistedMap<String> storedEvents;
    public final JsonAdapter<BaseEvent> adapter;
    private final Map<String, BaseEvent> events = new LinkedHashMap<>();

    public EventStore(MetrixStorage metrixStorage, Moshi moshi) {
        this.storedEvents = metrixStorage.storedMap("events", String.class);
        this.adapter = moshi.adapter(BaseEvent.class);
        for (Map.Entry<String, String> entry : storedEvents.entrySet()) {
            try {
                events.put(entry.getKey(), adapter.fromJson(entry.getValue()));
            } catch (IOException | RuntimeException e) {
                // An event that cannot be read back is dropped, so it cannot block the others.
                Logger.INSTANCE.error("Event", "Unable to restore a stored event", new EventRestoreException("Invalid stored event", e), TuplesKt.to("event", entry.getValue()));
                storedEvents.remove(entry.getKey());
            }
        }
    }

    /**
     * Keeps the event unless max events of its type are already waiting.
     */
    public synchronized boolean add(BaseEvent event, int max) {
        if (countOf(event.getType()) >= max) {
            return false;
        }
        events.put(event.getId(), event);
        storedEvents.put(event.getId(), adapter.toJson(event));
        return true;
    }

    public synchronized int countOf(EventType type) {
        int count = 0;
        for (BaseEvent event : events.values()) {
            if (event.getType() == type) {
                count++;
            }
        }
        return count;
    }

    public synchronized int size() {
        return events.size();
    }

    public synchronized boolean contains(String id) {
        return events.containsKey(id);
    }

    public synchronized List<BaseEvent> getAllEvents() {
        return new ArrayList<>(events.values());
    }

    public synchronized void remove(Collection<String> ids) {
        for (String id : ids) {
            events.remove(id);
        }
        storedEvents.removeAll(ids);
    }
}
