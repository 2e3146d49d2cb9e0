package ir.dorravo;

/**
 * Builds the referrer client from the manager's context when referrerClient asks for it.
 */
public final class ReferrerClientFactory extends g.e.b.j_2 implements g.e.a.a_2 {
    public final ReferrerManager referrerManager;

    public ReferrerClientFactory(ReferrerManager referrerManager) {
        super(0);
        this.referrerManager = referrerManager;
    }

    @Override
    public Object invoke() {
        return c.a.a.a.b_2.a(this.referrerManager.context).a();
    }
}
