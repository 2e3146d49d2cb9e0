/*
 * Runs as a WorkManager RxWorker that sends the stored events. createWork takes an ActivityTracker
 * from the shared component and reads every event from its store. It groups the events into
 * buffers bounded by the configured maxParcelSize and turns each buffer into a parcel through a
 * chain of mapping stages. Parcels the filter accepts are then sent one by one. All of this runs
 * on Schedulers.background, and the outcome is reported as a ListenableWorker.Result.
 */
package ir.dorravo.messaging;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.rxjava3.RxWorker;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import ir.dorravo.di.MetrixComponent;
import ir.dorravo.di.MetrixComponentImpl;
import ir.dorravo.common.MetrixHolder;
import ir.dorravo.common.Schedulers;
import ir.dorravo.event.ActivityTracker;
import ir.dorravo.event.BufferCriteria;
import ir.dorravo.event.EventStoreReader;
import ir.dorravo.event.ListMapper;
import ir.dorravo.event.NotEmptyFilter;
import ir.dorravo.event.ParcelCollector;
import ir.dorravo.event.ParcelSender;
import ir.dorravo.event.ParcelSource;
import ir.dorravo.utils.EventBufferer;
import ir.dorravo.internal.MetrixException;

import java.util.ArrayList;

public final class EventsPosterTask extends RxWorker {
    /**
     * Assigned on each createWork call from the component's provider. It stays null until the
     * first call.
     */
    public ActivityTracker postOffice;

    public EventsPosterTask(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(workerParameters, "workerParameters");
    }

    @Override
    public Single<ListenableWorker.Result> createWork() {
        // MetrixHolder.component must be set before this worker runs. Otherwise createWork throws
        // instead of returning a Single.
        MetrixComponent metrixComponent = MetrixHolder.component;
        if (metrixComponent != null) {
            ActivityTracker postOffice = ((MetrixComponentImpl) metrixComponent).activityTrackerProvider.get();
            this.postOffice = postOffice;
            if (postOffice == null) {
                Intrinsics.throwUninitializedPropertyAccessException("postOffice");
                throw null;
            }
            // The current config's maxParcelSize is passed to EventBufferer, which caps the size of
            // each buffer with it.
            long maxParcelSize = postOffice.configs.getConfig().maxParcelSize;
            // getAllEvents is called once, right here. Its result is iterated only when the
            // Observable is subscribed.
            Observable events = Observable.fromIterable(postOffice.eventStore.getAllEvents());
            Intrinsics.checkExpressionValueIsNotNull(events, "Observable.fromIterable(allEvents)");
            BufferCriteria bufferCriteria = new BufferCriteria(postOffice);
            Intrinsics.checkParameterIsNotNull(events, "$this$bufferWithValue");
            Intrinsics.checkParameterIsNotNull(bufferCriteria, "criteria");
            // The buffer list and the running size live in Ref holders that are handed to
            // EventBufferer, so it works on these same objects. A fresh pair is made on every
            // createWork call.
            Ref.ObjectRef bufferRef = new Ref.ObjectRef<>();
            bufferRef.element = new ArrayList<>();
            Ref.IntRef sizeRef = new Ref.IntRef();
            sizeRef.element = 0;
            Observable buffered = Observable.create(new EventBufferer(events, sizeRef, maxParcelSize, bufferRef, bufferCriteria));
            Intrinsics.checkExpressionValueIsNotNull(buffered, "Observable.create<List<T…        }\n        )\n    }");
            // Each buffer passes through EventStoreReader, ListMapper and ParcelCollector in that
            // order. NotEmptyFilter then decides which parcels go on.
            Observable parcels = buffered.map(new EventStoreReader(postOffice)).map(ListMapper.INSTANCE).map(new ParcelCollector(postOffice)).filter(NotEmptyFilter.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(parcels, "eventStore.readEvents()\n… it.events.isNotEmpty() }");
            // subscribeOn moves the reading and buffering upstream onto the background scheduler.
            // ParcelSource sees each parcel before flatMapCompletable hands it to ParcelSender,
            // whose Completables may run concurrently.
            Completable sending = parcels.subscribeOn(Schedulers.background).doOnNext(new ParcelSource(postOffice)).flatMapCompletable(new ParcelSender(postOffice));
            Intrinsics.checkExpressionValueIsNotNull(sending, "collectParcelsForSending…cel(parcel)\n            }");
            // When every parcel is sent, the Single completes with Result.success(). Any error is mapped
            // by ErrorResultMapper into a result instead of failing the Single.
            Single<ListenableWorker.Result> result = sending.toSingleDefault(ListenableWorker.Result.success()).onErrorResumeNext(ErrorResultMapper.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(result, "postOffice.collectAndSen…le.just(Result.retry()) }");
            return result;
        }
        // Reached only when no component is registered. rethrow lets the checked MetrixException
        // escape even though createWork declares no throws clause.
        throw rethrow(new MetrixException("Error trying to retrieve Metrix instance in Session-end detector task"));
    }

    @Override
    public Scheduler getBackgroundScheduler() {
        return Schedulers.background;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the given Throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
