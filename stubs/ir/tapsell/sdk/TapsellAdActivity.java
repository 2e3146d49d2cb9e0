// Stand-in for the ad service's full-screen ad activity, started by TapsellPlatformController with
// the show options as extras.
package ir.tapsell.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import ir.tapsell.sdk.fetcher.AdFetcher;

/**
 * Stand-in for the ad service's full-screen ad activity, started by TapsellPlatformController with
 * the show options as extras. It plays the ad's video creative (a text view) for the creative's
 * duration and then closes. On closing it tells TapsellShowListenerManager that a rewarded ad
 * finished (completed when played to its end) and that the ad closed. Back closes it early.
 */
public class TapsellAdActivity extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TapsellAd ad;
    private boolean completed;
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = AdFetcher.getInstance(this).getAd(getIntent().getStringExtra("ZONE_ID"), getIntent().getStringExtra("AD_ID"));
        if (ad == null) {
            super.finish();
            return;
        }
        TextView video = new TextView(this);
        video.setText("Video ad " + ad.getId());
        setContentView(video);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                completed = true;
                finish();
            }
        }, ad.getAdSuggestion().getCreative().getDurationMillis());
    }

    @Override
    public void finish() {
        if (ad != null && !closed) {
            closed = true;
            handler.removeCallbacksAndMessages(null);
            TapsellShowListenerManager.getInstance().adShowFinished(ad, completed);
            TapsellShowListenerManager.getInstance().notifyAdClosed(ad);
        }
        super.finish();
    }
}
