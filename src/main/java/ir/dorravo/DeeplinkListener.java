/*
 * App callback that receives a deeplink Uri and returns a boolean.
 */
package ir.dorravo;

import android.net.Uri;

public interface DeeplinkListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
