package ir.dorravo.event;

import io.reactivex.rxjava3.functions.Predicate;

import ir.dorravo.messaging.Parcel2;

/**
 * Lets through only parcels that carry events.
 */
public final class NotEmptyFilter implements Predicate<Parcel2> {
    public static final NotEmptyFilter INSTANCE = new NotEmptyFilter();

    @Override
    public boolean test(Parcel2 parcel) {
        return !parcel.getEvents().isEmpty();
    }
}
