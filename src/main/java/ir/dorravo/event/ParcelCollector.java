/*
 * Wraps a list of parcel events in a new parcel whose id is a random UUID. It then adds up to two
 * stamps read from the shared session attributes: a copy of the user attributes when there are
 * any, and an acquisition stamp when the tracker token or store name is non-empty.
 */
package ir.dorravo.event;

import io.reactivex.rxjava3.functions.Function;

import ir.dorravo.SessionAttributes;
import ir.dorravo.messaging.Parcel;
import ir.dorravo.messaging.stamp.StampType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Puts a buffer of events in a new parcel, stamped with the user attributes and the install's
 * tracker token and store name.
 */
public final class ParcelCollector implements Function<List<ParcelEvent>, Parcel> {
    public final ActivityTracker postOffice;

    public ParcelCollector(ActivityTracker postOffice) {
        this.postOffice = postOffice;
    }

    @Override
    public Parcel apply(List<ParcelEvent> events) {
        Parcel parcel = new Parcel(UUID.randomUUID().toString(), events);
        SessionAttributes attributes = postOffice.sessionAttributes;
        if (!attributes.userAttributes.isEmpty()) {
            // Copied so that later changes to the session's user attributes do not alter a parcel
            // already built.
            parcel.stamps.add(new AttributesStamp(StampType.USER_GLOBAL_ATTRIBUTES_STAMP, new LinkedHashMap<>(attributes.userAttributes)));
        }
        Map<String, Object> acquisition = new LinkedHashMap<>();
        // Each delegate is read with its own slot of delegatedProperties: 1 for the tracker token,
        // 0 for the store name. For example, an empty token and a set store name give a stamp with
        // only storeName.
        String trackerToken = (String) attributes.trackerTokenDelegate.getValue(attributes, SessionAttributes.delegatedProperties[1]);
        String storeName = (String) attributes.storeNameDelegate.getValue(attributes, SessionAttributes.delegatedProperties[0]);
        if (!trackerToken.isEmpty()) {
            acquisition.put("trackerToken", trackerToken);
        }
        if (!storeName.isEmpty()) {
            acquisition.put("storeName", storeName);
        }
        if (!acquisition.isEmpty()) {
            parcel.stamps.add(new AttributesStamp(StampType.ACQUISITION_INFO_STAMP, acquisition));
        }
        return parcel;
    }
}
