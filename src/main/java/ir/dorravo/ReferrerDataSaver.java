package ir.dorravo;

import ir.dorravo.common.MetrixStorageEntry;

import java.util.concurrent.TimeUnit;

/**
 * Stores captured referrer details once the lifecycle is ready.
 */
public final class ReferrerDataSaver extends g.e.b.j_2 implements g.e.a.a_2 {
    public final ReferrerDetailsHandler capture;

    public ReferrerDataSaver(ReferrerDetailsHandler referrerDetailsHandler) {
        super(0);
        this.capture = referrerDetailsHandler;
    }

    @Override
    public Object invoke() {
        // Both client timestamps are read as seconds, and availability is always true on this
        // path.
        ReferrerData referrerData = new ReferrerData(true, this.capture.manager.timeProvider.toTime(this.capture.details.a(), TimeUnit.SECONDS), this.capture.manager.timeProvider.toTime(this.capture.details.c(), TimeUnit.SECONDS), this.capture.details.b());
        MetrixStorageEntry referrerDataStorage = this.capture.manager.referrerDataStorage;
        g.h.j_2 property = ReferrerManager.properties[1];
        g.e.b.i_2.b(referrerData, "<set-?>");
        // The data is written before the retrieved flag is set, and onReferrerProcessed runs last,
        // after both writes.
        referrerDataStorage.setValue(this.capture.manager, property, referrerData);
        MetrixStorageEntry referrerRetrievedStorage = this.capture.manager.referrerRetrievedStorage;
        g.h.j_2 propertyAccessor2 = ReferrerManager.properties[0];
        Object obj = Boolean.TRUE;
        referrerRetrievedStorage.setValue(this.capture.manager, propertyAccessor2, obj);
        this.capture.manager.lifecycle.onReferrerProcessed();
        return g.t.a;
    }
}
