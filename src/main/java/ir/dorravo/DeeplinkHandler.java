/*
 * Deeplink callback that copies a metrix_token query parameter into the attribution manager's
 * token store and clears the retrieved flag, so the stored attribution no longer counts as
 * retrieved.
 */
package ir.dorravo;

import android.net.Uri;

import ir.dorravo.utils.log.Logger;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeeplinkHandler extends Lambda implements Function1 {
  public final AttributionManager attributionManager;

  public DeeplinkHandler(AttributionManager attributionManager) {
    super(1);
    this.attributionManager = attributionManager;
  }

  @Override
  public final Object invoke(Object obj) {
    Uri uri = (Uri) obj;
    Intrinsics.checkParameterIsNotNull(uri, "it");

    // Both log lines are written for every deeplink, whether or not it carries a token.
    Logger.INSTANCE.debug("Attribution", "Triggering re-attribution due to deeplink launch.",
        TuplesKt.to("uri", uri.toString()));
    Logger.INSTANCE.debug("Attribution", "Extracting metrix token and calling for re-attribution",
        TuplesKt.to("uri", uri.toString()));
    // Opaque URIs such as mailto: have no query part, and android.net.Uri.getQueryParameter throws
    // UnsupportedOperationException on them, so they are skipped.
    if (!uri.isOpaque()) {
      String queryParameter = uri.getQueryParameter("metrix_token");
      if (queryParameter != null) {
        // The token is written first and the flag second, at indices 2 and 0 of
        // AttributionManager.delegatedProperties.
        this.attributionManager.tokenStore.setValue(this.attributionManager, AttributionManager.delegatedProperties[2], queryParameter);
        this.attributionManager.attributionRetrievedStorage.setValue(this.attributionManager,
            AttributionManager.delegatedProperties[0], Boolean.FALSE);
      }
    }
    return Unit.INSTANCE;
  }
}
