/*
 * Tests two static entry points of the platform controller. isAdValid is checked for missing ads
 * and suggestions, expiry and cache time. requestAd is checked for the order in which it rejects
 * arguments, reporting each rejection to the listener. The static initialized flag is set by hand
 * between calls, and TapsellUnityTest.settle() runs queued background and main-thread work before
 * the recorded errors are read.
 */
package ir.tapsell.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapsellPlatformControllerTest {

    /**
     * Builds an ad with a random suggestion id and the given expiration and cache time, either of
     * which may be null.
     */
    private static TapsellAd ad(Long expiration, Long cacheTime) {
        return new TapsellAd("zone", new TapsellAd.Suggestion(UUID.randomUUID(), expiration, null), cacheTime, false);
    }

    @Test
    public void isAdValidFollowsTheExpiryRules() {
        long now = System.currentTimeMillis();
        assertFalse(TapsellPlatformController.isAdValid(null));
        assertFalse(TapsellPlatformController.isAdValid(new TapsellAd("zone", null, now, false)));
        assertTrue(TapsellPlatformController.isAdValid(ad(null, null)));
        // With a 60 s expiration, an ad that has no cache time is invalid, one cached 50 s ago is
        // valid and one cached 70 s ago is not. An ad with no expiration is valid.
        assertFalse(TapsellPlatformController.isAdValid(ad(60_000L, null)));
        assertTrue(TapsellPlatformController.isAdValid(ad(60_000L, now - 50_000)));
        assertFalse(TapsellPlatformController.isAdValid(ad(60_000L, now - 70_000)));
    }

    @Test
    public void requestAdChecksInitializedThenContextThenAppKeyThenZone() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> errors = new ArrayList<>();
        TapsellAdRequestListener listener = new TapsellAdRequestListener() {
            @Override
            public void onError(String message) {
                errors.add(message);
            }
        };
        TapsellPlatformController.initialized = false;
        TapsellPlatformController.requestAd(null, "", null, listener);
        // After initializing with an empty app key, a null context gets past the initialized check
        // and is reported. With a context, the empty app key brings back the initialized message.
        TapsellPlatformController.initialize(app, "", "sdk-key");
        TapsellPlatformController.requestAd(null, "", null, listener);
        TapsellPlatformController.requestAd(app, "", null, listener);
        // Clearing the flag and initializing with an app key leaves the empty zone id as the only
        // thing reported.
        TapsellPlatformController.initialized = false;
        TapsellPlatformController.initialize(app, "app-key", "sdk-key");
        TapsellPlatformController.requestAd(app, "", null, listener);
        TapsellUnityTest.settle();
        assertEquals(List.of("Tapsell must be initialized before requesting ad", "context is null",
                "Tapsell must be initialized before requesting ad", "zoneId is invalid."), errors);
    }
}
