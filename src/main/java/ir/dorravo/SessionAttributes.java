/*
 * Holds persisted session values backed by MetrixStorage: the store name and default tracker token
 * as string entries defaulting to an empty string, plus a user attribute map. Writers such as
 * AppConfigLoader pass delegatedProperties entries by index, so index 0 must remain storeName and
 * index 1 trackerToken.
 */
package ir.dorravo;

import ir.dorravo.common.MetrixStorage;
import ir.dorravo.common.MetrixStorageEntry;
import ir.dorravo.common.PersistedMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SessionAttributes {
    public PersistedMap<String> userAttributes;

    public final MetrixStorageEntry<String> storeNameDelegate;

    public final MetrixStorageEntry<String> trackerTokenDelegate;

    public static final KProperty[] delegatedProperties;

    static {
        PropertyReference1Impl storeNameProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionAttributes.class), "storeName",
                "getStoreName()Ljava/lang/String;");
        // The result of Reflection.property1 is not kept; the array holds the original references.
        Reflection.property1(storeNameProperty);

        PropertyReference1Impl trackerTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SessionAttributes.class), "trackerToken",
                "getTrackerToken()Ljava/lang/String;");
        Reflection.property1(trackerTokenProperty);

        delegatedProperties = new KProperty[] { storeNameProperty, trackerTokenProperty };
    }

    public SessionAttributes(MetrixStorage metrixStorage) {
        Intrinsics.checkParameterIsNotNull(metrixStorage, "metrixStorage");

        this.storeNameDelegate = metrixStorage.storedString("store_name", "");
        this.trackerTokenDelegate = metrixStorage.storedString("default_tracker_token", "");
        // userAttributes is the only non-final entry and can be replaced after construction.
        this.userAttributes = metrixStorage.storedMap("user_attributes", String.class);
    }

}
