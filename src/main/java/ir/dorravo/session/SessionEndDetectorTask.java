/*
 * WorkManager job that ends the current session when it runs while the app is in the background.
 * It pulls the session manager from the global component, then sends a stop event, runs the
 * end-session flow and resets the pause time, one after another on the background scheduler. Any
 * error in that chain makes the job retry; in the foreground it does nothing and reports success.
 */
package ir.dorravo.session;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.rxjava3.RxWorker;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import ir.dorravo.di.MetrixComponent;
import ir.dorravo.di.MetrixComponentImpl;
import ir.dorravo.common.MetrixHolder;
import ir.dorravo.common.Schedulers;
import ir.dorravo.event.ActivityTracker;
import ir.dorravo.session.EndSessionFlow;
import ir.dorravo.lifecycle.ForegroundState;
import ir.dorravo.session.ResetSessionPauseTime;
import ir.dorravo.session.SendSessionStopEvent;
import ir.dorravo.session.SessionManager;
import ir.dorravo.utils.log.Logger;
import ir.dorravo.internal.MetrixException;

public final class SessionEndDetectorTask extends RxWorker {
    public SessionManager sessionManager;

    public SessionEndDetectorTask(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override // androidx.work.rxjava3.RxWorker
    public Single<ListenableWorker.Result> createWork() {
        try {
            // The component must have been stored in MetrixHolder before this job runs; otherwise
            // a MetrixException escapes createWork instead of becoming a Result.
            MetrixComponent component = MetrixHolder.component;
            if (component == null) {
                throw new MetrixException("Error trying to retrieve Metrix instance in Session-end detector task");
            }
            MetrixComponentImpl metrixComponent = (MetrixComponentImpl) component;
            this.sessionManager = metrixComponent.sessionManagerProvider.get();
            ActivityTracker activityTracker = metrixComponent.activityTrackerProvider.get();
            Single result;
            // Read as a plain static flag when the job runs, so the decision reflects the state at
            // that moment, not when the job was scheduled.
            if (!ForegroundState.inForeground) {
                Completable stopEvent = Completable.fromCallable(new SendSessionStopEvent(sessionManager));
                // Each step starts only after the previous one completes, and a failure stops the
                // remaining steps.
                Completable endSession = stopEvent.andThen(new EndSessionFlow(sessionManager)).andThen(new ResetSessionPauseTime(sessionManager));
                result = endSession.toSingleDefault(ListenableWorker.Result.success()).onErrorResumeNext(ErrorToRetryMapper.INSTANCE);
            } else {
                Logger.INSTANCE.debug("Session", "Session-end detector has been run while app is on foreground, session will not be ended");
                result = Single.just(ListenableWorker.Result.success());
            }
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // androidx.work.rxjava3.RxWorker
    public Scheduler getBackgroundScheduler() {
        return Schedulers.background;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
