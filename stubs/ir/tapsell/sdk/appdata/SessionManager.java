// Stand-in for the ad service's session: the app key it was started with, and a new session id and
// start time on each start.
package ir.tapsell.sdk.appdata;

import android.content.Context;

import ir.tapsell.sdk.log.Logger;

import java.util.UUID;

/**
 * Stand-in for the ad service's session: the app key it was started with, and a new session id
 * and start time on each start.
 */
public class SessionManager {

    private static volatile SessionManager instance;
    private final String appKey;
    private volatile String sessionId;
    private volatile long startTime;

    private SessionManager(String appKey) {
        this.appKey = appKey == null ? "" : appKey;
    }

    public static void init(Context context, String appKey) {
        instance = new SessionManager(appKey);
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public void start() {
        sessionId = UUID.randomUUID().toString();
        startTime = System.currentTimeMillis();
        Logger.debug(false, "SessionManager", "session " + sessionId + " started at " + startTime);
    }

    public String getAppKey() {
        return appKey;
    }
}
