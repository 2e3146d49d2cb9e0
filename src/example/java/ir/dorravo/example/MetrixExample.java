package ir.dorravo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import ir.dorravo.Metrix;
import ir.dorravo.MetrixTestSupport;
import ir.dorravo.messaging.Currency;
import ir.dorravo.server.AnalyticsServer;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The analytics SDK in an app, under Robolectric: the app's manifest names the app id and the
 * server (the server replacement, started here on a free port of 127.0.0.1), Android creates the
 * SDK's provider at start, an activity opens, and the app calls Metrix. Run with
 * mvn test -Dtest=MetrixExample
 */
@RunWith(RobolectricTestRunner.class)
public class MetrixExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("eventsPostTriggerCount", 1);
        config.put("eventsPostThrottleTime", 1000);
        AnalyticsServer server = MetrixTestSupport.startServer(config, Collections.emptyMap());

        // The app starts: Android reads its manifest and creates the SDK's content provider.
        MetrixTestSupport.startApp(MetrixTestSupport.metaData("example-app", server));
        MetrixTestSupport.awaitInitialized();
        Robolectric.buildActivity(Activity.class).setup();
        idle(2);
        System.out.println("Metrix.getSessionId() = " + Metrix.getSessionId());
        System.out.println("Metrix.getSessionNumber() = " + Metrix.getSessionNumber());

        Map<String, String> attributes = new LinkedHashMap<>();
        attributes.put("item", "book");
        Metrix.addUserAttributes(Collections.singletonMap("tier", "gold"));
        Metrix.sendEvent("purchase", attributes);
        Metrix.sendRevenue("buy", 12000.0, Currency.USD, "order-1");
        Metrix.setPushToken("push-token-1");
        for (int i = 0; i < 30 && server.events().size() < 4; i++) {
            idle(1);
        }
        for (AnalyticsServer.ReceivedParcel parcel : server.parcels()) {
            System.out.println("The server received from user " + parcel.userId + ": " + parcel.body);
        }
        server.stop();
    }

    /** Lets the app's main thread and the SDK's threads run for a while. */
    static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
