package ir.dorravo.utils;

import java.util.concurrent.TimeUnit;

/**
 * A length of time in a unit. Two times are equal when they hold the same number of
 * milliseconds, whatever their units.
 */
public final class Time implements Comparable<Time> {
    public final long value;
    public final TimeUnit timeUnit;

    public Time(long value, TimeUnit timeUnit) {
        this.value = value;
        this.timeUnit = timeUnit;
    }

    public long toMillis() {
        return timeUnit.toMillis(value);
    }

    public Time minus(Time other) {
        return new Time(toMillis() - other.toMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Time other) {
        return Long.compare(toMillis(), other.toMillis());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Time && ((Time) other).toMillis() == toMillis();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(toMillis());
    }

    @Override
    public String toString() {
        return value + " " + timeUnit.name().toLowerCase();
    }
}
