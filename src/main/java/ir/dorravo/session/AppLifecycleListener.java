package ir.dorravo.session;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.UnicastSubject;

import ir.dorravo.lifecycle.ForegroundState;

import java.util.concurrent.TimeUnit;

/**
 * The app's activity callbacks, registered by the SDK when it starts. ForegroundState follows
 * resume and pause. The names of resumed and paused activities go out throttled: the first at
 * once, then, of those that come within THROTTLE_MILLIS of it, only the latest, at the window's
 * end. Callbacks made before anything subscribes are kept for the first subscriber.
 */
public final class AppLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public static final long THROTTLE_MILLIS = 300;
    private final UnicastSubject<String> resumes = UnicastSubject.create();
    private final UnicastSubject<String> pauses = UnicastSubject.create();
    public final Observable<String> activityResumeThrottler = resumes.throttleLatest(THROTTLE_MILLIS, TimeUnit.MILLISECONDS);
    public final Observable<String> activityPauseThrottler = pauses.throttleLatest(THROTTLE_MILLIS, TimeUnit.MILLISECONDS);
    private final UnicastSubject<Uri> deeplinks = UnicastSubject.create();
    // The links that opened the app (the data of an intent that created an activity).
    public final Observable<Uri> deeplinkDataThrottler = deeplinks.throttleLatest(THROTTLE_MILLIS, TimeUnit.MILLISECONDS);

    @Override
    public void onActivityResumed(Activity activity) {
        ForegroundState.inForeground = true;
        resumes.onNext(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ForegroundState.inForeground = false;
        pauses.onNext(activity.getClass().getSimpleName());
    }

    // Sessions follow resume and pause only; the other callbacks leave them unchanged.
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A recreated activity brings no new link.
        Uri data = savedInstanceState == null && activity.getIntent() != null ? activity.getIntent().getData() : null;
        if (data != null) {
            deeplinks.onNext(data);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
