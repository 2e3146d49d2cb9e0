/*
 * Background task for a Play Store that reports the referrer API as unsupported. It logs, then
 * sets the stored referrer_captured flag to true without writing referrer data, so the stored
 * ReferrerData keeps its default with availability false. Finally it signals the lifecycle.
 */
package ir.dorravo;

import ir.dorravo.utils.log.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayStoreUnavailableHandler extends Lambda implements Function0 {
    public final ReferrerManager manager;

    public PlayStoreUnavailableHandler(ReferrerManager referrerManager) {
        super(0);
        this.manager = referrerManager;
    }

    @Override
    public Object invoke() {
        Logger.INSTANCE.debug("Referrer", "Referrer API not available on the device Play Store app.");
        this.manager.referrerRetrievedStorage.setValue(this.manager, ReferrerManager.properties[0], Boolean.TRUE);
        this.manager.lifecycle.referrerRetrieved();
        return Unit.INSTANCE;
    }
}
