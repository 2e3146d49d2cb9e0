/*
 * Holds a parcel id, its events and its stamps, and writes the events and stamps as one JSON
 * object through ParcelJsonAdapter. The adapter opens the object, calls writeEvents for the
 * "events" array, then adds each stamp as a nested object keyed by its StampType name, so a parcel
 * with one app stamp gives {"events":[...],"app":{...}}. Event and stamp bodies come from whatever
 * adapters the supplied Moshi returns for ParcelEvent and ParcelStamp, and the parcel id is not
 * part of that output. Reading a parcel back from JSON ends in NotImplementedError.
 */
package ir.dorravo.messaging;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.NotImplementedError;

import ir.dorravo.event.ParcelEvent;
import ir.dorravo.messaging.stamp.ParcelStamp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class Parcel {
    public static final Companion companion = new Companion();
    public final String parcelId;
    public final List<ParcelEvent> events;
    // Written after the events, each under its stamp name.
    public final List<ParcelStamp> stamps = new ArrayList<>();

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show in
     * events; a null id or list is rejected with an exception.
     */
    public Parcel(String parcelId, List<? extends ParcelEvent> events) {
        Intrinsics.checkParameterIsNotNull(parcelId, "parcelId");
        Intrinsics.checkParameterIsNotNull(events, "events");
        this.parcelId = parcelId;
        this.events = (List<ParcelEvent>) events;
    }

    public final List<ParcelEvent> getEvents() {
        return this.events;
    }

    /**
     * Writes an "events" name followed by an array, so the writer must already be inside an open
     * object; an empty list gives "events":[].
     */
    public void writeEvents(Moshi moshi, JsonWriter jsonWriter) throws IOException {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        Intrinsics.checkParameterIsNotNull(jsonWriter, "writer");
        JsonAdapter adapter = moshi.adapter(ParcelEvent.class);
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(ParcelEvent::class.java)");
        jsonWriter.name("events");
        jsonWriter.beginArray();
        for (ParcelEvent event : this.events) {
            adapter.toJson(jsonWriter, event);
        }
        jsonWriter.endArray();
    }

    public final String getParcelId() {
        return this.parcelId;
    }

    public static final class Companion {
        public Companion() {
        }
    }

    /**
     * Write-only adapter: parcels are serialized but never parsed.
     */
    public static class ParcelJsonAdapter extends JsonAdapter<Parcel> {
        public final Moshi moshi;

        public ParcelJsonAdapter(Moshi moshi) {
            Intrinsics.checkParameterIsNotNull(moshi, "moshi");
            this.moshi = moshi;
        }

        public Parcel parse() {
            throw new NotImplementedError("Parcel Json parsing is not supported");
        }

        public Parcel fromJson(JsonReader jsonReader) {
            return parse();
        }

        /**
         * A null writer writes nothing, and a null parcel still yields an empty object {}.
         */
        public void toJson(JsonWriter jsonWriter, Parcel p) throws IOException {
            if (jsonWriter != null) {
                jsonWriter.beginObject();
                if (p != null) {
                    p.writeEvents(this.moshi, jsonWriter);
                    for (ParcelStamp stamp : p.stamps) {
                        jsonWriter.name(stamp.getType().getStampName());
                        this.moshi.adapter(ParcelStamp.class).toJson(jsonWriter, stamp);
                    }
                }
                jsonWriter.endObject();
            }
        }
    }
}
