/*
 * Value holder of one int and four longs, converted to and from JSON by Moshi under the names
 * secretId and info1 to info4. Equality, hashing and text are built from all five fields. The mask
 * constructor puts 1 in each field whose bit is set.
 */
package ir.dorravo;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class SDKSignature {
    public final int secretId;
    public final long info1;
    public final long info2;
    public final long info3;
    public final long info4;

    /**
     * Mask 31 sets all five bits, so this gives 1 for every field, not the zeros passed.
     */
    public SDKSignature() {
        this(0, 0L, 0L, 0L, 0L, 31);
    }

    public SDKSignature(@Json(name = "secretId") int secretId, @Json(name = "info1") long info1, @Json(name = "info2") long info2, @Json(name = "info3") long info3, @Json(name = "info4") long info4) {
        this.secretId = secretId;
        this.info1 = info1;
        this.info2 = info2;
        this.info3 = info3;
        this.info4 = info4;
    }

    public SDKSignature(int secretId, long info1, long info2, long info3, long info4, int mask) {
        // Bit 1 selects secretId, 2 info1, 4 info2, 8 info3 and 16 info4. Example: mask 5 gives
        // secretId 1 and info2 1, with the other three taken from the arguments.
        this((mask & 1) != 0 ? 1 : secretId, (mask & 2) != 0 ? 1L : info1, (mask & 4) != 0 ? 1L : info2, (mask & 8) != 0 ? 1L : info3, (mask & 16) != 0 ? 1L : info4);
    }

    public final SDKSignature copy(@Json(name = "secretId") int secretId, @Json(name = "info1") long info1, @Json(name = "info2") long info2, @Json(name = "info3") long info3, @Json(name = "info4") long info4) {
        return new SDKSignature(secretId, info1, info2, info3, info4);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SDKSignature) {
                SDKSignature signature = (SDKSignature) obj;
                if (this.secretId == signature.secretId && this.info1 == signature.info1 && this.info2 == signature.info2 && this.info3 == signature.info3 && this.info4 == signature.info4) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over all five fields. secretId 1 with all longs 0 hashes to 31^4 =
        // 923521.
        return (((Integer.hashCode(this.secretId) * 31 + Long.hashCode(this.info1)) * 31 + Long.hashCode(this.info2)) * 31 + Long.hashCode(this.info3)) * 31
                + Long.hashCode(this.info4);
    }

    @Override
    public String toString() {
        return "SDKSignature(secretId=" + this.secretId + ", info1=" + this.info1 + ", info2=" + this.info2 + ", info3=" + this.info3 + ", info4=" + this.info4 + ")";
    }
}
