/*
 * Keeps one process-wide map from a suggestion id string to its show listener and relays open,
 * close and reward events for an ad to it. Subscribing must come before the event, since an event
 * for an id with no entry is dropped. Each delivery is queued on TaskExecutor, so listeners run
 * later rather than inside the notify call. Reward events also reach one static reward callback
 * set through setAdRewardCallback.
 */
package ir.tapsell.sdk;

import ir.tapsell.sdk.tasks.TaskExecutor;
import ir.tapsell.sdk.log.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

public class TapsellShowListenerManager implements NoProguard {
    private static final String TAG = "TapsellShowListenerManager";
    private static TapsellShowListenerManager instance;
    private static final Semaphore instantiation_lock = new Semaphore(1);
    /**
     * Synchronized because subscribe writes it while executor tasks read it; subscribing twice
     * with one id replaces the earlier listener.
     */
    private final Map<String, TapsellAdShowListener> showListeners = Collections
            .synchronizedMap(new HashMap<String, TapsellAdShowListener>());
    /**
     * Static, so the one reward callback is shared by every caller and read from inside executor
     * tasks.
     */
    static TapsellRewardListener listener;

    /**
     * Tests instance both outside and inside the semaphore, so two threads racing on first use
     * still create a single manager.
     */
    public static TapsellShowListenerManager getInstance() {
        if (instance == null) {
            try {
                instantiation_lock.acquire();
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
            if (instance == null) {
                instance = new TapsellShowListenerManager();
            }
            instantiation_lock.release();
        }
        return instance;
    }

    /**
     * A null listener is ignored, so any earlier listener for that id stays registered.
     */
    void subscribeAdShowCallbacks(String suggestionId, TapsellAdShowListener listener) {
        if (listener == null)
            return;

        showListeners.put(suggestionId, listener);
    }


    void adShowFinished(final TapsellAd ad, final boolean rewarded) {
        if (ad == null || ad.getAdSuggestion() == null || ad.getAdSuggestion().getSuggestionId() == null)
            return;

        final String suggestionId = ad.getAdSuggestion().getSuggestionId().toString();
        // Non-rewarded ads and ids without a show listener return here, which also skips the
        // static reward callback below.
        if (!ad.isRewardedAd() || !showListeners.containsKey(suggestionId))
            return;


        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Looked up again when the task runs, so a listener that replaced the earlier one
                // in the meantime gets the event.
                TapsellAdShowListener listener = showListeners.get(suggestionId);
                if (listener != null) {
                    listener.onRewarded(rewarded);
                }
                if (TapsellShowListenerManager.listener != null) {
                    TapsellShowListenerManager.listener.onAdShowFinished(ad, rewarded);
                }
            }
        });
    }

    void notifyAdClosed(final TapsellAd ad) {
        // Unlike adShowFinished, nothing here checks for null, so the ad must have a suggestion
        // with a suggestion id.
        final String suggestionId = ad.getAdSuggestion().getSuggestionId().toString();
        if (!showListeners.containsKey(suggestionId))
            return;

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TapsellAdShowListener listener = showListeners.get(suggestionId);
                if (listener != null) {
                    // Both overloads are called, the no-argument one first, so a subclass
                    // overriding either one receives the close.
                    listener.onClosed();
                    listener.onClosed(ad);
                }
            }
        });
    }

    /**
     * Same flow as notifyAdClosed: a registered id gets onOpened() then onOpened(ad) on the
     * executor.
     */
    void notifyAdOpened(final TapsellAd ad) {
        final String suggestionId = ad.getAdSuggestion().getSuggestionId().toString();
        if (!showListeners.containsKey(suggestionId))
            return;

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TapsellAdShowListener listener = showListeners.get(suggestionId);
                if (listener != null) {
                    listener.onOpened();
                    listener.onOpened(ad);
                }
            }
        });
    }

    public void setAdRewardCallback(TapsellRewardListener callback) {
        TapsellShowListenerManager.listener = callback;
    }
}
