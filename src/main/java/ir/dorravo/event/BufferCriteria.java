package ir.dorravo.event;

import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function1;

/**
 * The size an event takes in a parcel: the bytes of its JSON.
 */
public final class BufferCriteria implements Function1<BaseEvent, Integer> {
    public final ActivityTracker postOffice;

    public BufferCriteria(ActivityTracker postOffice) {
        this.postOffice = postOffice;
    }

    @Override
    public Integer invoke(BaseEvent event) {
        return postOffice.eventStore.adapter.toJson(event).getBytes(StandardCharsets.UTF_8).length;
    }
}
