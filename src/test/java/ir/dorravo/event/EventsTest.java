/*
 * Sends events through the public Metrix API against a local AnalyticsServer and checks what
 * reaches the server and what stays in the event store. start creates a server with a given
 * config, then restart boots the app and waits for both initialization and config, so every test
 * begins with a loaded config. await polls a condition while advancing the main looper, and
 * drainEvents flushes the event thread for tests that inspect the store before anything is posted.
 * Server-side checks go through received and the recorded parcels; store-side checks go through
 * the component's event store.
 */
package ir.dorravo.event;

import static ir.dorravo.MetrixTestSupport.APP_ID;
import static ir.dorravo.MetrixTestSupport.awaitInitialized;
import static ir.dorravo.MetrixTestSupport.metaData;
import static ir.dorravo.MetrixTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;

import io.reactivex.rxjava3.core.Completable;

import ir.dorravo.Metrix;
import ir.dorravo.MetrixTestSupport;
import ir.dorravo.common.Schedulers;
import ir.dorravo.di.MetrixComponentImpl;
import ir.dorravo.messaging.Currency;
import ir.dorravo.messaging.CustomEvent;
import ir.dorravo.server.AnalyticsServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /** {"secretId":3,"info1":11,"info2":22,"info3":33,"info4":4455} as the manifest carries it for APP_ID. */
    static final String SIGNATURE = "qzYpZLCoZMGTZRX6MzxymL5cnaTyOkTnLRYfnnOlMjX6MkXiInmkZn8pIkppMzxymL5cnaFyOkF0NIK9";

    /**
     * Replaced by start on each test; tearDown stops whichever server is current.
     */
    AnalyticsServer server;
    /**
     * Set by every restart, so after a restart it refers to the new start's component and not the
     * earlier one.
     */
    MetrixComponentImpl component;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * The defaults go in first, so a pair with the same key replaces them in place, for example
     * eventsPostThrottleTime 600_000 replacing 1000.
     */
    static Map<String, Object> config(Object... pairs) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("eventsPostTriggerCount", 100);
        config.put("eventsPostThrottleTime", 1000);
        for (int i = 0; i < pairs.length; i += 2) {
            config.put((String) pairs[i], pairs[i + 1]);
        }
        return config;
    }

    void start(Map<String, Object> config, String... manifest) throws Exception {
        server = MetrixTestSupport.startServer(config, Collections.emptyMap());
        restart(manifest);
    }

    /**
     * Keeps the same server, so a restart sees whatever config map that server was built with.
     */
    void restart(String... manifest) {
        startApp(metaData(APP_ID, server, manifest));
        component = awaitInitialized();
        component.metrixLifecycleProvider.get().configRelay.filter(done -> done).timeout(10, TimeUnit.SECONDS).blockingFirst();
    }

    /**
     * setup drives a plain Activity through create, start and resume; a non-empty session id shows
     * the SDK has begun a session.
     */
    void openActivity() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> !Metrix.getSessionId().isEmpty());
    }

    /**
     * Each round idles the main looper by 100 ms of shadow time so posted main-thread work runs,
     * then sleeps 20 ms of real time so background threads can progress; the whole wait gives up
     * after 30 seconds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits until what the app queued on the event thread so far is handled. */
    static void drainEvents() {
        // An empty Completable subscribed on the event scheduler, then blocked on, keeps the test
        // thread waiting until that scheduler reaches it.
        Completable.complete().subscribeOn(Schedulers.INSTANCE.eventScheduler()).blockingAwait();
    }

    /**
     * Filters every event the server has recorded by its "type" field, across all parcels.
     */
    List<Map<String, Object>> received(String type) {
        return server.events().stream().filter(event -> type.equals(event.get("type"))).collect(Collectors.toList());
    }

    /**
     * Names of the stored custom events in the order the store returns them; other kinds of event
     * are left out.
     */
    List<String> stored() {
        return component.eventStoreProvider.get().getAllEvents().stream()
                .filter(event -> event instanceof CustomEvent).map(event -> ((CustomEvent) event).name).collect(Collectors.toList());
    }

    /**
     * Both custom events must arrive in the same parcel, in the order sent, each stamped with the
     * session opened first.
     */
    @Test
    public void customEventsReachTheServerInOneParcel() throws Exception {
        start(config());
        openActivity();
        Metrix.sendEvent("purchase", Collections.singletonMap("item", "book"));
        Metrix.sendEvent("open");
        await(() -> received("custom").size() == 2);

        // The parcel is chosen by the event named "open"; finding "purchase" in it too is what
        // proves a single parcel.
        AnalyticsServer.ReceivedParcel parcel = server.parcels().stream().filter(p -> p.events().stream().anyMatch(e -> "open".equals(e.get("name")))).findFirst().get();
        List<Map<String, Object>> events = parcel.events().stream().filter(e -> "custom".equals(e.get("type"))).collect(Collectors.toList());
        assertEquals(Arrays.asList("purchase", "open"), events.stream().map(e -> e.get("name")).collect(Collectors.toList()));
        assertEquals(Collections.singletonMap("item", "book"), events.get(0).get("attributes"));
        for (Map<String, Object> event : events) {
            assertEquals(Metrix.getSessionId(), event.get("sessionId"));
            // JSON numbers come back from the server as doubles, so session number 0 reads as 0.0.
            assertEquals(0.0, event.get("sessionNum"));
        }
        // The store empties only after the post has succeeded.
        await(() -> component.eventStoreProvider.get().size() == 0);
    }

    @Test
    public void revenueArrivesInIrrOrInTheGivenCurrency() throws Exception {
        start(config());
        Metrix.sendRevenue("buy", 12000.0);
        Metrix.sendRevenue("buy", 5.5, Currency.USD, "order-7");
        await(() -> received("revenue").size() == 2);

        // Keyed by currency so the checks do not depend on which revenue arrived first.
        Map<String, Map<String, Object>> byCurrency = new TreeMap<>();
        received("revenue").forEach(event -> byCurrency.put((String) event.get("currency"), event));
        assertEquals(12000.0, byCurrency.get("IRR").get("revenue"));
        // Without a currency the SDK uses IRR and sends no orderId.
        assertNull(byCurrency.get("IRR").get("orderId"));
        assertEquals(5.5, byCurrency.get("USD").get("revenue"));
        assertEquals("order-7", byCurrency.get("USD").get("orderId"));
    }

    @Test
    public void userAttributesGoOutWithTheNextParcel() throws Exception {
        start(config());
        Metrix.addUserAttributes(Collections.singletonMap("tier", "gold"));
        // Waits for the attribute to be recorded before sending revenue; otherwise the parcel
        // could leave without it.
        await(() -> component.sessionAttributesProvider.get().userAttributes.containsKey("tier"));
        Metrix.sendRevenue("buy", 1.0);
        await(() -> received("revenue").size() == 1);

        // Read from the last parcel, the one carrying the revenue.
        assertEquals(Collections.singletonMap("tier", "gold"), server.parcels().get(server.parcels().size() - 1).body.get("userAttr"));
    }

    @Test
    public void pushTokenReachesTheServerAsASystemEvent() throws Exception {
        start(config());
        Metrix.setPushToken("tok");
        await(() -> received("metrixMessage").size() == 1);

        assertEquals("fcmToken", received("metrixMessage").get(0).get("name"));
        assertEquals(Collections.singletonMap("token", "tok"), received("metrixMessage").get(0).get("data"));
    }

    @Test
    public void serverUserIdIsStoredAndToldOnTheMainThread() throws Exception {
        start(config());
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        Metrix.setUserIdListener(id -> heard.add(id + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : "")));
        // The listener is registered asynchronously, so waiting here keeps the first user id from
        // arriving before it.
        await(() -> component.userIdManager().listener != null);
        openActivity();
        Metrix.sendRevenue("buy", 1.0);
        await(() -> received("revenue").size() == 1 && received("sessionStart").size() == 1 && !heard.isEmpty());

        String userId = server.parcels().get(0).userId;
        // Exactly one entry, ending in " on main": the listener ran once, on the main looper.
        assertEquals(Collections.singletonList(userId + " on main"), heard);
        assertEquals(userId, component.userIdManager().getUserId());
        // The revenue's post took the place of the one waiting for the session start: each event went once, under one id.
        assertEquals(2, server.events().size());
        // Every parcel carried the same user id as the first.
        assertEquals(Collections.singleton(userId), server.parcels().stream().map(p -> p.userId).collect(Collectors.toSet()));
    }

    @Test
    public void eventsWaitForTheServerAndGoOutOnceItIsBack() throws Exception {
        start(config());
        // Takes the digits between the last colon and the trailing slash, e.g. a url ending
        // ":5123/" gives 5123, so the server can come back on the same port the SDK was given.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
        server.stop();
        Metrix.sendRevenue("buy", 1.0);
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // ENQUEUED with one run attempt shows the post has failed once and is waiting to retry.
        await(() -> workManager.getWorkInfosForUniqueWork(ActivityTracker.POST).get().stream()
                .anyMatch(info -> info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() == 1));
        // The failed post keeps the event in the store.
        assertEquals(1, component.eventStoreProvider.get().size());

        // The retry reaches the revived server, delivers the revenue and empties the store.
        server.start(port);
        await(() -> received("revenue").size() == 1 && component.eventStoreProvider.get().size() == 0);
    }

    @Test
    public void configLimitsHoldAndStoredEventsOutliveARestart() throws Exception {
        // A 600 000 ms throttle keeps the events from being posted during the test, and a 0
        // interval makes every restart fetch the config again.
        Map<String, Object> config = config("maxPendingEventsForTypeCustom", 2, "maxEventAttributesCount", 1,
                "maxEventAttributesKeyValueLength", 5, "eventsPostThrottleTime", 600_000, "configUpdateInterval", 0);
        start(config);
        Map<String, String> two = new LinkedHashMap<>();
        two.put("k1", "v");
        two.put("k2", "v");
        Metrix.sendEvent("a", Collections.singletonMap("k", "v"));
        Metrix.sendEvent("b", two);
        Metrix.sendEvent("c", Collections.singletonMap("longkey", "v"));
        Metrix.sendEvent("d", Collections.singletonMap("k", "long value"));
        Metrix.sendEvent("e");
        Metrix.sendEvent("f");
        drainEvents();
        // a passes; b has 2 attributes over the limit of 1; "longkey" has 7 characters and "long
        // value" has 10, both over 5; e passes; f would be a third pending custom event over the
        // limit of 2. That leaves a and e.
        assertEquals(Arrays.asList("a", "e"), stored());

        config.put("sdkEnabled", false);
        // Restarting loads the new config, with sdkEnabled false, while keeping what the store
        // already held.
        restart();
        assertEquals(Arrays.asList("a", "e"), stored());
        Metrix.sendRevenue("buy", 1.0);
        drainEvents();
        // Still 2: with the SDK disabled the revenue is not stored, and a and e remain.
        assertEquals(2, component.eventStoreProvider.get().size());
    }

    @Test
    public void metricsWithAnExponentOrBeyondTheLongRangeAreReadAsDoubles() throws Exception {
        // The adapter is asked for Double values, yet the SDK's Moshi turns an integral number
        // that fits a long into a Long (3 becomes 3L); 1e5 has an exponent, and
        // 12345678901234567890 exceeds Long.MAX_VALUE (9223372036854775807), so both become
        // doubles.
        JsonAdapter<Map<String, Object>> metrics = MetrixComponentImpl.buildMoshi().adapter(Types.newParameterizedType(Map.class, String.class, Double.class));
        Map<String, Object> read = metrics.fromJson("{\"a\":1e5,\"b\":12345678901234567890,\"c\":3}");
        assertEquals(100000.0, read.get("a"));
        assertEquals(1.2345678901234567E19, read.get("b"));
        assertEquals(3L, read.get("c"));
    }

    @Test
    public void aParcelHoldsWhatMaxParcelSizeAllows() throws Exception {
        // With maxParcelSize 1 each custom event has to travel in its own parcel, hence two
        // parcels with custom events.
        start(config("maxParcelSize", 1));
        Metrix.sendEvent("first");
        Metrix.sendEvent("second");
        await(() -> received("custom").size() == 2);

        assertEquals(2, server.parcels().stream().filter(p -> p.events().stream().anyMatch(e -> "custom".equals(e.get("type")))).count());
    }

    @Test
    public void requestsCarryTheSignatureOfTheirContent() throws Exception {
        start(config(), "metrix_signature", SIGNATURE);
        Metrix.sendRevenue("buy", 1.0);
        await(() -> received("revenue").size() == 1);

        AnalyticsServer.ReceivedParcel parcel = server.parcels().get(0);
        // A case-insensitive map finds the signature headers whatever case the request used.
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headers.putAll(parcel.headers);
        // The TreeMap orders the keys body, method, path, the order computeSignature's sorted
        // picks see.
        Map<String, Object> values = new TreeMap<>();
        values.put("method", "POST");
        values.put("path", "/apps/" + APP_ID + "/events");
        values.put("body", parcel.raw);
        // "3" is the secretId the manifest signature carries, per the comment on SIGNATURE.
        assertEquals("3", headers.get("X-Signature-Secret-Id"));
        // Recomputed with the header's own time, so the match shows the header signs this exact
        // method, path and raw body.
        assertEquals(component.sdkSignatureStoreProvider.get().computeSignature(values, Long.parseLong(headers.get("X-Signature-Time"))),
                headers.get("X-Signature"));
    }
}
