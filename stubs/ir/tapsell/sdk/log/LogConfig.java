// Stand-in for the ad service's log settings: whether debug and info lines are written.
package ir.tapsell.sdk.log;

/**
 * Stand-in for the ad service's log settings: whether debug and info lines are written.
 */
public final class LogConfig {

    private static volatile boolean debugMode;

    private LogConfig() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
