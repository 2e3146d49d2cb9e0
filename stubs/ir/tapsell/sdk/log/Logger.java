// Stand-in for the ad service's logger: writes to Android's log.
package ir.tapsell.sdk.log;

import android.util.Log;

/**
 * Stand-in for the ad service's logger: writes to Android's log. Errors are always written; debug
 * and info lines only in debug mode (LogConfig) or when forced.
 */
public final class Logger {

    private static final String TAG = "Tapsell";

    private Logger() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }

    public static void info(boolean force, String tag, String message) {
        if (force || LogConfig.isDebugMode()) {
            Log.i(tag, message);
        }
    }

    public static void debug(boolean force, String tag, String message) {
        if (force || LogConfig.isDebugMode()) {
            Log.d(tag, message);
        }
    }
}
