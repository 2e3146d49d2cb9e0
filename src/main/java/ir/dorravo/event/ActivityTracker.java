package ir.dorravo.event;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.jakewharton.rxrelay3.PublishRelay;

import io.reactivex.rxjava3.core.Completable;

import ir.dorravo.SessionAttributes;
import ir.dorravo.UserIdManager;
import ir.dorravo.common.ConfigManager;
import ir.dorravo.common.MetrixHolder;
import ir.dorravo.internal.SDKConfig;
import ir.dorravo.messaging.EventsPosterTask;
import ir.dorravo.messaging.Parcel;
import ir.dorravo.messaging.SendMode;
import ir.dorravo.network.NetworkCourier;
import ir.dorravo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import kotlin.TuplesKt;

/**
 * The post office: keeps events in the store and has WorkManager run EventsPosterTask, which sends
 * them as parcels, as the config says.
 */
public final class ActivityTracker {
    public static final String POST = "metrix_events_post";

    public final Context context;
    public final ConfigManager configs;
    public final EventStore eventStore;
    public final NetworkCourier networkCourier;
    public final SessionAttributes sessionAttributes;
    public final UserIdManager userIdManager;
    /**
     * The ids of each parcel's events, once the server has taken them.
     */
    public final PublishRelay<List<String>> sentEvents = PublishRelay.create();

    public ActivityTracker(Context context, ConfigManager configs, EventStore eventStore, NetworkCourier networkCourier,
                           SessionAttributes sessionAttributes, UserIdManager userIdManager) {
        this.context = context;
        this.configs = configs;
        this.eventStore = eventStore;
        this.networkCourier = networkCourier;
        this.sessionAttributes = sessionAttributes;
        this.userIdManager = userIdManager;
    }

    public synchronized void addEvent(BaseEvent event) {
        SDKConfig config = configs.getConfig();
        if (!config.sdkEnabled) {
            Logger.INSTANCE.warn("Event", "SDK is disabled, the event is dropped", TuplesKt.to("type", event.getType()));
            return;
        }
        if (!eventStore.add(event, maxPending(config, event))) {
            Logger.INSTANCE.warn("Event", "Too many pending events of this type, the event is dropped", TuplesKt.to("type", event.getType()));
            return;
        }
        Logger.INSTANCE.debug("Event", "New event stored", TuplesKt.to("type", event.getType()), TuplesKt.to("id", event.getId()));
        WorkManager workManager = WorkManager.getInstance(context);
        // A failed post is tried again after the throttle time (WorkManager waits 10 seconds at least).
        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(EventsPosterTask.class)
                .setBackoffCriteria(BackoffPolicy.LINEAR, config.eventsPostThrottleTime.toMillis(), TimeUnit.MILLISECONDS);
        // Posts run one at a time under one name, checked and queued under this lock. A post waiting to
        // start (for its delay or a retry) will send this event too.
        boolean waiting = false;
        try {
            waiting = workManager.getWorkInfosForUniqueWork(POST).get().stream().anyMatch(info -> info.getState() == WorkInfo.State.ENQUEUED);
        } catch (ExecutionException | InterruptedException e) {
            // Unknown: appending never overlaps a post.
        }
        if (event.getSendPriority() == SendMode.IMMEDIATE || eventStore.size() >= config.eventsPostTriggerCount) {
            // Starts now in place of a waiting post, else after the post running, so nothing stored meanwhile is left behind.
            workManager.enqueueUniqueWork(POST, waiting ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.APPEND_OR_REPLACE, request.build());
        } else if (!waiting) {
            // At most one post waits for the throttle time; later events go out with it.
            workManager.enqueueUniqueWork(POST, ExistingWorkPolicy.APPEND_OR_REPLACE, request
                    .setInitialDelay(config.eventsPostThrottleTime.toMillis(), TimeUnit.MILLISECONDS).build());
        }
    }

    static int maxPending(SDKConfig config, BaseEvent event) {
        switch (event.getType()) {
            case SESSION_START: return config.maxPendingSessionStart;
            case SESSION_STOP: return config.maxPendingSessionStop;
            case CUSTOM: return config.maxPendingCustom;
            case REVENUE: return config.maxPendingRevenue;
            default: return config.maxPendingMetrixMessage;
        }
    }

    /**
     * Sends one parcel; what the server took leaves the store, and its user id is kept.
     */
    public Completable sendParcel(Parcel parcel) {
        List<String> ids = new ArrayList<>();
        for (ParcelEvent event : parcel.getEvents()) {
            ids.add(event.getId());
        }
        return networkCourier.getClient().sendParcel(MetrixHolder.appId, userIdManager.getUserId(), parcel)
                .doOnSuccess(response -> {
                    Logger.INSTANCE.debug("Event", "Parcel sent", TuplesKt.to("events", ids.size()));
                    eventStore.remove(ids);
                    if (!response.userId.equals(userIdManager.getUserId())) {
                        userIdManager.setUserId(response.userId);
                    }
                    sentEvents.accept(ids);
                })
                .ignoreElement();
    }
}
