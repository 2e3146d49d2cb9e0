/*
 * Moshi adapter for ReferrerData. fromJson walks one JSON object and matches keys by their
 * position in options. It skips unknown keys and requires availability, while the other three keys
 * may be absent or null. toJson names all four keys in a fixed order. The Time and String values
 * go through adapters fetched from Moshi once, in the constructor.
 */
package ir.dorravo;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import ir.dorravo.utils.Time;

import java.io.IOException;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReferrerDataJsonAdapter extends JsonAdapter {
    private final JsonAdapter<Boolean> booleanAdapter;
    private final JsonReader.Options options;
    private final JsonAdapter<Time> nullableTimeAdapter;
    private final JsonAdapter<String> nullableStringAdapter;

    public ReferrerDataJsonAdapter(Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        // This order fixes the indices selectName returns: 0 for availability, 1 for ibt, 2 for
        // referralTime, 3 for referrer, and -1 for any other key.
        JsonReader.Options jsonOptions = JsonReader.Options.of("availability", "ibt", "referralTime", "referrer");
        Intrinsics.checkExpressionValueIsNotNull(jsonOptions, "JsonReader.Options.of(\"a\u2026eferralTime\", \"referrer\")");
        this.options = jsonOptions;
        // Boolean.TYPE requests the primitive boolean adapter. The single Time adapter serves both
        // timestamp fields.
        JsonAdapter adapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "availability");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<Boolean>(B\u2026ptySet(), \"availability\")");
        this.booleanAdapter = adapter;
        adapter = moshi.adapter(Time.class, SetsKt.emptySet(), "installBeginTime");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<Time?>(Tim\u2026et(), \"installBeginTime\")");
        this.nullableTimeAdapter = adapter;
        adapter = moshi.adapter(String.class, SetsKt.emptySet(), "referrer");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<String?>(S\u2026s.emptySet(), \"referrer\")");
        this.nullableStringAdapter = adapter;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkParameterIsNotNull(reader, "reader");
        // Balanced by endObject below. Input that is not a JSON object makes beginObject throw.
        reader.beginObject();
        // The has- flags record whether ibt, referralTime and referrer appeared, even when their
        // value was null.
        boolean hasInstallBeginTime = false;
        Boolean availability = null;
        Time installBeginTime = null;
        Time referralTime = null;
        String referrer = null;
        boolean hasReferralTime = false;
        boolean hasReferrer = false;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // The unknown key and its whole value are skipped, so extra fields do not fail
                // parsing.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A JSON null here throws instead of defaulting, because availability has no
                    // fallback.
                    Boolean value = this.booleanAdapter.fromJson(reader);
                    if (value != null) {
                        availability = value;
                        break;
                    }
                    throw new JsonDataException("Non-null value 'availability' was null at " + reader.getPath());
                case 1:
                    installBeginTime = this.nullableTimeAdapter.fromJson(reader);
                    hasInstallBeginTime = true;
                    break;
                case 2:
                    referralTime = this.nullableTimeAdapter.fromJson(reader);
                    hasReferralTime = true;
                    break;
                case 3:
                    referrer = this.nullableStringAdapter.fromJson(reader);
                    hasReferrer = true;
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // An object without availability fails, for example {"referrer":"x"}.
        // {"availability":true,"x":1} yields true with three nulls.
        if (availability == null) {
            throw new JsonDataException("Required property 'availability' missing at " + reader.getPath());
        }
        // Starts from the default record and replaces only the fields whose key appeared. Because
        // the defaults are null, a missing key and an explicit null both end as null.
        ReferrerData referrerData = new ReferrerData(availability, null, null, null, 14);
        if (!hasInstallBeginTime) {
            installBeginTime = referrerData.installBeginTime;
        }
        if (!hasReferralTime) {
            referralTime = referrerData.referralTime;
        }
        if (!hasReferrer) {
            referrer = referrerData.referrer;
        }
        return referrerData.copy(referrerData.availability, installBeginTime, referralTime, referrer);
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) throws IOException {
        ReferrerData referrerData = (ReferrerData) obj;
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        // A null record is rejected rather than written as JSON null; wrapping this adapter with
        // nullSafe() covers that case.
        if (referrerData != null) {
            writer.beginObject();
            // Every key is named. Whether null values appear in the output depends on the writer's
            // serializeNulls setting.
            writer.name("availability");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(referrerData.availability));
            writer.name("ibt");
            this.nullableTimeAdapter.toJson(writer, referrerData.installBeginTime);
            writer.name("referralTime");
            this.nullableTimeAdapter.toJson(writer, referrerData.referralTime);
            writer.name("referrer");
            this.nullableStringAdapter.toJson(writer, referrerData.referrer);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ReferrerData)";
    }
}
