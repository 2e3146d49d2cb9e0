/*
 * Drives the session logic through Robolectric activity lifecycles and checks what the session
 * manager, its scheduled end work and the analytics server report. Each test calls start() first.
 * It swaps RxJava's computation scheduler for a TestScheduler kept in the static clock, starts a
 * server with the given session end threshold, boots the SDK and waits for its lifecycle relays
 * before taking the session manager. Time moves only through pass(), which drains the CPU thread,
 * then advances the Rx clock, the main looper and real time in 50 ms steps. await() polls a
 * condition between such steps, and tearDown() resets the Rx plugins and stops the server.
 */
package ir.dorravo.session;

import static ir.dorravo.MetrixTestSupport.APP_ID;
import static ir.dorravo.MetrixTestSupport.metaData;
import static ir.dorravo.MetrixTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import ir.dorravo.Metrix;
import ir.dorravo.MetrixTestSupport;
import ir.dorravo.common.MetrixHolder;
import ir.dorravo.common.MetrixLifecycle;
import ir.dorravo.common.Schedulers;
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
    /**
     * Three distinct empty activities, so that the session flow can record different names.
     */
    public static class FirstActivity extends Activity {
    }

    public static class SecondActivity extends Activity {
    }

    public static class ThirdActivity extends Activity {
    }

    /** A threshold that no wait in these tests comes near: awaits give up after 20 s. */
    static final long HOUR = 3_600_000;
    // The throttles and the debounce run on the computation scheduler: this clock, moved on by pass().
    static TestScheduler clock;
    /**
     * Set by start(); received() filters the events this server has been posted.
     */
    AnalyticsServer server;
    SessionManager sessions;

    @After
    public void tearDown() {
        // Removes the scheduler handler that start() installed, so the next test installs its own
        // clock.
        RxJavaPlugins.reset();
        server.stop();
    }

    /**
     * Must run before the rest of a test, because pass() and await() use the clock it installs.
     * The threshold goes into the server's config together with an events post throttle of 100.
     * The wait on both relays means initialization and config are both reported done before the
     * test opens an activity.
     */
    void start(long sessionEndThreshold) throws Exception {
        TestScheduler testScheduler = new TestScheduler();
        clock = testScheduler;
        // Installed before the SDK starts, so every computation scheduler the SDK asks for is this
        // clock, and its throttles and debounces stand still until pass() moves it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> testScheduler);
        server = MetrixTestSupport.startServer(Map.of("sessionEndThreshold", sessionEndThreshold, "eventsPostThrottleTime", 100), Collections.emptyMap());
        startApp(metaData(APP_ID, server));
        MetrixComponentImpl component = (MetrixComponentImpl) MetrixHolder.component;
        MetrixLifecycle lifecycle = component.metrixLifecycleProvider.get();
        await(() -> lifecycle.initializationRelay.getValue() && lifecycle.configRelay.getValue());
        sessions = component.sessionManagerProvider.get();
    }

    /** Waits until the SDK's CPU thread has run all that was handed to it. */
    static void drain() {
        // Fails the test if the empty completion queued behind the CPU thread's work has not run
        // within 10 seconds.
        assertTrue(Completable.complete().observeOn(Schedulers.cpuThread).blockingAwait(10, TimeUnit.SECONDS));
    }

    /**
     * Polls the condition with 100 ms passing between tries, and fails after 20 s of wall time.
     * Each try therefore also moves the Rx clock and the main looper, so a condition that waits on
     * a throttle or a delayed task can become true.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            pass(100);
        }
    }

    /** Lets real, main-looper and Rx clock time go by; the clock moves only once the CPU thread is idle. */
    static void pass(long millis) {
        // Works in 50 ms steps that round up. For millis of 120 the loop runs at 0, 50 and 100 and
        // moves the clocks 150 ms; for 0 it moves nothing.
        for (long passed = 0; passed < millis; passed += 50) {
            drain();
            clock.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            // Moves the main looper's clock by the same step, running main-thread messages due
            // within it. The real sleep gives background threads such as WorkManager's time to
            // act.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Keeps the server's events whose type field equals the string form of the given type.
     */
    List<Map<String, Object>> received(EventType type) {
        return server.events().stream().filter(event -> type.toString().equals(event.get("type"))).collect(Collectors.toList());
    }

    /**
     * The session flow as bare activity names, e.g. [FirstActivity, SecondActivity] after two
     * different activities have resumed.
     */
    List<String> flow() {
        return sessions.getSessionFlow().stream().map(activity -> activity.name).collect(Collectors.toList());
    }

    /**
     * The WorkInfos of the unique work that ends a session; the list is empty while none has been
     * enqueued. get() blocks on the future.
     */
    static List<WorkInfo> endWork() {
        return get(WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(SessionManager.SESSION_END_WORK));
    }

    /**
     * setup() takes the activity through create, start and resume, so each call counts as a resume
     * for the session.
     */
    static ActivityController<? extends Activity> open(Class<? extends Activity> activity) {
        return Robolectric.buildActivity(activity).setup();
    }

    @Test
    public void firstResumeStartsSessionZero() throws Exception {
        start(HOUR);
        open(FirstActivity.class);
        await(() -> !Metrix.getSessionId().isEmpty());
        String id = Metrix.getSessionId();
        assertEquals(0, Metrix.getSessionNumber());
        assertTrue(ForegroundState.inForeground);
        await(() -> received(EventType.SESSION_START).size() == 1);
        Map<String, Object> event = received(EventType.SESSION_START).get(0);
        assertEquals(id, event.get("sessionId"));
        // Numbers come back from the server as doubles, hence 0.0 for session number 0.
        assertEquals(0.0, event.get("sessionNum"));
    }

    /**
     * With a 1000 ms threshold, 400 ms pass in the first activity. The second activity resumes
     * before the first stops, so the app stays in the foreground during the handover. Once both
     * have stopped, the stop event carries both names in the flow, a duration of at least the 400
     * ms passed, and the original id and number 0.
     */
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
        assertEquals(0.0, stop.get("sessionNum"));

        // The reopen waits until the end work has succeeded. The resume below therefore comes
        // after the session has ended, and the number goes from 0 to 1.
        await(() -> endWork().get(0).getState() == WorkInfo.State.SUCCEEDED);
        open(FirstActivity.class);
        await(() -> !id.equals(Metrix.getSessionId()));
        assertEquals(1, Metrix.getSessionNumber());
    }

    /**
     * With an hour's threshold, the stop enqueues the end work and resuming the same activity
     * cancels it. Idling the main looper for the whole hour then ends nothing: it is still session
     * 0, the flow still holds one name, and no stop event was sent.
     */
    @Test
    public void resumeBeforeThresholdKeepsTheSession() throws Exception {
        start(HOUR);
        ActivityController<? extends Activity> first = open(FirstActivity.class);
        await(() -> flow().size() == 1);
        first.pause().stop();
        await(() -> !endWork().isEmpty() && endWork().get(0).getState() == WorkInfo.State.ENQUEUED);
        first.restart().resume();
        await(() -> endWork().get(0).getState() == WorkInfo.State.CANCELLED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HOUR));
        pass(500);
        assertEquals(0, Metrix.getSessionNumber());
        assertEquals(Collections.singletonList("FirstActivity"), flow());
        assertEquals(0, received(EventType.SESSION_STOP).size());
    }

    @Test
    public void legacySessionNumberIsTheNextSessions() throws Exception {
        // Writes a session number under the older preferences key before the SDK starts. The first
        // session then takes 7 as it is, not 8.
        RuntimeEnvironment.getApplication().getSharedPreferences("long_store", Context.MODE_PRIVATE).edit().putLong("previous_session_num", 7).commit();
        start(HOUR);
        open(FirstActivity.class);
        await(() -> !Metrix.getSessionId().isEmpty());
        assertEquals(7, Metrix.getSessionNumber());
        await(() -> received(EventType.SESSION_START).size() == 1);
        assertEquals(7.0, received(EventType.SESSION_START).get(0).get("sessionNum"));
    }

    @Test
    public void quickCallbacksAreThrottledAndDebounced() throws Exception {
        start(HOUR);
        // Only create and start are run here, so the only resumes are the ones the test drives
        // below.
        ActivityController<? extends Activity> first = Robolectric.buildActivity(FirstActivity.class).create().start();
        ActivityController<? extends Activity> second = Robolectric.buildActivity(SecondActivity.class).create().start();
        ActivityController<? extends Activity> third = Robolectric.buildActivity(ThirdActivity.class).create().start();
        // Resumes within the throttle window (the clock stands still): the first at once, then only the latest.
        first.resume().pause();
        second.resume().pause();
        third.resume();
        drain();
        // The clock has not moved, so only the first resume is through. The later resumes are
        // still held back.
        assertEquals(Collections.singletonList("FirstActivity"), flow());
        // Passing the throttle, the debounce and a 200 ms margin releases the latest resume,
        // ThirdActivity's; SecondActivity's resume never reaches the flow.
        pass(AppLifecycleListener.THROTTLE_MILLIS + SessionManager.STATE_DEBOUNCE_MILLIS + 200);
        assertEquals(Arrays.asList("FirstActivity", "ThirdActivity"), flow());
        // A pause followed by a resume within the debounce schedules no session end.
        assertTrue(endWork().isEmpty());
        // A pause with no resume after it outlasts the debounce, so the end work is enqueued and
        // left waiting by the hour-long threshold.
        third.pause();
        await(() -> !endWork().isEmpty());
        assertEquals(WorkInfo.State.ENQUEUED, endWork().get(0).getState());
    }

    @Test
    public void workerEndsNothingInForegroundAndRetriesOnError() throws Exception {
        start(HOUR);
        ActivityController<? extends Activity> first = open(FirstActivity.class);
        await(() -> flow().size() == 1);
        // runEndWorker() runs the detector task outside the session manager's own scheduling. In
        // the foreground the task succeeds and leaves the flow alone.
        assertEquals(WorkInfo.State.SUCCEEDED, runEndWorker().getState());
        assertEquals(1, flow().size());

        first.pause();
        // Waits until a pause time has been recorded. The property is read through its delegate,
        // which takes the manager and the descriptor at index 1 of delegatedProperties, as does
        // the setValue below.
        await(() -> sessions.lastPauseTime.getValue(sessions, SessionManager.delegatedProperties[1]).toMillis() > 0);
        // Without its pause time no stop event can be made: the worker asks to retry, and the session stays.
        sessions.lastPauseTime.setValue(sessions, SessionManager.delegatedProperties[1], null);
        WorkInfo failed = runEndWorker();
        assertEquals(WorkInfo.State.ENQUEUED, failed.getState());
        assertEquals(1, failed.getRunAttemptCount());
        assertEquals(1, flow().size());
        assertEquals(0, sessions.postOffice.eventStore.countOf(EventType.SESSION_STOP));
    }

    /**
     * Enqueues a fresh one-time request for the detector, separate from the unique end work. It
     * waits until the request has finished, or has been put back to ENQUEUED after at least one
     * attempt, i.e. a retry, and returns that WorkInfo.
     */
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

    /**
     * Blocks on the future and turns any failure or interruption into a test failure.
     */
    static <T> T get(Future<T> future) {
        try {
            return future.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
