/*
 * Tests the Unity bridge. Calls to TapsellUnity, made as Unity would make them, end up as entries
 * in UnityPlayer.messages, each an array of receiver, event name and payload. setUp() first
 * settles work left by earlier tests, clears the messages and makes a fresh activity UnityPlayer's
 * current one; ad pages are started from that activity and banners are added to it. After each
 * bridge call, settle() runs the queued background and main-thread work, and last() parses the
 * payload of the newest message.
 */
package ir.tapsell.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.tasks.TaskExecutor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapsellUnityTest {

    private Activity activity;

    /** Runs what the background thread and the main looper have queued, and what that queues. */
    static void settle() {
        // Three rounds, each waiting for a marker task queued on the background executor and then
        // idling the main looper. Work that hops between the two up to three times is done by the
        // end. A marker that has not run within 5 s fails the test.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            TaskExecutor.runInBackground(done::countDown);
            try {
                assertTrue(done.await(5, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Fails unless the newest message went to TapsellManager under the given event, then parses
     * its third element as a JSON object.
     */
    private static JsonObject last(String event) {
        String[] message = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertEquals("TapsellManager", message[0]);
        assertEquals(event, message[1]);
        return JsonParser.parseString(message[2]).getAsJsonObject();
    }

    @Before
    public void setUp() {
        settle();
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
    }

    /**
     * Initializes with fixed keys, requests an ad for the zone, checks the zone in the
     * NotifyAdAvailable payload and returns the ad id from it.
     */
    private String requestAd(String zone) {
        TapsellUnity.initialize("app-key", "sdk-key");
        TapsellUnity.requestAd(zone, true);
        settle();
        JsonObject available = last("NotifyAdAvailable");
        assertEquals(zone, available.get("zoneId").getAsString());
        return available.get("adId").getAsString();
    }

    @Test
    public void requestAdAnswersWithTheAdIdOrTheControllerError() {
        TapsellPlatformController.initialized = false;
        // With the flag cleared, the not-initialized error reaches Unity with no settle() in
        // between.
        TapsellUnity.requestAd("zone", true);
        assertEquals("Tapsell must be initialized before requesting ad", last("NotifyError").get("message").getAsString());
        String adId = requestAd("zone");
        assertFalse(adId.isEmpty());
        TapsellUnity.requestAd("", false);
        JsonObject error = last("NotifyError");
        assertEquals("", error.get("zoneId").getAsString());
        assertEquals("zoneId is invalid.", error.get("message").getAsString());
    }

    @Test
    public void showAdStartsTheAdActivityAndReportsRewardAndClose() {
        String adId = requestAd("video");
        TapsellUnity.showAd(adId, "video", true, false, 1, false);
        settle();
        assertEquals(adId, last("NotifyOpened").get("adId").getAsString());
        // The show starts the ad activity from the current activity. Its extras carry back
        // disabled, rotation mode 1 and the ad id.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TapsellAdActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("BACK_DISABLED", false));
        assertEquals(1, intent.getIntExtra("ROTATION_MODE", 0));
        assertEquals(adId, intent.getStringExtra("AD_ID"));

        TapsellAdActivity adActivity = Robolectric.buildActivity(TapsellAdActivity.class, intent).setup().get();
        // The ad plays for its video's length (AdFetcher.VIDEO_DURATION).
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        settle();
        assertTrue(adActivity.isFinishing());
        // Show finished is the next-to-last message, with completed true; close is the last.
        String[] finished = UnityPlayer.messages.get(UnityPlayer.messages.size() - 2);
        assertEquals("NotifyShowFinished", finished[1]);
        assertTrue(JsonParser.parseString(finished[2]).getAsJsonObject().get("completed").getAsBoolean());
        assertEquals(adId, last("NotifyClosed").get("adId").getAsString());

        final List<String> errors = new ArrayList<>();
        TapsellAdShowListener listener = new TapsellAdShowListener() {
            @Override
            public void onError(String message) {
                errors.add(message);
            }
        };
        // Showing the same ad again in its own zone fails as already shown. Asking for it under
        // another zone finds no valid ad.
        TapsellPlatformController.showAd(activity, "video", adId, new TapsellShowOptions(), listener);
        TapsellPlatformController.showAd(activity, "other-zone", adId, new TapsellShowOptions(), listener);
        settle();
        assertEquals(List.of("Ad is already shown.", "Ad is Expired/Invalid."), errors);
        TapsellUnity.showAd(adId, "video", true, false, 1, false);
        settle();
        assertEquals("Ad is already shown.", last("NotifyError").get("message").getAsString());

        // A fresh ad shows even with null options, starting the ad activity with its own id.
        String next = requestAd("video");
        TapsellPlatformController.showAd(activity, "video", next, null, listener);
        settle();
        assertEquals(next, shadowOf(activity).getNextStartedActivity().getStringExtra("AD_ID"));
    }

    /** Calls the bridge as Unity does, on a thread of its own; what the call throws fails the test. */
    private static void onUnityThread(Runnable call) {
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Thread(task).start();
        try {
            // A timeout, or an exception thrown by the call, comes out of get() and becomes an
            // AssertionError.
            task.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Collects the banner views the bridge put into the content view. Each one is the first child
     * of a ViewGroup that sits directly under content.
     */
    private static List<View> banners(ViewGroup content) {
        List<View> banners = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof TapsellBannerView) {
                banners.add(((ViewGroup) child).getChildAt(0));
            }
        }
        return banners;
    }

    @Test
    public void bannerIsAddedAtItsGravityShownHiddenAndReplacedFromUnitysThread() {
        onUnityThread(() -> TapsellUnity.requestBannerAd("banner", 1, 1, 3));
        settle();
        assertEquals("banner", UnityPlayer.messages.get(0)[2]);
        assertEquals("NotifyBannerFilled", UnityPlayer.messages.get(0)[1]);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = banners(content).get(0);
        assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The filled banner starts hidden and becomes visible once the main looper has idled for a
        // second.
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, banner.getVisibility());

        onUnityThread(() -> TapsellUnity.hideBannerAd("banner"));
        settle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("NotifyHideBanner", UnityPlayer.messages.get(1)[1]);
        assertEquals("banner", UnityPlayer.messages.get(1)[2]);
        onUnityThread(() -> TapsellUnity.showBannerAd("banner"));
        settle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A second request for the same zone detaches the old banner, so content holds only the
        // new one, placed bottom center for these arguments.
        onUnityThread(() -> TapsellUnity.requestBannerAd("banner", 2, 2, 5));
        settle();
        assertNull(banner.getParent());
        List<View> left = banners(content);
        assertEquals(1, left.size());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) left.get(0).getLayoutParams()).gravity);
        // Showing the banner added no message, so the refill is the third.
        assertEquals("NotifyBannerFilled", UnityPlayer.messages.get(2)[1]);
        assertEquals("banner", UnityPlayer.messages.get(2)[2]);
    }

    @Test
    public void nativeBannerIsFilledWithItsFieldsAndTakesClicks() {
        TapsellUnity.requestNativeBannerAd("native");
        settle();
        JsonObject ad = last("NotifyNativeBannerFilled");
        assertEquals("native", ad.get("zoneId").getAsString());
        assertTrue(ad.get("title").getAsString().contains("native"));
        // The filled payload carries the zone, a title that contains it and a landscape image
        // link.
        assertTrue(ad.get("landscapeStaticImageUrl").getAsString().startsWith("http://127.0.0.1/"));
        String adId = ad.get("adId").getAsString();

        // A click without an ad id starts nothing. With the id, it starts a view intent whose data
        // contains that id.
        TapsellUnity.onNativeBannerAdClicked("native", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        TapsellUnity.onNativeBannerAdClicked("native", adId);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().contains(adId));
    }

    @Test
    public void debugModeIsKeptAndVersionIsGiven() {
        TapsellUnity.setDebugMode(true);
        assertTrue(TapsellUnity.isDebugMode());
        TapsellUnity.setDebugMode(false);
        assertFalse(TapsellUnity.isDebugMode());
        assertEquals("4.6.2", TapsellUnity.getVersion());
    }
}
