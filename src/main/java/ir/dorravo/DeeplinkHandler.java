package ir.dorravo;

import android.net.Uri;

import ir.dorravo.utils.log.Logger;

public final class DeeplinkHandler extends g.e.b.j_2 implements g.e.a.l {
  public final AttributionManager attributionManager;

  public DeeplinkHandler(AttributionManager attributionManager) {
    super(1);
    this.attributionManager = attributionManager;
  }

  /**
   * Stores a metrix_token from the deeplink and marks attribution as not retrieved, so that it is
   * requested again.
   */
  @Override
  public final Object a(Object obj) {
    Uri uri = (Uri) obj;
    g.e.b.i_2.b(uri, "it");

    Logger.INSTANCE.debug("Attribution", "Triggering re-attribution due to deeplink launch.",
        g.p.a("uri", uri.toString()));
    Logger.INSTANCE.debug("Attribution", "Extracting metrix token and calling for re-attribution",
        g.p.a("uri", uri.toString()));
    // Opaque URIs such as mailto: have no query, and getQueryParameter would throw
    // UnsupportedOperationException on them.
    if (!uri.isOpaque()) {
      String queryParameter = uri.getQueryParameter("metrix_token");
      // Without a metrix_token, nothing changes, even though a re-attribution was already logged.
      if (queryParameter != null) {
        this.attributionManager.tokenStore.update(queryParameter);
        this.attributionManager.attributionRetrieved.setValue(this.attributionManager,
            AttributionManager.delegatedProperties[0], Boolean.FALSE);
      }
    }
    return g.t.a;
  }
}
