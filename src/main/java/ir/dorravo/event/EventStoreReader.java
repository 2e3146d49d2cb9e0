package ir.dorravo.event;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the events of a buffer that the store still holds: one sent or dropped meanwhile is not
 * sent again.
 */
public final class EventStoreReader implements Function<List<BaseEvent>, List<BaseEvent>> {
    public final ActivityTracker postOffice;

    public EventStoreReader(ActivityTracker postOffice) {
        this.postOffice = postOffice;
    }

    @Override
    public List<BaseEvent> apply(List<BaseEvent> events) {
        List<BaseEvent> stored = new ArrayList<>();
        for (BaseEvent event : events) {
            if (postOffice.eventStore.contains(event.getId())) {
                stored.add(event);
            }
        }
        return stored;
    }
}
