package ir.dorravo;

import ir.dorravo.common.MetrixStorageEntry;
import ir.dorravo.common.log.Logger;

/**
 * Marks the referrer as retrieved without writing data, so referrer_data keeps availability false.
 * The lifecycle is then told the referrer is processed.
 */
public final class PlayStoreUnavailableHandler extends g.e.b.j_2 implements g.e.a.a_2 {
    public final ReferrerManager manager;

    public PlayStoreUnavailableHandler(ReferrerManager referrerManager) {
        super(0);
        this.manager = referrerManager;
    }

    @Override
    public Object invoke() {
        Logger.INSTANCE.debug("Referrer", "Referrer API not available on the device Play Store app.");
        MetrixStorageEntry referrerRetrievedStorage = this.manager.referrerRetrievedStorage;
        g.h.j_2 property = ReferrerManager.properties[0];
        Object obj = Boolean.TRUE;
        referrerRetrievedStorage.setValue(this.manager, property, obj);
        this.manager.lifecycle.onReferrerProcessed();
        return g.t.a;
    }
}
