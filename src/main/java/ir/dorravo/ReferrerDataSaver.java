/*
 * Saves captured referrer details once the lifecycle is ready, as scheduled by
 * ReferrerDetailsHandler. It builds a ReferrerData with availability true from the client's
 * timestamps and referrer string. It then writes that record and the retrieved flag through the
 * manager's storage entries and calls referrerRetrieved.
 */
package ir.dorravo;

import ir.dorravo.common.MetrixStorageEntry;

import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class ReferrerDataSaver extends Lambda implements Function0 {
    public final ReferrerDetailsHandler capture;

    public ReferrerDataSaver(ReferrerDetailsHandler referrerDetailsHandler) {
        super(0);
        this.capture = referrerDetailsHandler;
    }

    @Override
    public Object invoke() {
        // Both timestamps come in seconds and are converted with TimeUnit.SECONDS. A value of 90
        // becomes a Time of 90 seconds through timeProvider.
        ReferrerData referrerData = new ReferrerData(true, this.capture.manager.timeProvider.toTime(this.capture.details.getInstallBeginTimestampSeconds(), TimeUnit.SECONDS), this.capture.manager.timeProvider.toTime(this.capture.details.getReferrerClickTimestampSeconds(), TimeUnit.SECONDS), this.capture.details.getInstallReferrer());
        MetrixStorageEntry referrerDataStorage = this.capture.manager.referrerDataStorage;
        // Index 1 is the referrerData handle and index 0 below is the referrerRetrieved handle,
        // matching the order set in ReferrerManager's static block.
        KProperty property = ReferrerManager.properties[1];
        Intrinsics.checkParameterIsNotNull(referrerData, "<set-?>");
        // The data is written before the retrieved flag is set, and referrerRetrieved runs last,
        // after both writes.
        referrerDataStorage.setValue(this.capture.manager, property, referrerData);
        MetrixStorageEntry referrerRetrievedStorage = this.capture.manager.referrerRetrievedStorage;
        KProperty propertyAccessor2 = ReferrerManager.properties[0];
        Object obj = Boolean.TRUE;
        referrerRetrievedStorage.setValue(this.capture.manager, propertyAccessor2, obj);
        this.capture.manager.lifecycle.referrerRetrieved();
        return Unit.INSTANCE;
    }
}
