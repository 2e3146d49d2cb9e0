/*
 * Abstract show listener with empty-bodied callbacks; TapsellShowListenerManager calls both
 * onOpened overloads, and both onClosed overloads, for one event.
 */
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener implements NoProguard {
    public void onOpened() {
    }

    public void onClosed() {
    }

    public void onError(String message) {
    }

    public void onRewarded(boolean completed) {
    }

    @Deprecated
    public void onOpened(TapsellAd ad) {
    }

    @Deprecated
    public void onClosed(TapsellAd ad) {
    }
}
