/*
 * Fixed names for a manager object and three callbacks: attribution change, received user ID and
 * deferred deep link.
 */
package ir.dorravo.unity;

public class UnityConfig {

    public static final String MANAGER_OBJECT = "MetrixManager";

    public static final String ON_ATTRIBUTION_CHANGE_LISTENER = "OnAttributionChangeListener";

    public static final String ON_RECEIVE_USER_ID_LISTENER = "OnReceiveUserIdListener";

    public static final String ON_DEFERRED_DEEPLINK = "OnDeferredDeeplink";

}
