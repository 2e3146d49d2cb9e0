package ir.dorravo.core;

import ir.dorravo.utils.Time;

import java.util.concurrent.TimeUnit;

public final class Utils {
    /**
     * A time of the given number of seconds.
     */
    public static Time timeOf(long seconds) {
        return new Time(seconds, TimeUnit.SECONDS);
    }
}
