/*
 * Holds the SDK settings the server sends as immutable values: pending limits for each event kind,
 * the parcel size limit, whether the SDK is enabled, timing settings and attribute limits. A
 * second constructor fills chosen arguments with built-in defaults by bit mask. copy builds a new
 * instance from a full set of values, and toString lists every field.
 */
package ir.dorravo.internal;

import com.squareup.moshi.JsonClass;

import ir.dorravo.utils.Time;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's settings as the server sends them (SDKConfigJsonAdapter reads and writes them).
 */
@JsonClass(generateAdapter = true)
public final class SDKConfig {
    public final int maxPendingSessionStart;
    public final int maxPendingSessionStop;
    public final int maxPendingCustom;
    public final int maxPendingRevenue;
    public final int maxPendingMetrixMessage;
    public final long maxParcelSize;
    public final boolean sdkEnabled;
    /**
     * The Time-typed settings carry their own unit, for example one day or thirty seconds, rather
     * than a bare number.
     */
    public final Time configUpdateInterval;
    public final int maxEventAttributesCount;
    public final int maxEventAttributesLength;
    public final Time sessionEndThreshold;
    /**
     * Set to an empty string when the mask constructor defaults it.
     */
    public final String sentryDSN;
    public final Time eventsPostThrottleTime;
    public final int eventsPostTriggerCount;

    public SDKConfig(int maxPendingSessionStart, int maxPendingSessionStop, int maxPendingCustom, int maxPendingRevenue,
                     int maxPendingMetrixMessage, long maxParcelSize, boolean sdkEnabled, Time configUpdateInterval,
                     int maxEventAttributesCount, int maxEventAttributesLength, Time sessionEndThreshold, String sentryDSN,
                     Time eventsPostThrottleTime, int eventsPostTriggerCount) {
        this.maxPendingSessionStart = maxPendingSessionStart;
        this.maxPendingSessionStop = maxPendingSessionStop;
        this.maxPendingCustom = maxPendingCustom;
        this.maxPendingRevenue = maxPendingRevenue;
        this.maxPendingMetrixMessage = maxPendingMetrixMessage;
        this.maxParcelSize = maxParcelSize;
        this.sdkEnabled = sdkEnabled;
        this.configUpdateInterval = configUpdateInterval;
        this.maxEventAttributesCount = maxEventAttributesCount;
        this.maxEventAttributesLength = maxEventAttributesLength;
        this.sessionEndThreshold = sessionEndThreshold;
        this.sentryDSN = sentryDSN;
        this.eventsPostThrottleTime = eventsPostThrottleTime;
        this.eventsPostTriggerCount = eventsPostTriggerCount;
    }

    /**
     * Bit i of mask replaces argument i with the SDK's default for it; mask 16383 gives the
     * default config.
     */
    public SDKConfig(int maxPendingSessionStart, int maxPendingSessionStop, int maxPendingCustom, int maxPendingRevenue,
                     int maxPendingMetrixMessage, long maxParcelSize, boolean sdkEnabled, Time configUpdateInterval,
                     int maxEventAttributesCount, int maxEventAttributesLength, Time sessionEndThreshold, String sentryDSN,
                     Time eventsPostThrottleTime, int eventsPostTriggerCount, int mask) {
        // Each bit selects the default for one argument, in declaration order. For example, mask
        // 33 (bits 1 and 32) gives maxPendingSessionStart 500 and maxParcelSize 50000 and keeps
        // every other argument as passed. For sdkEnabled, bit 64 forces true; without that bit the
        // passed value is used.
        this((mask & 1) != 0 ? 500 : maxPendingSessionStart,
                (mask & 2) != 0 ? 500 : maxPendingSessionStop,
                (mask & 4) != 0 ? 500 : maxPendingCustom,
                (mask & 8) != 0 ? 500 : maxPendingRevenue,
                (mask & 16) != 0 ? 500 : maxPendingMetrixMessage,
                (mask & 32) != 0 ? 50_000L : maxParcelSize,
                (mask & 64) != 0 || sdkEnabled,
                (mask & 128) != 0 ? new Time(1, TimeUnit.DAYS) : configUpdateInterval,
                (mask & 256) != 0 ? 50 : maxEventAttributesCount,
                (mask & 512) != 0 ? 512 : maxEventAttributesLength,
                (mask & 1024) != 0 ? new Time(30, TimeUnit.SECONDS) : sessionEndThreshold,
                (mask & 2048) != 0 ? "" : sentryDSN,
                (mask & 4096) != 0 ? new Time(30, TimeUnit.SECONDS) : eventsPostThrottleTime,
                (mask & 8192) != 0 ? 30 : eventsPostTriggerCount);
    }

    /**
     * Reads nothing from this instance: every value comes from the arguments, so a caller must
     * pass each current field it wants to keep.
     */
    public SDKConfig copy(int maxPendingSessionStart, int maxPendingSessionStop, int maxPendingCustom, int maxPendingRevenue,
                          int maxPendingMetrixMessage, long maxParcelSize, boolean sdkEnabled, Time configUpdateInterval,
                          int maxEventAttributesCount, int maxEventAttributesLength, Time sessionEndThreshold, String sentryDSN,
                          Time eventsPostThrottleTime, int eventsPostTriggerCount) {
        return new SDKConfig(maxPendingSessionStart, maxPendingSessionStop, maxPendingCustom, maxPendingRevenue, maxPendingMetrixMessage,
                maxParcelSize, sdkEnabled, configUpdateInterval, maxEventAttributesCount, maxEventAttributesLength, sessionEndThreshold,
                sentryDSN, eventsPostThrottleTime, eventsPostTriggerCount);
    }

    /**
     * Values are in constructor order, so toString lists them in the same order as the arguments.
     */
    private Object[] fields() {
        return new Object[]{maxPendingSessionStart, maxPendingSessionStop, maxPendingCustom, maxPendingRevenue, maxPendingMetrixMessage,
                maxParcelSize, sdkEnabled, configUpdateInterval, maxEventAttributesCount, maxEventAttributesLength, sessionEndThreshold,
                sentryDSN, eventsPostThrottleTime, eventsPostTriggerCount};
    }

    @Override
    public String toString() {
        // Gives, for example, "SDKConfig[500, 500, 500, ...]", with fields in constructor order
        // and no names.
        return "SDKConfig" + Arrays.toString(fields());
    }
}
