/*
 * Exercises the shared show-listener manager, which routes show events to listeners subscribed per
 * ad id, plus one global reward callback. The test records which finishes and closes reach the
 * listener, runs settle() before comparing, and then clears the reward callback on the shared
 * instance.
 */
package ir.tapsell.sdk;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapsellShowListenerManagerTest {

    private static TapsellAd ad(boolean rewarded) {
        return new TapsellAd("zone", new TapsellAd.Suggestion(UUID.randomUUID(), null, null), null, rewarded);
    }

    @Test
    public void onlySubscribedListenersHearAndOnlyRewardedAdsReward() {
        final List<String> events = new ArrayList<>();
        TapsellAdShowListener listener = new TapsellAdShowListener() {
            @Override
            public void onRewarded(boolean completed) {
                events.add("rewarded " + completed);
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }

            @Override
            public void onClosed(TapsellAd ad) {
                events.add("closed ad");
            }
        };
        TapsellShowListenerManager manager = TapsellShowListenerManager.getInstance();
        manager.setAdRewardCallback((ad, completed) -> events.add("reward callback " + completed));
        TapsellAd rewarded = ad(true);
        TapsellAd plain = ad(false);
        TapsellAd unsubscribed = ad(true);
        manager.subscribeAdShowCallbacks(rewarded.getId(), listener);
        manager.subscribeAdShowCallbacks(plain.getId(), listener);
        // Subscribing null for an ad id that already has a listener does not drop that listener:
        // plain's close still reaches it below.
        manager.subscribeAdShowCallbacks(plain.getId(), null);

        // Only two of the calls below are heard. The subscribed rewarded ad's finish gives
        // onRewarded and then the reward callback, and plain's close calls both onClosed
        // overloads. Plain's finish records nothing because the ad is not rewarded. The
        // unsubscribed ad and the ad without a suggestion record nothing either, not even through
        // the reward callback.
        manager.adShowFinished(plain, true);
        manager.adShowFinished(unsubscribed, true);
        manager.adShowFinished(new TapsellAd("zone", null, null, true), true);
        manager.notifyAdClosed(unsubscribed);
        manager.adShowFinished(rewarded, false);
        manager.notifyAdClosed(plain);
        TapsellUnityTest.settle();
        manager.setAdRewardCallback(null);
        assertEquals(List.of("rewarded false", "reward callback false", "closed", "closed ad"), events);
    }
}
