/*
 * Moshi factory supplying the adapter for Time values, chosen by a unit qualifier annotation.
 * create picks the first annotation on the property that is among the five known unit annotations
 * and binds a TimeUnitJsonAdapter to it; with none, milliseconds are used. That adapter reads a
 * JSON number as a Time in the chosen unit and writes a Time converted into that unit.
 */
package ir.dorravo.utils;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class TimeUnitAdapterFactory implements JsonAdapter.Factory {
    public static final TimeUnitAdapterFactory INSTANCE = new TimeUnitAdapterFactory();
    public static final Set<Class<? extends Annotation>> TIME_UNIT_ANNOTATIONS = SetsKt.setOf(Milliseconds.class, Seconds.class, Minutes.class, Hours.class, Days.class);

    public static final class TimeUnitJsonAdapter extends JsonAdapter<Time> {
        /**
         * Holds an annotation Class, not an annotation instance; fromJson and toJson both compare
         * it against the five classes.
         */
        public final Object unitAnnotation;

        public TimeUnitJsonAdapter(Object unitAnnotation) {
            this.unitAnnotation = unitAnnotation;
        }

        @Override // com.squareup.moshi.JsonAdapter
        public Time fromJson(JsonReader reader) throws IOException {
            // For example, under @Seconds the JSON value 90 becomes Time(90, SECONDS); a JSON null
            // makes nextLong throw, since nulls are not handled here.
            long value = reader.nextLong();
            TimeUnit timeUnit = Intrinsics.areEqual(this.unitAnnotation, Milliseconds.class) ? TimeUnit.MILLISECONDS : Intrinsics.areEqual(this.unitAnnotation, Seconds.class) ? TimeUnit.SECONDS : Intrinsics.areEqual(this.unitAnnotation, Minutes.class) ? TimeUnit.MINUTES : Intrinsics.areEqual(this.unitAnnotation, Hours.class) ? TimeUnit.HOURS : Intrinsics.areEqual(this.unitAnnotation, Days.class) ? TimeUnit.DAYS : null;
            if (timeUnit != null) {
                return new Time(value, timeUnit);
            }
            throw new IllegalArgumentException("Invalid time unit annotation " + this.unitAnnotation);
        }

        @Override // com.squareup.moshi.JsonAdapter
        public void toJson(JsonWriter writer, Time time) throws IOException {
            if (Intrinsics.areEqual(this.unitAnnotation, Milliseconds.class)) {
                // A null Time writes JSON null. Conversion uses TimeUnit, which truncates toward
                // zero: Time(90, SECONDS) under @Minutes writes 1, so a round trip through a
                // coarser unit can lose precision.
                writer.value(time != null ? Long.valueOf(time.toMillis()) : null);
            } else if (Intrinsics.areEqual(this.unitAnnotation, Seconds.class)) {
                writer.value(time != null ? Long.valueOf(time.timeUnit.toSeconds(time.value)) : null);
            } else if (Intrinsics.areEqual(this.unitAnnotation, Minutes.class)) {
                writer.value(time != null ? Long.valueOf(time.timeUnit.toMinutes(time.value)) : null);
            } else if (Intrinsics.areEqual(this.unitAnnotation, Hours.class)) {
                writer.value(time != null ? Long.valueOf(time.timeUnit.toHours(time.value)) : null);
            } else if (Intrinsics.areEqual(this.unitAnnotation, Days.class)) {
                writer.value(time != null ? Long.valueOf(time.timeUnit.toDays(time.value)) : null);
            } else {
                throw new IllegalArgumentException("Invalid time unit annotation " + this.unitAnnotation);
            }
        }
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // Returning null tells Moshi that this factory does not handle the type, so Moshi tries
        // other factories.
        if (!Intrinsics.areEqual(type, Time.class)) {
            return null;
        } else {
            // Nested loop: the first annotation, in the set's iteration order, whose class is one
            // of the five wins; other qualifiers are ignored.
            for (Annotation annotation : annotations) {
                for (Class<? extends Annotation> cls : TIME_UNIT_ANNOTATIONS) {
                    if (Intrinsics.areEqual(JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotation)), cls)) {
                        return new TimeUnitJsonAdapter(cls);
                    }
                }
            }
            return new TimeUnitJsonAdapter(Milliseconds.class);
        }
    }
}
