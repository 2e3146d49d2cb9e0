/*
 * Builds events from the app's calls, giving each a new UUID, the current time and, for custom and
 * revenue events, the current session id and number. It passes them to ActivityTracker.addEvent,
 * which stores them and schedules posting. Custom events are checked against the config's
 * attribute limits first. Custom events are sent as WHENEVER, while revenue and push-token events
 * are sent as IMMEDIATE.
 */
package ir.dorravo.event;

import ir.dorravo.SessionAttributes;
import ir.dorravo.common.CommonUtils;
import ir.dorravo.common.ConfigManager;
import ir.dorravo.common.Schedulers;
import ir.dorravo.internal.SDKConfig;
import ir.dorravo.messaging.Currency;
import ir.dorravo.messaging.CustomEvent;
import ir.dorravo.messaging.EventType;
import ir.dorravo.messaging.MessageName;
import ir.dorravo.messaging.Revenue;
import ir.dorravo.messaging.SendMode;
import ir.dorravo.messaging.SystemEvent;
import ir.dorravo.session.SessionIdProvider;
import ir.dorravo.utils.log.Logger;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.TuplesKt;

/**
 * Turns the app's calls into events, with the current session, and hands them to the post office.
 */
public final class EventManager {
    public final Schedulers schedulers;
    public final ActivityTracker postOffice;
    public final SessionIdProvider sessionIdProvider;
    public final SessionAttributes sessionAttributes;
    public final ConfigManager configs;

    public EventManager(ActivityTracker postOffice, SessionIdProvider sessionIdProvider, SessionAttributes sessionAttributes) {
        this.schedulers = Schedulers.INSTANCE;
        this.postOffice = postOffice;
        this.sessionIdProvider = sessionIdProvider;
        this.sessionAttributes = sessionAttributes;
        // Uses the post office's config manager, so the limits checked here come from the same
        // config that addEvent reads.
        this.configs = postOffice.configs;
    }

    public void sendEvent(String slug, Map<String, String> customAttributes) {
        // Copies the caller's map, so later changes by the app do not alter a stored event. A null
        // map becomes an empty one.
        Map<String, String> attributes = customAttributes != null ? new LinkedHashMap<>(customAttributes) : Collections.emptyMap();
        SDKConfig config = configs.getConfig();
        // The count is checked before any length. With a limit of 3, for example, four attributes
        // drop the event without their lengths being looked at.
        if (attributes.size() > config.maxEventAttributesCount) {
            Logger.INSTANCE.error("Event", "Too many attributes, the event is dropped", TuplesKt.to("event", slug), TuplesKt.to("max", config.maxEventAttributesCount));
            return;
        }
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            // Keys and non-null values both count against maxEventAttributesLength. A null value
            // passes this check.
            if (entry.getKey().length() > config.maxEventAttributesLength || (entry.getValue() != null && entry.getValue().length() > config.maxEventAttributesLength)) {
                Logger.INSTANCE.error("Event", "An attribute is too long, the event is dropped", TuplesKt.to("event", slug), TuplesKt.to("attribute", entry.getKey()));
                return;
            }
        }
        postOffice.addEvent(new CustomEvent(EventType.CUSTOM, UUID.randomUUID().toString(), sessionIdProvider.getSessionId(),
                sessionIdProvider.getSessionNumber(), CommonUtils.now(), SendMode.WHENEVER, slug, attributes, Collections.emptyMap()));
    }

    /**
     * No limits are checked here. IMMEDIATE makes addEvent start a post at once instead of waiting
     * for the throttle time.
     */
    public void sendRevenue(String slug, double amount, Currency currency, String orderId) {
        postOffice.addEvent(new Revenue(EventType.REVENUE, UUID.randomUUID().toString(), sessionIdProvider.getSessionId(),
                sessionIdProvider.getSessionNumber(), CommonUtils.now(), SendMode.IMMEDIATE, slug, amount, orderId, currency));
    }

    /**
     * Only merges the attributes into the session attributes; no event is created.
     */
    public void addUserAttributes(Map<String, String> userAttributes) {
        sessionAttributes.userAttributes.putAll(userAttributes);
    }

    /**
     * Built as a METRIX_MESSAGE without a session id or number. It carries the token under the key
     * "token" and is sent at once.
     */
    public void setPushToken(String token) {
        postOffice.addEvent(new SystemEvent(EventType.METRIX_MESSAGE, UUID.randomUUID().toString(), CommonUtils.now(), SendMode.IMMEDIATE,
                MessageName.FCM_TOKEN, Collections.singletonMap("token", token)));
    }
}
