package ir.dorravo.event;

import io.reactivex.rxjava3.functions.Consumer;

import ir.dorravo.messaging.Parcel;
import ir.dorravo.utils.log.Logger;

import kotlin.TuplesKt;

/**
 * Tells the log which parcel goes out and how many events the store holds.
 */
public final class ParcelSource implements Consumer<Parcel> {
    public final ActivityTracker postOffice;

    public ParcelSource(ActivityTracker postOffice) {
        this.postOffice = postOffice;
    }

    @Override
    public void accept(Parcel parcel) {
        Logger.INSTANCE.debug("Event", "Sending parcel", TuplesKt.to("id", parcel.getParcelId()),
                TuplesKt.to("events", parcel.getEvents().size()), TuplesKt.to("stored", postOffice.eventStore.size()));
    }
}
