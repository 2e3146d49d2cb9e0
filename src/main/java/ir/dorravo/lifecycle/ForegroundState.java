package ir.dorravo.lifecycle;

/**
 * Whether one of the app's activities is resumed, as the SDK's activity callbacks last saw.
 */
public final class ForegroundState {
    public static volatile boolean inForeground;
}
