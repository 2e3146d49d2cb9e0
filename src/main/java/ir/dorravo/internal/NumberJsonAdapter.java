package ir.dorravo.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Reads JSON numbers as Long when the literal has no dot and fits a long, and as Double otherwise:
 * "3" gives Long 3, "3.0" gives Double 3.0, "1e5" gives Double 100000.0.
 */
public final class NumberJsonAdapter extends JsonAdapter<Object> {
    public final JsonAdapter delegate;

    public NumberJsonAdapter(JsonAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkParameterIsNotNull(reader, "reader");
        if (reader.peek() != JsonReader.Token.NUMBER) {
            return this.delegate.fromJson(reader);
        }
        String next = reader.nextString();
        Intrinsics.checkExpressionValueIsNotNull(next, "next");
        if (StringsKt.contains(next, ".", false)) {
            return Double.valueOf(Double.parseDouble(next));
        }
        try {
            return Long.valueOf(Long.parseLong(next));
        } catch (NumberFormatException e) {
            // An exponent without a dot, such as 1e5, or an integer beyond the long range.
            return Double.valueOf(Double.parseDouble(next));
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        this.delegate.toJson(writer, value);
    }
}
