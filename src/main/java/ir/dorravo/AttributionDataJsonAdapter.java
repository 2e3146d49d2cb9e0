/*
 * Moshi adapter that writes an AttributionData as a JSON object with six named members and reads
 * one back. The constructor fixes the member names in an Options table, whose positions drive the
 * switch in fromJson. It also fetches one adapter for the String fields and one for
 * AttributionStatus. fromJson records which members appeared, then lays them over an all-null
 * default instance through copy. Unknown members are skipped and absent ones stay null.
 */
package ir.dorravo;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AttributionDataJsonAdapter extends JsonAdapter<AttributionData> {
   /**
    * Holds the names at indices 0 to 5, in the order that fromJson's switch cases match.
    */
   private final Options options;
   private final JsonAdapter<String> nullableStringAdapter;
   private final JsonAdapter<AttributionStatus> nullableAttributionStatusAdapter;

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("GeneratedJsonAdapter(");
      builder.append("AttributionData");
      builder.append(')');
      return builder.toString();
   }

   /**
    * Every name is always written, and its value, null or not, is passed to that field's adapter.
    */
   public void toJson(JsonWriter writer, AttributionData value) throws IOException {
      Intrinsics.checkParameterIsNotNull(writer, "writer");
      if (value != null) {
         writer.beginObject();
         writer.name("acquisitionAd");
         this.nullableStringAdapter.toJson(writer, value.getAcquisitionAd());
         writer.name("acquisitionAdSet");
         this.nullableStringAdapter.toJson(writer, value.getAcquisitionAdSet());
         writer.name("acquisitionCampaign");
         this.nullableStringAdapter.toJson(writer, value.getAcquisitionCampaign());
         writer.name("acquisitionSource");
         this.nullableStringAdapter.toJson(writer, value.getAcquisitionSource());
         writer.name("attributionStatus");
         this.nullableAttributionStatusAdapter.toJson(writer, value.getAttributionStatus());
         writer.name("trackerToken");
         this.nullableStringAdapter.toJson(writer, value.getTrackerToken());
         writer.endObject();
      } else {
         // A null top-level value is refused here; writing nullable values needs the nullSafe()
         // wrapper named in the message.
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   public AttributionData fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkParameterIsNotNull(reader, "reader");
      reader.beginObject();
      boolean hasAcquisitionAd = false;
      String acquisitionAd = null;
      String acquisitionAdSet = null;
      String acquisitionCampaign = null;
      String acquisitionSource = null;
      AttributionStatus attributionStatus = null;
      String trackerToken = null;
      boolean hasAcquisitionAdSet = false;
      boolean hasAcquisitionCampaign = false;
      boolean hasAcquisitionSource = false;
      boolean hasAttributionStatus = false;
      boolean hasTrackerToken = false;

      while (reader.hasNext()) {
         // selectName returns the index of the matching Options name, or -1 when the name is not
         // among them.
         switch (reader.selectName(this.options)) {
         case -1:
            // Unknown members are dropped, name and value, so extra JSON keys do not fail parsing.
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            // If a member appears twice, the later value overwrites the earlier one.
            acquisitionAd = this.nullableStringAdapter.fromJson(reader);
            hasAcquisitionAd = true;
            break;
         case 1:
            acquisitionAdSet = this.nullableStringAdapter.fromJson(reader);
            hasAcquisitionAdSet = true;
            break;
         case 2:
            acquisitionCampaign = this.nullableStringAdapter.fromJson(reader);
            hasAcquisitionCampaign = true;
            break;
         case 3:
            acquisitionSource = this.nullableStringAdapter.fromJson(reader);
            hasAcquisitionSource = true;
            break;
         case 4:
            attributionStatus = this.nullableAttributionStatusAdapter.fromJson(reader);
            hasAttributionStatus = true;
            break;
         case 5:
            trackerToken = this.nullableStringAdapter.fromJson(reader);
            hasTrackerToken = true;
            break;
         default:
            break;
         }
      }

      reader.endObject();
      // Mask 63 nulls every field, giving the default values for absent members.
      AttributionData data = new AttributionData(null, null, null, null, null, null, 63, null);
      // Each field takes the parsed value when its flag is set and the default's value otherwise.
      // Since the default is all null, the object {"trackerToken":"t"} yields an instance with
      // only trackerToken set, to "t".
      return data.copy(!hasAcquisitionAd ? data.getAcquisitionAd() : acquisitionAd,
              !hasAcquisitionAdSet ? data.getAcquisitionAdSet() : acquisitionAdSet,
              !hasAcquisitionCampaign ? data.getAcquisitionCampaign() : acquisitionCampaign,
              !hasAcquisitionSource ? data.getAcquisitionSource() : acquisitionSource,
              !hasAttributionStatus ? data.getAttributionStatus() : attributionStatus,
              !hasTrackerToken ? data.getTrackerToken() : trackerToken);
   }

   public AttributionDataJsonAdapter(Moshi moshi) {
      // The Intrinsics checks throw at once if the argument or a looked-up value is null.
      Intrinsics.checkParameterIsNotNull(moshi, "moshi");
      Options selectOptions = Options.of("acquisitionAd", "acquisitionAdSet", "acquisitionCampaign", "acquisitionSource", "attributionStatus", "trackerToken");
      Intrinsics.checkExpressionValueIsNotNull(selectOptions, "JsonReader.Options.of(\"a…nStatus\", \"trackerToken\")");
      this.options = selectOptions;
      // The empty annotation set asks for the plain adapter for the type; this one String adapter
      // serves all five String fields.
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "acquisitionAd");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<String?>(S…tySet(), \"acquisitionAd\")");
      this.nullableStringAdapter = adapter;
      adapter = moshi.adapter(AttributionStatus.class, SetsKt.emptySet(), "attributionStatus");
      Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<Attributio…t(), \"attributionStatus\")");
      this.nullableAttributionStatusAdapter = adapter;
   }
}
