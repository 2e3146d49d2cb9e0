// Stand-in for androidx.annotation.RecentlyNonNull, the nullness marker that Play services' classes
// carry; no registry here serves it (androidx.annotation 1.8.1 lacks it). Marks a value as never null.
package androidx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface RecentlyNonNull {
}
