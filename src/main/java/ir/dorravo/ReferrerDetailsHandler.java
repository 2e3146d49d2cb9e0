/*
 * Background task run after the referrer client returns details. It logs the referrer and
 * schedules ReferrerDataSaver for when lifecycle.waitForReady completes. It then hands the same
 * referrer string to DeeplinkLauncher.handleReferrer.
 */
package ir.dorravo;

import ir.dorravo.utils.log.Logger;
import io.reactivex.rxjava3.core.Completable;
import ir.dorravo.common.rx.RxUtils;
import com.android.installreferrer.api.ReferrerDetails;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReferrerDetailsHandler extends Lambda implements Function0 {
    public final ReferrerDetails details;
    public final ReferrerManager manager;

    public ReferrerDetailsHandler(ReferrerManager referrerManager, ReferrerDetails referrerDetails) {
        super(0);
        this.manager = referrerManager;
        this.details = referrerDetails;
    }

    @Override
    public Object invoke() {
        Logger.INSTANCE.info("Referrer", "Referrer data captured successfully", TuplesKt.to("referrer", this.details.getInstallReferrer()));
        Completable ready = this.manager.lifecycle.waitForReady();
        ReferrerDataSaver saver = new ReferrerDataSaver(this);
        // Subscribing returns at once. Storing the data waits for readiness while the deeplink
        // handling below starts immediately, and neither waits for the other.
        RxUtils.subscribeBy(ready, new String[0], saver);
        DeeplinkLauncher deeplinkLauncher = this.manager.deeplinkLauncher;
        String installReferrer = this.details.getInstallReferrer();
        Intrinsics.checkExpressionValueIsNotNull(installReferrer, "referrerDetails.installReferrer");
        // The raw referrer is passed; handleReferrer does its own decoding and first-session
        // check.
        deeplinkLauncher.handleReferrer(installReferrer);
        return Unit.INSTANCE;
    }
}
