package ir.dorravo.utils;

public final class Utils {
    /**
     * The remainder of value by divisor, never negative: mod(-1, 4) is 3.
     */
    public static int mod(long value, int divisor) {
        return (int) Math.floorMod(value, (long) divisor);
    }
}
