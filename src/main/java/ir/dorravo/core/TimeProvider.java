/*
 * Builds Time values from a count and a unit, as a passable instance.
 */
package ir.dorravo.core;

import ir.dorravo.utils.Time;

import java.util.concurrent.TimeUnit;

public final class TimeProvider {
    public Time toTime(long value, TimeUnit unit) {
        return new Time(value, unit);
    }
}
