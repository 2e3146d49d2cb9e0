package ir.dorravo;

import ir.dorravo.utils.MetrixStorage;
import ir.dorravo.utils.PersistedItem;
import ir.dorravo.utils.PersistedMap;

/**
 * Persisted per-install attributes: store name, tracker token and user attributes.
 */
public final class SessionAttributes {
    public PersistedMap<String> userAttributes;

    public final PersistedItem storeNameDelegate;

    public final PersistedItem trackerTokenDelegate;

    public static final g.h.j_2[] storeNameProperties;

    static {
        g.e.b.m storeNameProperty = new g.e.b.m(g.e.b.s.a(SessionAttributes.class), "storeName",
                "getStoreName()Ljava/lang/String;");
        g.e.b.s.a(storeNameProperty);

        g.e.b.m trackerTokenProperty = new g.e.b.m(g.e.b.s.a(SessionAttributes.class), "trackerToken",
                "getTrackerToken()Ljava/lang/String;");
        g.e.b.s.a(trackerTokenProperty);

        // The index order matters: 0 is storeName and 1 is trackerToken. AppConfigLoader uses
        // these indices directly.
        storeNameProperties = new g.h.j_2[] { storeNameProperty, trackerTokenProperty };
    }

    public SessionAttributes(MetrixStorage metrixStorage) {
        g.e.b.i_2.b(metrixStorage, "metrixStorage");

        // An empty string default means that the value was never set.
        this.storeNameDelegate = metrixStorage.storedString("store_name", "");
        this.trackerTokenDelegate = metrixStorage.storedString("default_tracker_token", "");
        this.userAttributes = MetrixStorage.storedMap$default(metrixStorage, "user_attributes", String.class, null, 4);
    }

}
