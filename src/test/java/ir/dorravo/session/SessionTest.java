package ir.dorravo.session;

import static ir.dorravo.MetrixTestSupport.APP_ID;
import static ir.dorravo.MetrixTestSupport.awaitInitialized;
import static ir.dorravo.MetrixTestSupport.metaData;
import static ir.dorravo.MetrixTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import ir.dorravo.Metrix;
import ir.dorravo.MetrixTestSupport;
import ir.dorravo.di.MetrixComponentImpl;
import ir.dorravo.lifecycle.ForegroundState;
import ir.dorravo.messaging.EventType;
import ir.dorravo.server.AnalyticsServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    public static class FirstActivity extends Activity {
    }

    public static class SecondActivity extends Activity {
    }

    public static class ThirdActivity extends Activity {
    }

    AnalyticsServer server;
    SessionManager sessions;

    @After
    public void tearDown() {
        server.stop();
    }

    void start(long sessionEndThreshold) throws Exception {
        server = MetrixTestSupport.startServer(Map.of("sessionEndThreshold", sessionEndThreshold, "eventsPostThrottleTime", 100), Collections.emptyMap());
        startApp(metaData(APP_ID, server));
        MetrixComponentImpl component = awaitInitialized();
        component.metrixLifecycleProvider.get().configRelay.filter(done -> done).timeout(10, TimeUnit.SECONDS).blockingFirst();
        sessions = component.sessionManagerProvider.get();
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            pass(100);
        }
    }

    /** Lets real and main-looper time go by. */
    static void pass(long millis) {
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    List<Map<String, Object>> received(EventType type) {
        return server.events().stream().filter(event -> type.toString().equals(event.get("type"))).collect(Collectors.toList());
    }

    List<String> flow() {
        return sessions.getSessionFlow().stream().map(activity -> activity.name).collect(Collectors.toList());
    }

    static List<WorkInfo> endWork() {
        return get(WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(SessionManager.SESSION_END_WORK));
    }

    static ActivityController<? extends Activity> open(Class<? extends Activity> activity) {
        return Robolectric.buildActivity(activity).setup();
    }

    @Test
    public void firstResumeStartsSessionOne() throws Exception {
        start(30_000);
        open(FirstActivity.class);
        await(() -> Metrix.getSessionNumber() == 1);
        String id = Metrix.getSessionId();
        assertTrue(!id.isEmpty() && ForegroundState.inForeground);
        await(() -> received(EventType.SESSION_START).size() == 1);
        Map<String, Object> event = received(EventType.SESSION_START).get(0);
        assertEquals(id, event.get("sessionId"));
        assertEquals(1.0, event.get("sessionNum"));
    }

    @Test
    public void backgroundPastThresholdEndsTheSessionWithItsFlow() throws Exception {
        start(1000);
        ActivityController<? extends Activity> first = open(FirstActivity.class);
        await(() -> flow().size() == 1);
        String id = Metrix.getSessionId();
        pass(400);
        first.pause();
        ActivityController<? extends Activity> second = open(SecondActivity.class);
        first.stop();
        await(() -> flow().size() == 2);
        pass(200);
        second.pause().stop();
        assertTrue(!ForegroundState.inForeground);

        await(() -> received(EventType.SESSION_STOP).size() == 1);
        Map<String, Object> stop = received(EventType.SESSION_STOP).get(0);
        assertEquals(Arrays.asList("FirstActivity", "SecondActivity"), stop.get("flow"));
        assertTrue(((Number) stop.get("duration")).longValue() >= 400);
        assertEquals(id, stop.get("sessionId"));
        assertEquals(1.0, stop.get("sessionNum"));

        open(FirstActivity.class);
        await(() -> Metrix.getSessionNumber() == 2);
        assertNotEquals(id, Metrix.getSessionId());
    }

    @Test
    public void resumeBeforeThresholdKeepsTheSession() throws Exception {
        start(2000);
        ActivityController<? extends Activity> first = open(FirstActivity.class);
        await(() -> flow().size() == 1);
        first.pause().stop();
        await(() -> !endWork().isEmpty() && endWork().get(0).getState() == WorkInfo.State.ENQUEUED);
        first.restart().resume();
        await(() -> endWork().get(0).getState() == WorkInfo.State.CANCELLED);
        pass(2500);
        assertEquals(1, Metrix.getSessionNumber());
        assertEquals(Collections.singletonList("FirstActivity"), flow());
        assertEquals(0, received(EventType.SESSION_STOP).size());
    }

    @Test
    public void legacySessionNumberIsCountedOn() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("long_store", Context.MODE_PRIVATE).edit().putLong("previous_session_num", 7).commit();
        start(30_000);
        assertEquals(7, Metrix.getSessionNumber());
        open(FirstActivity.class);
        await(() -> Metrix.getSessionNumber() == 8);
    }

    @Test
    public void quickCallbacksAreThrottledAndDebounced() throws Exception {
        start(60_000);
        ActivityController<? extends Activity> first = Robolectric.buildActivity(FirstActivity.class).create().start();
        ActivityController<? extends Activity> second = Robolectric.buildActivity(SecondActivity.class).create().start();
        ActivityController<? extends Activity> third = Robolectric.buildActivity(ThirdActivity.class).create().start();
        // Resumes within the throttle window: the first at once, then only the latest.
        first.resume().pause();
        second.resume().pause();
        third.resume();
        await(() -> flow().size() == 2);
        pass(1500);
        assertEquals(Arrays.asList("FirstActivity", "ThirdActivity"), flow());
        // A pause followed by a resume within the debounce schedules no session end.
        assertTrue(endWork().isEmpty());
        third.pause();
        await(() -> !endWork().isEmpty());
        assertEquals(WorkInfo.State.ENQUEUED, endWork().get(0).getState());
    }

    @Test
    public void workerEndsNothingInForegroundAndRetriesOnError() throws Exception {
        start(60_000);
        ActivityController<? extends Activity> first = open(FirstActivity.class);
        await(() -> flow().size() == 1);
        assertEquals(WorkInfo.State.SUCCEEDED, runEndWorker().getState());
        assertEquals(1, flow().size());

        first.pause();
        await(() -> sessions.lastPauseTime.getValue(sessions, SessionManager.delegatedProperties[1]).toMillis() > 0);
        // Without its pause time no stop event can be made: the worker asks to retry, and the session stays.
        sessions.lastPauseTime.setValue(sessions, SessionManager.delegatedProperties[1], null);
        WorkInfo failed = runEndWorker();
        assertEquals(WorkInfo.State.ENQUEUED, failed.getState());
        assertEquals(1, failed.getRunAttemptCount());
        assertEquals(1, flow().size());
        assertEquals(0, sessions.postOffice.eventStore.countOf(EventType.SESSION_STOP));
    }

    static WorkInfo runEndWorker() {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        OneTimeWorkRequest request = OneTimeWorkRequest.from(SessionEndDetectorTask.class);
        workManager.enqueue(request);
        await(() -> {
            WorkInfo info = get(workManager.getWorkInfoById(request.getId()));
            return info.getState().isFinished() || (info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0);
        });
        return get(workManager.getWorkInfoById(request.getId()));
    }

    static <T> T get(Future<T> future) {
        try {
            return future.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
