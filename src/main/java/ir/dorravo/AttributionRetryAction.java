package ir.dorravo;

/**
 * Runs the request again, scheduled after a failed or pending attribution.
 */
public final class AttributionRetryAction extends g.e.b.j_2 implements g.e.a.a_2 {
  public final AttributionManager attributionManager;

  public AttributionRetryAction(AttributionManager attributionManager) {
    super(0);
    this.attributionManager = attributionManager;
  }

  @Override
  public final Object invoke() {
    AttributionManager.requestAttribution(this.attributionManager);
    return g.t.a;
  }
}
