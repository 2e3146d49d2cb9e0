/*
 * Wraps System.currentTimeMillis in a Time, so stored timestamps carry their unit.
 */
package ir.dorravo.common;

import ir.dorravo.utils.Time;

import java.util.concurrent.TimeUnit;

public final class CommonUtils {
    /**
     * The wall-clock time, in milliseconds.
     */
    public static Time now() {
        return new Time(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }
}
