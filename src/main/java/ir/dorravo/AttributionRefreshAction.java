package ir.dorravo;

/**
 * Requests attribution again. It does the same thing as AttributionRetryAction.
 */
public final class AttributionRefreshAction extends g.e.b.j_2 implements g.e.a.a_2 {
  public final AttributionManager attributionManager;

  public AttributionRefreshAction(AttributionManager attributionManager) {
    super(0);
    this.attributionManager = attributionManager;
  }

  @Override
  public final Object invoke() {
    AttributionManager.requestAttribution(this.attributionManager);
    return g.t.a;
  }
}
