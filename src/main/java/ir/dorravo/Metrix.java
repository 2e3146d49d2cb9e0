/*
 * Static entry point for the app. Each call looks up the component stored in MetrixHolder; when it
 * is null, the call logs the given message and either does nothing or returns a fallback. Listener
 * setters and attribute and push-token updates are handed to ThreadUtils.runInBackground, while
 * events and revenue are queued on the EventManager's event scheduler. Several methods cast the
 * component to MetrixComponentImpl, so they rely on that implementation being the one stored.
 */
package ir.dorravo;

import android.util.Log;

import io.reactivex.rxjava3.core.Scheduler;

import ir.dorravo.common.MetrixHolder;
import ir.dorravo.common.ThreadUtils;
import ir.dorravo.di.MetrixComponent;
import ir.dorravo.di.MetrixComponentImpl;
import ir.dorravo.event.AddUserAttributesAction;
import ir.dorravo.event.EventManager;
import ir.dorravo.event.SendEventAction;
import ir.dorravo.event.SendRevenueAction;
import ir.dorravo.event.SetPushTokenAction;
import ir.dorravo.internal.MetrixException;
import ir.dorravo.messaging.Currency;

import java.util.Map;

public class Metrix {
    /**
     * Without a component the result is an empty string rather than null.
     */
    public static String getSessionId() {
        MetrixComponent metrixComponent = getComponent("Unable to get session id");
        if (metrixComponent != null) {
            return ((MetrixComponentImpl) metrixComponent).sessionManager().getSessionId();
        }
        return "";
    }

    /**
     * The listener is attached on a background thread, so it may not be in place yet when this
     * method returns.
     */
    public static void setAttributionListener(AttributionListener listener) {
        MetrixComponent metrixComponent = getComponent("Setting attribution change listener failed");
        if (metrixComponent != null) {
            AttributionManager attributionManager = metrixComponent.attributionManager();
            ThreadUtils.runInBackground(new AttributionListenerSetAction(attributionManager, listener));
        }
    }

    public static void setDeeplinkListener(DeeplinkListener listener) {
        MetrixComponent metrixComponent = getComponent("Setting attribution change listener failed");
        if (metrixComponent != null) {
            DeeplinkLauncher deeplinkLauncher = ((MetrixComponentImpl) metrixComponent).deeplinkLauncherProvider.get();
            ThreadUtils.runInBackground(new ListenerDispatchAction(deeplinkLauncher, listener));
        }
    }

    public static void setUserIdListener(UserIdListener listener) {
        MetrixComponent metrixComponent = getComponent("Setting userId listener failed");
        if (metrixComponent != null) {
            UserIdManager userIdManager = metrixComponent.userIdManager();
            ThreadUtils.runInBackground(new UserIdSetAction(userIdManager, listener));
        }
    }

    public static void sendEvent(String slug) {
        sendEvent(slug, null);
    }

    /**
     * The revenue overloads fill in Currency.IRR when no currency is given and a null orderId when
     * none is given, and all of them end in the four-argument version.
     */
    public static void sendRevenue(String slug, Double amount) {
        sendRevenue(slug, amount, Currency.IRR);
    }

    public static void sendRevenue(String slug, Double amount, Currency currency) {
        sendRevenue(slug, amount, currency, null);
    }

    public static void sendRevenue(String slug, Double amount, Currency currency, String orderId) {
        MetrixComponent metrixComponent = getComponent("Unable to send new revenue");
        if (metrixComponent != null) {
            EventManager eventManager = ((MetrixComponentImpl) metrixComponent).eventManager();
            // amount must be non-null: unboxing a null Double throws NullPointerException here,
            // before anything is queued; a missing component skips this line entirely.
            double doubleValue = amount;
            Scheduler scheduler = eventManager.schedulers.eventScheduler();
            SendRevenueAction sendRevenueAction = new SendRevenueAction(eventManager, slug, doubleValue, currency, orderId);
            ThreadUtils.runOnScheduler(scheduler, new String[0], sendRevenueAction);
        }
    }

    public static void sendRevenue(String slug, Double amount, String orderId) {
        sendRevenue(slug, amount, Currency.IRR, orderId);
    }

    /**
     * The one-argument sendEvent passes a null customAttributes; the map goes to SendEventAction
     * as given.
     */
    public static void sendEvent(String slug, Map<String, String> customAttributes) {
        MetrixComponent metrixComponent = getComponent("Unable to send new event");
        if (metrixComponent != null) {
            EventManager eventManager = ((MetrixComponentImpl) metrixComponent).eventManager();
            Scheduler scheduler = eventManager.schedulers.eventScheduler();
            SendEventAction sendEventAction = new SendEventAction(eventManager, customAttributes, slug);
            ThreadUtils.runOnScheduler(scheduler, new String[0], sendEventAction);
        }
    }

    public static void addUserAttributes(Map<String, String> userAttributes) {
        MetrixComponent metrixComponent = getComponent("Unable to add user attributes");
        if (metrixComponent != null) {
            EventManager eventManager = ((MetrixComponentImpl) metrixComponent).eventManager();
            ThreadUtils.runInBackground(new AddUserAttributesAction(eventManager, userAttributes));
        }
    }

    /**
     * Returns -1 when the component is missing, so callers can tell that case apart.
     */
    public static int getSessionNumber() {
        MetrixComponent metrixComponent = getComponent("Unable to get session number");
        if (metrixComponent != null) {
            return ((MetrixComponentImpl) metrixComponent).sessionManager().getSessionNumber();
        }
        return -1;
    }

    /**
     * Push tokens go through EventManager on a background thread, not on the event scheduler.
     */
    public static void setPushToken(String token) {
        MetrixComponent metrixComponent = getComponent("Unable to set push token");
        if (metrixComponent != null) {
            EventManager eventManager = ((MetrixComponentImpl) metrixComponent).eventManager();
            ThreadUtils.runInBackground(new SetPushTokenAction(eventManager, token));
        }
    }

    /**
     * Reads MetrixHolder.component without creating it; a null or empty errorMessage suppresses
     * the log. The MetrixException is only attached to the log for its stack trace and is never
     * thrown.
     */
    private static MetrixComponent getComponent(String errorMessage) {
        MetrixComponent mMetrixComponent = MetrixHolder.component;
        if (mMetrixComponent == null && errorMessage != null && !errorMessage.isEmpty()) {
            Log.e("Metrix", errorMessage, new MetrixException("Unable to obtain the Metrix component. This probably means Metrix initialization has failed."));
        }
        return mMetrixComponent;
    }
}
