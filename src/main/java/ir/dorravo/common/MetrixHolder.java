package ir.dorravo.common;

import ir.dorravo.di.MetrixComponent;

/**
 * What initialization leaves for the rest of the SDK: the component (null until initialization
 * succeeds), the app id and the server address from the app's manifest.
 */
public final class MetrixHolder {
    public static volatile MetrixComponent component;
    public static volatile String appId;
    public static volatile String serverUrl;
}
