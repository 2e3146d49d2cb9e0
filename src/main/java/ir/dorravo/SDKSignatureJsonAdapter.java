/*
 * Moshi adapter that maps SDKSignature to and from a JSON object with an int secretId and long
 * info1 to info4. Reading matches names through a prebuilt Options table, tolerates unknown and
 * missing keys, and rejects explicit nulls; missing fields fall back to the values of a
 * default-constructed SDKSignature. Writing always emits all five fields in a fixed order.
 */
package ir.dorravo;

import java.io.IOException;

public final class SDKSignatureJsonAdapter extends com.squareup.moshi.JsonAdapter<ir.dorravo.SDKSignature> {
  private final com.squareup.moshi.JsonReader.Options options;

  private final com.squareup.moshi.JsonAdapter<Integer> intAdapter;

  private final com.squareup.moshi.JsonAdapter<Long> longAdapter;

  public SDKSignatureJsonAdapter(com.squareup.moshi.Moshi moshi) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(moshi, "moshi");
    // The position of each name here is the index selectName returns and must match switch cases 0
    // to 4; reordering one without the other swaps fields.
    com.squareup.moshi.JsonReader.Options options = com.squareup.moshi.JsonReader.Options.of("secretId", "info1", "info2", "info3", "info4");
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(options, "JsonReader.Options.of(\"s…info2\", \"info3\", \"info4\")");
    this.options = options;
    // The primitive Integer.TYPE and Long.TYPE adapters are each fetched once and shared by every
    // field of that type.
    com.squareup.moshi.JsonAdapter<Integer> adapter = moshi.adapter(Integer.TYPE, kotlin.collections.SetsKt.emptySet(), "secretId");
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter<Int>(Int::…s.emptySet(), \"secretId\")");
    this.intAdapter = adapter;
    com.squareup.moshi.JsonAdapter<Long> adapter1 = moshi.adapter(Long.TYPE, kotlin.collections.SetsKt.emptySet(), "info1");
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(adapter1, "moshi.adapter<Long>(Long…ions.emptySet(), \"info1\")");
    this.longAdapter = adapter1;
  }

  @Override
  public SDKSignature fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(reader, "reader");
    // beginObject requires a JSON object; any other top-level value makes Moshi throw
    // JsonDataException.
    reader.beginObject();

    // The boxed locals start null to mark fields not yet seen; a key repeated in the input
    // overwrites the earlier value.
    Integer secretId = null;
    Long info1 = null;
    Long info2 = null;
    Long info3 = null;
    Long info4 = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        // selectName returns -1 for a name outside the table; both the name and its value are
        // skipped so the reader stays aligned.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          Integer secretIdValue = intAdapter.fromJson(reader);
          // An explicit JSON null is rejected with the reader's path, unlike an absent key, which
          // keeps its default.
          if (secretIdValue == null) {
            throw new com.squareup.moshi.JsonDataException("Non-null value 'secretId' was null at "
                + reader.getPath());
          } else {
            secretId = secretIdValue;
          }
          break;
        case 1:
          Long info1Value = longAdapter.fromJson(reader);
          if (info1Value == null) {
            throw new com.squareup.moshi.JsonDataException("Non-null value 'info1' was null at "
                + reader.getPath());
          } else {
            info1 = info1Value;
          }
          break;
        case 2:
          Long info2Value = longAdapter.fromJson(reader);
          if (info2Value == null) {
            throw new com.squareup.moshi.JsonDataException("Non-null value 'info2' was null at "
                + reader.getPath());
          } else {
            info2 = info2Value;
          }
          break;
        case 3:
          Long info3Value = longAdapter.fromJson(reader);
          if (info3Value == null) {
            throw new com.squareup.moshi.JsonDataException("Non-null value 'info3' was null at "
                + reader.getPath());
          } else {
            info3 = info3Value;
          }
          break;
        case 4:
          Long info4Value = longAdapter.fromJson(reader);
          if (info4Value == null) {
            throw new com.squareup.moshi.JsonDataException("Non-null value 'info4' was null at "
                + reader.getPath());
          } else {
            info4 = info4Value;
          }
          break;
      }
    }
    reader.endObject();
    // Mask 31 takes the default value of every constructor parameter
    SDKSignature defaults = new SDKSignature(0, 0L, 0L, 0L, 0L, 31);
    // Each field takes the parsed value if it was seen, otherwise the default's. Example:
    // {"secretId":5,"info2":9} yields secretId 5 and info2 9, with info1, info3 and info4 from the
    // defaults.
    return defaults.copy(secretId != null ? secretId.intValue() : defaults.secretId, info1 != null ? info1.longValue() : defaults.info1, info2 != null ? info2.longValue() : defaults.info2, info3 != null ? info3.longValue() : defaults.info3, info4 != null ? info4.longValue() : defaults.info4);
  }

  @Override
  public void toJson(com.squareup.moshi.JsonWriter writer, SDKSignature value) throws IOException {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(writer, "writer");
    // A null value is refused outright; wrapping the adapter with nullSafe writes JSON null
    // instead, as the message says.
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("secretId");
    intAdapter.toJson(writer, value.secretId);
    writer.name("info1");
    longAdapter.toJson(writer, value.info1);
    writer.name("info2");
    longAdapter.toJson(writer, value.info2);
    writer.name("info3");
    longAdapter.toJson(writer, value.info3);
    writer.name("info4");
    longAdapter.toJson(writer, value.info4);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(SDKSignature)";
  }
}
