package ir.dorravo;

import ir.dorravo.common.log.Logger;
import ir.dorravo.core.Utils;

/**
 * Logs the captured referrer, defers saving until the lifecycle is ready, and passes the referrer
 * to the deeplink launcher.
 */
public final class ReferrerDetailsHandler extends g.e.b.j_2 implements g.e.a.a_2 {
    public final c.a.a.a.f_2 details;
    public final ReferrerManager manager;

    public ReferrerDetailsHandler(ReferrerManager referrerManager, c.a.a.a.f_2 referrerDetails) {
        super(0);
        this.manager = referrerManager;
        this.details = referrerDetails;
    }

    @Override
    public Object invoke() {
        Logger.INSTANCE.info("Referrer", "Referrer data captured successfully", g.p.a("referrer", this.details.b()));
        e.a.a.b.b_2 ready = this.manager.lifecycle.waitForReady();
        ReferrerDataSaver saver = new ReferrerDataSaver(this);
        Utils.doOnComplete(ready, new String[0], saver);
        DeeplinkLauncher deeplinkLauncher = this.manager.deeplinkLauncher;
        String installReferrer = this.details.b();
        g.e.b.i_2.a((Object) installReferrer, "referrerDetails.installReferrer");
        // This call does not wait for the ready signal, so it can run before the data is saved.
        deeplinkLauncher.handleReferrer(installReferrer);
        return g.t.a;
    }
}
