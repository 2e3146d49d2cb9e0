/*
 * Moshi factory that looks for double-typed requests and wraps the next adapter in the chain in a
 * NumberJsonAdapter. Every other type gets null, which hands it on to the factories after this
 * one.
 */
package ir.dorravo.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class DoubleAdapterFactory implements JsonAdapter.Factory {
    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(annotations, "annotations");
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        // The type is compared with a Kotlin class object for primitive double and with the boxed
        // Double class. nextAdapter skips this factory, so the delegate is the adapter Moshi would
        // have picked without it.
        if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(Double.TYPE)) || Intrinsics.areEqual(type, Double.class)) {
            return new NumberJsonAdapter(moshi.nextAdapter(this, type, annotations));
        }
        return null;
    }
}
