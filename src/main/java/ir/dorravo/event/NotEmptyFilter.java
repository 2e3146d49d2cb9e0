/*
 * Rejects any parcel whose event list is empty, so a stream filtered with it drops parcels that
 * hold no events.
 */
package ir.dorravo.event;

import io.reactivex.rxjava3.functions.Predicate;

import ir.dorravo.messaging.Parcel;

/**
 * Lets through only parcels that carry events.
 */
public final class NotEmptyFilter implements Predicate<Parcel> {
    public static final NotEmptyFilter INSTANCE = new NotEmptyFilter();

    @Override
    public boolean test(Parcel parcel) {
        return !parcel.getEvents().isEmpty();
    }
}
