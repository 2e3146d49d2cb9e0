/*
 * Robolectric tests that start the SDK against a local test server and check attribution,
 * install-referrer retrieval, deeplink launching and user-id delivery. Each test starts the app
 * through start() and then uses await() to poll a condition while the main looper runs. logged()
 * counts the lines the Logger writes under the "Metrix" tag. Where a test needs the Play Store and
 * its referrer answer, it simulates them with Robolectric's package manager shadows before calling
 * start().
 */
package ir.dorravo;

import static ir.dorravo.MetrixTestSupport.APP_ID;
import static ir.dorravo.MetrixTestSupport.awaitInitialized;
import static ir.dorravo.MetrixTestSupport.metaData;
import static ir.dorravo.MetrixTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import io.reactivex.rxjava3.core.Single;

import ir.dorravo.common.MetrixStorageEntry;
import ir.dorravo.common.messaging.Message;
import ir.dorravo.di.MetrixComponentImpl;
import ir.dorravo.internal.MetrixException;
import ir.dorravo.server.AnalyticsServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import kotlin.reflect.KProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    /**
     * The install-referrer service of the Play Store package; installPlayStore registers it with
     * an intent filter so that binding can find it.
     */
    static final ComponentName REFERRER_SERVICE = new ComponentName("com.android.vending", GetInstallReferrerService.class.getName());

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The list is synchronized because the listener may be called off the test thread, and such
     * calls are stored as empty data.
     */
    final List<AttributionData> heard = Collections.synchronizedList(new ArrayList<>());
    AnalyticsServer server;
    MetrixComponentImpl component;

    @Before
    public void setUp() throws Exception {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("eventsPostTriggerCount", 1);
        config.put("eventsPostThrottleTime", 1000);
        server = MetrixTestSupport.startServer(config, Collections.singletonMap("abc", "intent://promo#Intent;scheme=myapp;end"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the app with manifest meta data built from APP_ID, the server and the given
     * name/value pairs, then keeps the component it waits for. A test may call it twice to play a
     * second app start.
     */
    void start(String... manifest) {
        startApp(metaData(APP_ID, server, manifest));
        component = awaitInitialized();
    }

    static void await(BooleanSupplier condition) {
        // Polls for up to 30 seconds of real time. Each round idles the main looper by 100 ms so
        // that posted and delayed main-thread work runs, then sleeps 20 ms to let background
        // threads make progress.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static long logged(String text) {
        // Counts the Android log lines under the Logger's "Metrix" tag that contain the text, so a
        // test can tell how often a step was logged.
        return ShadowLog.getLogsForTag("Metrix").stream().filter(log -> log.msg.contains(text)).count();
    }

    void listenForAttribution() {
        // A call off the main thread is heard as empty data.
        Metrix.setAttributionListener(data -> heard.add(Looper.myLooper() == Looper.getMainLooper() ? data : new AttributionData()));
        // The test waits until the attribution manager holds a listener before it goes on.
        await(() -> component.attributionManager().attributionListener != null);
    }

    AttributionData lastHeard() {
        // Returning an empty AttributionData when nothing was heard lets callers read its getters
        // without a null check.
        return heard.isEmpty() ? new AttributionData() : heard.get(heard.size() - 1);
    }

    static boolean flag(Object owner, MetrixStorageEntry entry, KProperty property) {
        // Reads a stored Boolean flag through the owner's delegated property.
        return (Boolean) entry.getValue(owner, property);
    }

    /** The Play Store as a device has it: its package and its install-referrer service, which hands back the referrer or refuses binding (null). */
    void installPlayStore(String referrer) {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = REFERRER_SERVICE.getPackageName();
        store.versionCode = 80837300;
        packages.installPackage(store);
        packages.addServiceIfNotPresent(REFERRER_SERVICE);
        packages.addIntentFilterForService(REFERRER_SERVICE, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        if (referrer != null) {
            // The referrer and the two numbers become the service's answer; the deeplink lookup
            // test reads the 100 back as a referralTime of 100 000 milliseconds.
            GetInstallReferrerService.install(app.getPackageName(), referrer, 100, 200);
            shadowOf(app).setComponentNameAndServiceForBindService(REFERRER_SERVICE, new GetInstallReferrerService().onBind(null));
        } else {
            // With no referrer, binding to the service is refused, and the unbindable test expects
            // this to end after two retries.
            shadowOf(app).declareComponentUnbindable(REFERRER_SERVICE);
        }
        // As on a device, ending the connection does not report a lost one.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    @Test
    public void attributedInstallIsToldOnTheMainThreadAndKept() {
        // This is the first start, with tracker token tok1. The listener keeps data only when it
        // is called on the main thread, so hearing ATTRIBUTED proves the main thread was used.
        start("metrix_trackerToken", "tok1");
        listenForAttribution();
        // Setting up an activity takes it through resume, and the test expects the attribution
        // answer after that.
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> lastHeard().getAttributionStatus() == AttributionStatus.ATTRIBUTED);
        assertEquals("tok1", lastHeard().getTrackerToken());

        // An attribution request of the next start would reach the server before this revenue.
        start("metrix_trackerToken", "tok1");
        Metrix.sendRevenue("buy", 1.0);
        await(() -> server.events().stream().anyMatch(event -> "revenue".equals(event.get("type"))));
        assertEquals("tok1", component.attributionManager().getAttributionData().getTrackerToken());
        // There is one log line in all, because the second start keeps the stored attribution and
        // retrieves none again.
        assertEquals(1, logged("User attribution info retrieved"));
    }

    @Test
    public void pendingAttributionIsRetriedUntilTheServerKnowsTheTracker() {
        // A user id is kept in the "store" preferences under metrix_user_id, which the SDK picks
        // up as its user id.
        app.getSharedPreferences("store", Context.MODE_PRIVATE).edit().putString("metrix_user_id", "legacy-1").commit();
        start("metrix_trackerToken", "tok1");
        AttributionManager attribution = component.attributionManager();
        // The server has had no parcel from this device yet.
        await(() -> attribution.retryCount > 0);
        // Retries have begun but nothing has been retrieved, so the flag is still false.
        assertFalse(flag(attribution, attribution.attributionRetrievedStorage, AttributionManager.delegatedProperties[0]));

        Robolectric.buildActivity(Activity.class).setup();
        // The answer is kept after the retrieved flag is set.
        await(() -> "tok1".equals(attribution.getAttributionData().getTrackerToken()));
        assertTrue(flag(attribution, attribution.attributionRetrievedStorage, AttributionManager.delegatedProperties[0]));
        // A successful answer resets the retry count to 0.
        assertEquals(0, attribution.retryCount);
    }

    @Test
    public void deeplinkReferrerIsLookedUpToldAndOpened() {
        // The referrer carries tracker token abc and the deeplink marker, so the SDK looks up
        // abc's location on the server.
        installPlayStore("metrix_token=abc&is_deeplink=true");
        ComponentName promo = new ComponentName(app.getPackageName(), "ir.dorravo.PromoActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(promo);
        // PromoActivity is registered for VIEW intents with the scheme myapp, so the resolved link
        // has an activity to start.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("myapp");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(promo, filter);
        List<Uri> links = Collections.synchronizedList(new ArrayList<>());
        start();
        // As in an app, the first activity resumes before the referrer's answer arrives.
        Robolectric.buildActivity(Activity.class).setup();
        // The listener is set after the activity has resumed, and the test expects the link to
        // reach it anyway, exactly once.
        Metrix.setDeeplinkListener(uri -> links.add(uri));

        ReferrerManager referrer = component.referrerManager();
        await(() -> flag(referrer, referrer.referrerRetrievedStorage, ReferrerManager.properties[0]) && !links.isEmpty());
        assertEquals(Collections.singletonList(Uri.parse("myapp://promo")), links);
        ReferrerData data = (ReferrerData) referrer.referrerDataStorage.getValue(referrer, ReferrerManager.properties[1]);
        assertEquals("metrix_token=abc&is_deeplink=true", data.referrer);
        assertEquals(100_000L, data.referralTime.toMillis());
        // Besides telling the listener, the SDK starts an activity for the link.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Uri.parse("myapp://promo"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void deeplinkReferrerOfALaterSessionIsNotLookedUp() {
        installPlayStore("metrix_token=abc&is_deeplink=true");
        // A session ended before the referrer could be had.
        app.getSharedPreferences("metrix_storage", Context.MODE_PRIVATE).edit().putInt("session_number", 1).commit();
        // session_number is the key SessionIdProvider stores its count under. A value of 1 means
        // this is not the first session, and the test expects no lookup in that case.
        List<Uri> links = Collections.synchronizedList(new ArrayList<>());
        start();
        Robolectric.buildActivity(Activity.class).setup();
        Metrix.setDeeplinkListener(uri -> links.add(uri));

        ReferrerManager referrer = component.referrerManager();
        await(() -> flag(referrer, referrer.referrerRetrievedStorage, ReferrerManager.properties[0]));
        // Waits one real second after the referrer was captured, so that an answer from a lookup
        // would have had time to arrive.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        // A lookup's answer would wait here for the listener.
        assertNull(component.deeplinkLauncherProvider.get().pendingUri);
        assertTrue(links.isEmpty());
    }

    @Test
    public void unbindableReferrerServiceEndsCapturedWithoutDataAfterTwoRetries() {
        // Binding is refused, so retrieval is retried twice and then recorded as captured with no
        // data.
        installPlayStore(null);
        start();
        ReferrerManager referrer = component.referrerManager();
        await(() -> flag(referrer, referrer.referrerRetrievedStorage, ReferrerManager.properties[0]));
        assertEquals(2, referrer.retryCount);
        ReferrerData data = (ReferrerData) referrer.referrerDataStorage.getValue(referrer, ReferrerManager.properties[1]);
        assertFalse(data.availability);
        assertNull(data.referrer);
    }

    @Test
    public void linkWithTrackerTokenReattributesOnceTheServerHasTheToken() {
        start("metrix_trackerToken", "tok1");
        listenForAttribution();
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> "tok1".equals(lastHeard().getTrackerToken()));
        // A link without a metrix_token sends no message and asks for nothing.
        Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("myapp://x?utm=y"))).setup();

        // Only a link with metrix_token sends a deepLinkReAttribution message, and the new token
        // def then comes back as the attribution.
        Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("myapp://x?metrix_token=def"))).setup();
        await(() -> "def".equals(lastHeard().getTrackerToken()));
        AttributionData kept = component.attributionManager().getAttributionData();
        assertEquals(AttributionStatus.ATTRIBUTED, kept.getAttributionStatus());
        assertEquals("def", kept.getTrackerToken());
        // There is exactly one such message, with the link's token as its data, which also shows
        // that the utm link sent none.
        assertEquals(List.of(Collections.singletonMap("metrix_token", "def")), server.events().stream()
                .filter(event -> "deepLinkReAttribution".equals(event.get("name"))).map(event -> event.get("data")).collect(Collectors.toList()));
        // The first attribution and the reattribution each log the retrieval once.
        assertEquals(2, logged("User attribution info retrieved"));
    }

    @Test
    public void storedAndLegacyUserIdIsToldAtOnce() {
        // The listener, set after start, hears the stored id exactly once, and the user id manager
        // keeps it.
        app.getSharedPreferences("store", Context.MODE_PRIVATE).edit().putString("metrix_user_id", "legacy-1").commit();
        start();
        List<String> ids = Collections.synchronizedList(new ArrayList<>());
        Metrix.setUserIdListener(ids::add);
        await(() -> !ids.isEmpty());
        assertEquals(Collections.singletonList("legacy-1"), ids);
        assertEquals("legacy-1", component.userIdManager().getUserId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deeplinkMarkersAndTrackerLocations() {
        // A component built on the app without start(), used here only to reach its deeplink
        // launcher.
        DeeplinkLauncher launcher = new MetrixComponentImpl(app).deeplinkLauncherProvider.get();
        // A deeplink needs both metrix_token and is_deeplink=true as separate &-joined parameters;
        // missing either one, or joining them with a comma, fails.
        assertTrue(launcher.isDeeplink("metrix_token=abc&is_deeplink=true"));
        assertFalse(launcher.isDeeplink("metrix_token=abc&utm=x"));
        assertFalse(launcher.isDeeplink("utm=x&is_deeplink=true"));
        assertFalse(launcher.isDeeplink("metrix_token,is_deeplink=true"));

        TrackerLocationParser parser = new TrackerLocationParser(null, launcher);
        // An intent URI becomes its scheme plus the host, path and query that come before the
        // fragment, and the package part is dropped.
        Single<Uri> uri = (Single<Uri>) parser.apply(new Message<>("intent://promo/a?b=1#Intent;scheme=myapp;package=x;end"));
        assertEquals(Uri.parse("myapp://promo/a?b=1"), uri.blockingGet());
        // An intent part with no scheme, or no location at all, gives a MetrixException.
        assertThrows(MetrixException.class, () -> parser.apply(new Message<>("intent://promo#Intent;end")));
        assertThrows(MetrixException.class, () -> parser.apply(new Message<>(null)));
    }

    @Test
    public void referrerResponseCodes() {
        ReferrerManager referrer = new MetrixComponentImpl(app).referrerManager();
        // DEVELOPER_ERROR schedules nothing; a lost connection is retried, and the retry, with no
        // Play Store here, gets FEATURE_NOT_SUPPORTED, which ends it captured.
        new ReferrerClientListener(referrer).onInstallReferrerSetupFinished(3);
        new ReferrerClientListener(referrer).onInstallReferrerServiceDisconnected();
        // The test waits for the lifecycle's referrer relay to hold true, then checks what was
        // captured.
        await(() -> referrer.lifecycle.referrerRelay.getValue());
        assertTrue(flag(referrer, referrer.referrerRetrievedStorage, ReferrerManager.properties[0]));
        // There is one retry, the one caused by the lost connection.
        assertEquals(1, referrer.retryCount);
        assertFalse(((ReferrerData) referrer.referrerDataStorage.getValue(referrer, ReferrerManager.properties[1])).availability);
    }

    @Test
    public void failedAttributionRequestIsRetried() {
        start();
        // Stopping the server makes the attribution request fail.
        server.stop();
        AttributionManager attribution = component.attributionManager();
        AttributionManager.requestAttribution(attribution);
        await(() -> attribution.retryCount >= 1);
        // A failed request keeps the retrieved flag false while the retries go on.
        assertFalse(flag(attribution, attribution.attributionRetrievedStorage, AttributionManager.delegatedProperties[0]));
    }
}
