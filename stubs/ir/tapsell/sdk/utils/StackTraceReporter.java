// Stand-in for the ad service's report of who started the SDK: logs the first caller outside the
// SDK's own package.
package ir.tapsell.sdk.utils;

import ir.tapsell.sdk.log.Logger;

/**
 * Stand-in for the ad service's report of who started the SDK: logs the first caller outside the
 * SDK's own package. There is no server to send it to.
 */
public class StackTraceReporter {

    private static final StackTraceReporter instance = new StackTraceReporter();

    public static StackTraceReporter getInstance() {
        return instance;
    }

    public void report(StackTraceElement[] stackTrace) {
        for (StackTraceElement element : stackTrace) {
            String className = element.getClassName();
            if (!className.startsWith("java.lang.Thread") && !className.matches("ir\\.tapsell\\.sdk\\.[^.]+")) {
                Logger.debug(false, "StackTraceReporter", "initialized from " + element);
                return;
            }
        }
    }
}
