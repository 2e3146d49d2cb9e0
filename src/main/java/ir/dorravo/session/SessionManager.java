package ir.dorravo.session;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jakewharton.rxrelay3.PublishRelay;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;

import io.reactivex.rxjava3.core.Observable;

import ir.dorravo.common.CommonUtils;
import ir.dorravo.common.ConfigManager;
import ir.dorravo.common.MetrixStorage;
import ir.dorravo.common.MetrixStorageEntry;
import ir.dorravo.event.ActivityTracker;
import ir.dorravo.messaging.EventType;
import ir.dorravo.messaging.SendMode;
import ir.dorravo.messaging.SessionStartEvent;
import ir.dorravo.messaging.SessionStopEvent;
import ir.dorravo.utils.Time;
import ir.dorravo.utils.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.TuplesKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Follows the app's activities: the first resume starts a session, each resumed activity joins the
 * session's flow, and once the app stays in the background SessionEndDetectorTask ends it after
 * the config's sessionEndThreshold. The flow and the last pause time are kept in MetrixStorage, so
 * a session outlives a restart of the app's process.
 */
public final class SessionManager {
    public static final String SESSION_END_WORK = "metrix_session_end_detector";
    /**
     * A pause followed by a resume within this time (going from one activity to the next) leaves
     * the session state unchanged.
     */
    public static final long STATE_DEBOUNCE_MILLIS = 1000;
    /**
     * Index 0 is the session flow, 1 the last pause time.
     */
    public static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionManager.class), "sessionFlow", "getSessionFlow()Ljava/util/List;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionManager.class), "lastPauseTime", "getLastPauseTime()Lir/dorravo/utils/Time;"))
    };
    public final Context context;
    public final AppLifecycleListener appLifecycleListener;
    public final SessionIdProvider sessionIdProvider;
    public final ActivityTracker postOffice;
    public final ConfigManager configManager;
    public final MetrixStorageEntry<String> sessionFlowStorage;
    public final MetrixStorageEntry<Time> lastPauseTime;
    /**
     * true when an activity was resumed, false when one was paused.
     */
    public final PublishRelay<Boolean> sessionStateRelay = PublishRelay.create();
    public final Observable<Boolean> sessionStateDebounce = sessionStateRelay.debounce(STATE_DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS);
    private final JsonAdapter<List<SessionActivity>> flowAdapter;
    private final List<SessionActivity> sessionFlow = new ArrayList<>();

    public SessionManager(Context context, AppLifecycleListener appLifecycleListener, SessionIdProvider sessionIdProvider,
                          ActivityTracker postOffice, ConfigManager configManager, MetrixStorage metrixStorage) {
        this.context = context;
        this.appLifecycleListener = appLifecycleListener;
        this.sessionIdProvider = sessionIdProvider;
        this.postOffice = postOffice;
        this.configManager = configManager;
        this.sessionFlowStorage = metrixStorage.storedString("session_flow", "[]");
        this.lastPauseTime = metrixStorage.storedObject("session_pause_time", new Time(0, TimeUnit.MILLISECONDS), Time.class);
        this.flowAdapter = metrixStorage.moshi.adapter(Types.newParameterizedType(List.class, SessionActivity.class));
        try {
            sessionFlow.addAll(flowAdapter.fromJson(sessionFlowStorage.getValue(this, delegatedProperties[0])));
        } catch (IOException | RuntimeException e) {
            Logger.INSTANCE.error("Session", "Unable to restore the session flow", e);
        }
    }

    public String getSessionId() {
        return sessionIdProvider.getSessionId();
    }

    public int getSessionNumber() {
        return sessionIdProvider.getSessionNumber();
    }

    public synchronized List<SessionActivity> getSessionFlow() {
        return new ArrayList<>(sessionFlow);
    }

    /**
     * With no session going on, a new one starts. The activity joins the flow, or starts anew when
     * it is the last one there.
     */
    public synchronized void onActivityResumed(String name) {
        Time now = CommonUtils.now();
        if (sessionFlow.isEmpty()) {
            sessionIdProvider.renewSession();
            Logger.INSTANCE.info("Session", "New session started", TuplesKt.to("id", getSessionId()), TuplesKt.to("number", getSessionNumber()));
            postOffice.addEvent(new SessionStartEvent(EventType.SESSION_START, UUID.randomUUID().toString(), getSessionId(),
                    getSessionNumber(), now, SendMode.WHENEVER));
        }
        SessionActivity last = sessionFlow.isEmpty() ? null : sessionFlow.get(sessionFlow.size() - 1);
        if (last != null && last.name.equals(name)) {
            last.startTime = now;
        } else {
            sessionFlow.add(new SessionActivity(name, now, now, 0));
        }
        saveFlow();
        sessionStateRelay.accept(true);
    }

    /**
     * The time since the activity's last resume is added to its duration. When it is the flow's
     * last activity, the app may have gone to the background: the pause is kept as the time the
     * session may have ended. A pause of an activity that is not in the flow changes nothing.
     */
    public synchronized void onActivityPaused(String name) {
        Time now = CommonUtils.now();
        for (int i = sessionFlow.size() - 1; i >= 0; i--) {
            SessionActivity activity = sessionFlow.get(i);
            if (activity.name.equals(name)) {
                activity.duration += now.minus(activity.startTime).toMillis();
                saveFlow();
                if (i == sessionFlow.size() - 1) {
                    lastPauseTime.setValue(this, delegatedProperties[1], now);
                    sessionStateRelay.accept(false);
                }
                return;
            }
        }
    }

    public void scheduleSessionEndDetectionTask() {
        Time threshold = configManager.getConfig().sessionEndThreshold;
        Logger.INSTANCE.debug("Session", "App went to background, session end detection scheduled", TuplesKt.to("threshold", threshold));
        WorkManager.getInstance(context).enqueueUniqueWork(SESSION_END_WORK, ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(SessionEndDetectorTask.class).setInitialDelay(threshold.toMillis(), TimeUnit.MILLISECONDS).build());
    }

    public void cancelSessionEndDetectionTask() {
        WorkManager.getInstance(context).cancelUniqueWork(SESSION_END_WORK);
    }

    /**
     * Queues the stop of the session going on, at its last pause, with the names of its flow and
     * the sum of their durations in milliseconds.
     */
    public synchronized void sendSessionStopEvent() {
        if (sessionFlow.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        long duration = 0;
        for (SessionActivity activity : sessionFlow) {
            names.add(activity.name);
            duration += activity.duration;
        }
        Logger.INSTANCE.info("Session", "Session ended", TuplesKt.to("number", getSessionNumber()), TuplesKt.to("duration", duration));
        postOffice.addEvent(new SessionStopEvent(EventType.SESSION_STOP, UUID.randomUUID().toString(), getSessionId(), getSessionNumber(),
                lastPauseTime.getValue(this, delegatedProperties[1]), SendMode.IMMEDIATE, names, duration));
    }

    /**
     * Empties the flow, so that the next resume starts a new session, and counts the session that
     * ended, after its stop event took its number.
     */
    public synchronized void endSessionFlow() {
        if (!sessionFlow.isEmpty()) {
            sessionIdProvider.countEndedSession();
        }
        sessionFlow.clear();
        saveFlow();
    }

    public void resetSessionPauseTime() {
        lastPauseTime.setValue(this, delegatedProperties[1], new Time(0, TimeUnit.MILLISECONDS));
    }

    private void saveFlow() {
        sessionFlowStorage.setValue(this, delegatedProperties[0], flowAdapter.toJson(sessionFlow));
    }
}
