/*
 * Maps each parcel to the Completable returned by the shared tracker's sendParcel, so a stream can
 * chain on the completion or failure of that send.
 */
package ir.dorravo.event;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Function;

import ir.dorravo.messaging.Parcel;

/**
 * Sends each parcel through the post office.
 */
public final class ParcelSender implements Function<Parcel, Completable> {
    public final ActivityTracker postOffice;

    public ParcelSender(ActivityTracker postOffice) {
        this.postOffice = postOffice;
    }

    @Override
    public Completable apply(Parcel parcel) {
        return postOffice.sendParcel(parcel);
    }
}
