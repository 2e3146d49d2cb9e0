package ir.tapsell.sdk.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.TapsellAdActivity;
import ir.tapsell.sdk.TapsellUnity;
import ir.tapsell.sdk.tasks.TaskExecutor;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part: an Activity stands for the Unity player's activity, and the bridge is called
 * as a Unity script would call it. Every message Unity receives is printed ("Unity <- ..."),
 * between the SDK's log lines.
 * Run: mvn -B test -Dtest=TapsellUnityExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class TapsellUnityExample {

    /** The host's frame loop: lets the SDK's background thread and the main looper run. */
    private static void frame() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            TaskExecutor.runInBackground(done::countDown);
            done.await(5, TimeUnit.SECONDS);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static String lastAdId() {
        String[] message = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        return JsonParser.parseString(message[2]).getAsJsonObject().get("adId").getAsString();
    }

    @Test
    public void run() throws InterruptedException {
        Activity unityActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = unityActivity;
        ShadowLog.stream = System.out;

        System.out.println("Tapsell " + TapsellUnity.getVersion());
        TapsellUnity.setDebugMode(true);
        System.out.println("debug mode: " + TapsellUnity.isDebugMode());
        TapsellUnity.initialize("example-app-key", "example-app-id");

        TapsellUnity.requestAd("rewarded-video-zone", true);
        frame();
        String adId = lastAdId();

        TapsellUnity.showAd(adId, "rewarded-video-zone", false, false, 1, false);
        frame();
        // Android starts the ad activity the bridge asked for; the video plays to its end.
        Intent adIntent = shadowOf(unityActivity).getNextStartedActivity();
        Robolectric.buildActivity(TapsellAdActivity.class, adIntent).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        frame();
        TapsellUnity.showAd(adId, "rewarded-video-zone", false, false, 1, false);
        frame();
        System.out.println("showing the same ad again: Unity receives the error printed above");

        TapsellUnity.requestBannerAd("banner-zone", 1, 2, 5);
        frame();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        TapsellUnity.hideBannerAd("banner-zone");
        TapsellUnity.showBannerAd("banner-zone");
        frame();

        TapsellUnity.requestNativeBannerAd("native-zone");
        frame();
        TapsellUnity.onNativeBannerAdClicked("native-zone", lastAdId());
        System.out.println("native ad click opened " + shadowOf(unityActivity).getNextStartedActivity().getDataString());

        TapsellUnity.requestAd("", true);
    }
}
