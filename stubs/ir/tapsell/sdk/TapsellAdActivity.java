package ir.tapsell.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.tapsell.sdk.fetcher.AdFetcher;

/**
 * Stand-in for the ad service's full-screen ad activity, started by TapsellPlatformController with
 * the show options as extras. It plays the ad's video creative (a text view) for the creative's
 * duration and then closes. On closing it tells TapsellShowListenerManager that a rewarded ad
 * finished (completed when played to its end) and that the ad closed. Back closes early unless
 * BACK_DISABLED; with SHOW_DIALOG it asks first. ROTATION_MODE is taken as an ActivityInfo
 * screen orientation.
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
        setRequestedOrientation(getIntent().getIntExtra("ROTATION_MODE", 0));
        if (getIntent().getBooleanExtra("IMMERSIVE_MODE", false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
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
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("BACK_DISABLED", false)) {
            String message = getIntent().getStringExtra("BACK_DISABLED_TOAST_MESSAGE");
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (getIntent().getBooleanExtra("SHOW_DIALOG", false)) {
            String message = getIntent().getStringExtra("BACK_DIAlOG_MESSAGE");
            new AlertDialog.Builder(this)
                    .setMessage(message != null ? message : "Close the ad before it ends?")
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            finish();
        }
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
