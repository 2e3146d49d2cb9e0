package ir.dorravo.utils;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a Time whose JSON number is in minutes; read by TimeUnitAdapterFactory.
 */
@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Minutes {
}
