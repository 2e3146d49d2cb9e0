/*
 * Immutable holder for six nullable attribution fields that Moshi reads from JSON, with
 * value-based equals, hashCode and toString. Any field can be null. The no-argument constructor
 * goes through the masked constructor to produce an instance with all six fields null. copy builds
 * a fresh instance from its arguments only, and the JSON adapter uses it to merge parsed values
 * over that all-null default.
 */
package ir.dorravo;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(
   generateAdapter = true
)
public final class AttributionData {
   private final String acquisitionAd;
   private final String acquisitionAdSet;
   private final String acquisitionCampaign;
   private final String acquisitionSource;
   private final AttributionStatus attributionStatus;
   private final String trackerToken;

   public final String getAcquisitionAd() {
      return this.acquisitionAd;
   }

   public final String getAcquisitionAdSet() {
      return this.acquisitionAdSet;
   }

   public final String getAcquisitionCampaign() {
      return this.acquisitionCampaign;
   }

   public final String getAcquisitionSource() {
      return this.acquisitionSource;
   }

   public final AttributionStatus getAttributionStatus() {
      return this.attributionStatus;
   }

   public final String getTrackerToken() {
      return this.trackerToken;
   }

   public AttributionData(@Json(name = "acquisitionAd") String acquisitionAd, @Json(name = "acquisitionAdSet") String acquisitionAdSet, @Json(name = "acquisitionCampaign") String acquisitionCampaign, @Json(name = "acquisitionSource") String acquisitionSource, @Json(name = "attributionStatus") AttributionStatus attributionStatus, @Json(name = "trackerToken") String trackerToken) {
      super();
      this.acquisitionAd = acquisitionAd;
      this.acquisitionAdSet = acquisitionAdSet;
      this.acquisitionCampaign = acquisitionCampaign;
      this.acquisitionSource = acquisitionSource;
      this.attributionStatus = attributionStatus;
      this.trackerToken = trackerToken;
   }

   // Replaces each argument whose bit is set in mask with null.
   public AttributionData(String acquisitionAd, String acquisitionAdSet, String acquisitionCampaign, String acquisitionSource, AttributionStatus attributionStatus, String trackerToken, int mask, DefaultConstructorMarker marker) {
      // Bit values follow parameter order: 1 acquisitionAd, 2 acquisitionAdSet, 4
      // acquisitionCampaign, 8 acquisitionSource, 16 attributionStatus, 32 trackerToken.
      this((mask & 1) != 0 ? null : acquisitionAd, (mask & 2) != 0 ? null : acquisitionAdSet, (mask & 4) != 0 ? null : acquisitionCampaign, (mask & 8) != 0 ? null : acquisitionSource,
              (mask & 16) != 0 ? null : attributionStatus, (mask & 32) != 0 ? null : trackerToken);
   }

   public final AttributionData copy(@Json(name = "acquisitionAd") String acquisitionAd, @Json(name = "acquisitionAdSet") String acquisitionAdSet, @Json(name = "acquisitionCampaign") String acquisitionCampaign, @Json(name = "acquisitionSource") String acquisitionSource, @Json(name = "attributionStatus") AttributionStatus attributionStatus, @Json(name = "trackerToken") String trackerToken) {
      // Ignores this instance's fields entirely; every value comes from the arguments.
      return new AttributionData(acquisitionAd, acquisitionAdSet, acquisitionCampaign, acquisitionSource, attributionStatus, trackerToken);
   }

   public String toString() {
      // Lists fields in declaration order; null fields print as null.
      return "AttributionData(acquisitionAd=" + this.acquisitionAd + ", acquisitionAdSet=" + this.acquisitionAdSet + ", acquisitionCampaign=" + this.acquisitionCampaign + ", acquisitionSource=" + this.acquisitionSource + ", attributionStatus=" + this.attributionStatus + ", trackerToken=" + this.trackerToken + ")";
   }

   /**
    * Folds the fields in declaration order as result = 31 * result + fieldHash, with a null field
    * hashing to 0. For example, if only trackerToken is set to "x", every step before the last
    * yields 0, so the result is "x".hashCode(), which is 120.
    */
   public int hashCode() {
      String ad = this.acquisitionAd;
      int result = (ad != null ? ad.hashCode() : 0) * 31;
      String value = this.acquisitionAdSet;
      int sum = (value != null ? value.hashCode() : 0) + result;
      result = sum * 31;
      value = this.acquisitionCampaign;
      sum = (value != null ? value.hashCode() : 0) + result;
      result = sum * 31;
      value = this.acquisitionSource;
      sum = (value != null ? value.hashCode() : 0) + result;
      sum *= 31;
      AttributionStatus status = this.attributionStatus;
      result = (status != null ? status.hashCode() : 0) + sum;
      result *= 31;
      value = this.trackerToken;
      return result + (value != null ? value.hashCode() : 0);
   }

   public boolean equals(Object other) {
      // The same reference is equal without comparing fields; any object that is not an
      // AttributionData, including null, is unequal.
      if (this != other) {
         if (other instanceof AttributionData) {
            AttributionData data = (AttributionData)other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the
            // fields compare by value.
            if (Intrinsics.areEqual(this.acquisitionAd, data.acquisitionAd) && Intrinsics.areEqual(this.acquisitionAdSet, data.acquisitionAdSet) && Intrinsics.areEqual(this.acquisitionCampaign, data.acquisitionCampaign) && Intrinsics.areEqual(this.acquisitionSource, data.acquisitionSource) && Intrinsics.areEqual(this.attributionStatus, data.attributionStatus) && Intrinsics.areEqual(this.trackerToken, data.trackerToken)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   public AttributionData() {
      // 63 is 1+2+4+8+16+32, so all six bits are set and every field becomes null, whatever the
      // first six arguments are.
      this(null, null, null, null, null, null, 63, null);
   }
}
