/*
 * Drives SDK start-up through MetrixTestSupport.startApp against a local AnalyticsServer and
 * checks what each start leaves behind. A valid manifest must lead to one initialization, the
 * manifest values stored in SessionAttributes and SdkSignatureStore, and the server's config
 * loaded. A missing or malformed manifest must leave MetrixHolder.component null. Config tests
 * chain several starts against the same stored state and count "Requesting for SDK Config" log
 * lines to tell a fetch from a reuse.
 */
package ir.dorravo;

import static ir.dorravo.MetrixTestSupport.APP_ID;
import static ir.dorravo.MetrixTestSupport.awaitInitialized;
import static ir.dorravo.MetrixTestSupport.metaData;
import static ir.dorravo.MetrixTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ir.dorravo.common.CommonUtils;
import ir.dorravo.common.ConfigManager;
import ir.dorravo.common.MetrixHolder;
import ir.dorravo.di.MetrixComponentImpl;
import ir.dorravo.internal.MetrixException;
import ir.dorravo.server.AnalyticsServer;
import ir.dorravo.utils.Time;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** {"secretId":1,"info1":2,"info2":3,"info3":4,"info4":5} as the manifest carries it for APP_ID. */
    static final String SIGNATURE = "qzYpZLCoZMGTZRX6MHxymL5cnaTyOkXiInmkZn8oIkppLRYfnnOlMzX6NRxymL5cnaFyOkK9";
    /**
     * One hour in milliseconds, served as configUpdateInterval so a config fetched during a test
     * stays fresh across the restarts that follow.
     */
    static final long HOUR = 3_600_000L;

    AnalyticsServer server;

    @Before
    public void setUp() throws Exception {
        // maxParcelSize 20 is not a default, so seeing 20 in the loaded config proves it came from
        // this server.
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("configUpdateInterval", HOUR);
        config.put("maxParcelSize", 20);
        server = MetrixTestSupport.startServer(config, Collections.emptyMap());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts log lines under the "Metrix" tag containing the text; ShadowLog keeps every line of
     * the test, so the count covers all starts made so far.
     */
    static long logged(String text) {
        return ShadowLog.getLogsForTag("Metrix").stream().filter(log -> log.msg.contains(text)).count();
    }

    /**
     * Blocks until the config relay emits true, failing after 10 seconds, and only then reads the
     * ConfigManager so the config is the one that start loaded.
     */
    static ConfigManager awaitConfig(MetrixComponentImpl component) {
        component.metrixLifecycleProvider.get().configRelay.filter(done -> done).timeout(10, TimeUnit.SECONDS).blockingFirst();
        return component.configManagerProvider.get();
    }

    @Test
    public void startRunsEveryStepAndStoresTheManifestSettings() {
        startApp(metaData(APP_ID, server, "metrix_trackerToken", "tok1", "metrix_storeName", "bazaar", "metrix_signature", SIGNATURE));
        MetrixComponentImpl component = awaitInitialized();

        assertEquals(1, logged("Metrix initialization complete"));
        // No activity has been opened, so no session has begun and the session number still reads
        // 0.
        assertEquals(0, Metrix.getSessionNumber());
        SessionAttributes attributes = component.sessionAttributesProvider.get();
        assertEquals("bazaar", attributes.storeNameDelegate.getValue(attributes, SessionAttributes.delegatedProperties[0]));
        assertEquals("tok1", attributes.trackerTokenDelegate.getValue(attributes, SessionAttributes.delegatedProperties[1]));
        SdkSignatureStore signatureStore = component.sdkSignatureStoreProvider.get();
        assertEquals(true, signatureStore.isSigned.getValue(signatureStore, SdkSignatureStore.delegatedProperties[0]));
        assertEquals(new SDKSignature(1, 2, 3, 4, 5), signatureStore.getSdkSignature());
        // Waits for the config step as well, since initialization completing does not mean the
        // config has arrived.
        assertEquals(20, awaitConfig(component).getConfig().maxParcelSize);
    }

    @Test
    public void startWithoutAppIdLeavesTheSdkUninitialized() {
        // metaData with a null appId writes no metrix_appId, so the content provider's start must
        // fail.
        startApp(metaData(null, server));

        assertTrue(ShadowLog.getLogsForTag("Metrix").stream().anyMatch(log -> log.throwable instanceof MetrixManifestException));
        assertNull(MetrixHolder.component);
        // With no component, the public getters fall back to an empty session id and -1 instead of
        // throwing.
        assertEquals("", Metrix.getSessionId());
        assertEquals(-1, Metrix.getSessionNumber());
        // The two getter calls above are expected to log this failure once each, which gives the
        // count of 2.
        assertEquals(2, ShadowLog.getLogsForTag("Metrix").stream()
                .filter(log -> log.throwable != null && log.throwable.getMessage().startsWith("Unable to obtain the Metrix component")).count());
    }

    /**
     * Runs three starts in a row: the first fetches, the second falls within the hour and reuses
     * the stored config, and the third is forced past the interval while the server is down.
     */
    @Test
    public void configIsFetchedOnceKeptWithinTheIntervalAndKeptOnFailure() throws Exception {
        startApp(metaData(APP_ID, server));
        ConfigManager configManager = awaitConfig(awaitInitialized());
        assertEquals(20, configManager.getConfig().maxParcelSize);
        assertEquals(HOUR, configManager.getConfig().configUpdateInterval.toMillis());
        Time updated = configManager.lastConfigUpdateTime.getValue(configManager, ConfigManager.delegatedProperties[1]);
        // The stored update time must be recent, within ten seconds, for the interval check in the
        // later starts to mean anything.
        assertTrue(CommonUtils.now().minus(updated).toMillis() < 10_000);

        startApp(metaData(APP_ID, server));
        assertEquals(20, awaitConfig(awaitInitialized()).getConfig().maxParcelSize);
        // Still one request: the second start found the stored config fresh and did not ask again.
        assertEquals(1, logged("Requesting for SDK Config"));

        // An update time of 0 lies far more than an hour back, so the next start must ask again.
        configManager.lastConfigUpdateTime.setValue(configManager, ConfigManager.delegatedProperties[1], new Time(0, TimeUnit.MILLISECONDS));
        server.stop();
        startApp(metaData(APP_ID, server));
        ConfigManager failed = awaitConfig(awaitInitialized());
        // The third start did request, but against a stopped server, so the old config with
        // maxParcelSize 20 stays in use and the update time stays at 0 instead of being moved
        // forward.
        assertEquals(2, logged("Requesting for SDK Config"));
        assertEquals(20, failed.getConfig().maxParcelSize);
        assertEquals(0, failed.lastConfigUpdateTime.getValue(failed, ConfigManager.delegatedProperties[1]).toMillis());
        // A fresh server is assigned so tearDown has a running server to stop.
        server = MetrixTestSupport.startServer(Collections.emptyMap(), Collections.emptyMap());
    }

    @Test
    public void configIsRequestedOnlyPastTheInterval() {
        startApp(metaData(APP_ID, server));
        ConfigManager configManager = awaitConfig(awaitInitialized());
        // 59 minutes since the update stays inside the hour and makes no request, while 1 hour and
        // 1 second passes it and makes one; with the first start's fetch, that gives 2 requests in
        // all.
        for (long sinceUpdate : new long[]{HOUR - 60_000, HOUR + 1_000}) {
            configManager.lastConfigUpdateTime.setValue(configManager, ConfigManager.delegatedProperties[1], CommonUtils.now().minus(new Time(sinceUpdate, TimeUnit.MILLISECONDS)));
            startApp(metaData(APP_ID, server));
            awaitConfig(awaitInitialized());
        }
        assertEquals(2, logged("Requesting for SDK Config"));
    }

    @Test
    public void appConfigLoaderRejectsABlankAppIdAndABadSignature() {
        // Each case holds the appId, the signature (null means none) and the expected message;
        // only the null-signature case must raise MetrixManifestException.
        String[][] cases = {{"  ", null, "Invalid appId provided in application manifest"}, {APP_ID, "abc", "Invalid SDK signature was provided"}};
        for (String[] c : cases) {
            startApp(metaData(c[0], server, "metrix_signature", c[1]));
            // A fresh component is built by hand because startApp's own start already failed on
            // this manifest; loadManifest is then called directly to see the exception.
            AppConfigLoader loader = new MetrixComponentImpl(RuntimeEnvironment.getApplication()).appConfigLoaderProvider.get();
            try {
                loader.loadManifest();
                fail();
            } catch (MetrixException e) {
                assertEquals(c[2], e.getMessage());
                assertEquals(c[1] == null, e instanceof MetrixManifestException);
            }
            // Neither bad manifest may leave a component installed.
            assertNull(MetrixHolder.component);
        }
    }
}
