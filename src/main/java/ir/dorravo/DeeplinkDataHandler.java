package ir.dorravo;

import android.net.Uri;

import ir.dorravo.common.CommonUtils;
import ir.dorravo.common.rx.RxUtils;
import ir.dorravo.messaging.EventType;
import ir.dorravo.messaging.MessageName;
import ir.dorravo.messaging.SendMode;
import ir.dorravo.messaging.SystemEvent;

import java.util.Collections;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles each link that opened the app. When DeeplinkHandler took a metrix_token from it, the
 * token goes to the server as a re-attribution message, and attribution is requested again once the
 * parcel with that message has reached the server.
 */
public final class DeeplinkDataHandler extends Lambda implements Function1 {
    public final AttributionManager attributionManager;

    public DeeplinkDataHandler(AttributionManager attributionManager) {
        super(1);
        this.attributionManager = attributionManager;
    }

    @Override
    public Object invoke(Object obj) {
        AttributionManager manager = this.attributionManager;
        new DeeplinkHandler(manager).invoke((Uri) obj);
        String token = (String) manager.tokenStore.getValue(manager, AttributionManager.delegatedProperties[2]);
        if (token.length() > 0) {
            manager.tokenStore.setValue(manager, AttributionManager.delegatedProperties[2], "");
            SystemEvent message = new SystemEvent(EventType.METRIX_MESSAGE, UUID.randomUUID().toString(), CommonUtils.now(), SendMode.IMMEDIATE,
                    MessageName.DEEPLINK_RE_ATTRIBUTION, Collections.singletonMap("metrix_token", token));
            // Attribution is asked for once the server has the message, so that its answer knows the token.
            RxUtils.subscribeBy(manager.postOffice.sentEvents.filter(ids -> ids.contains(message.getId())).take(1), new String[]{"Attribution"}, ids -> {
                AttributionManager.requestAttribution(manager);
                return Unit.INSTANCE;
            });
            manager.postOffice.addEvent(message);
        }
        return Unit.INSTANCE;
    }
}
