package ir.dorravo;

/**
 * Reads the attribution data from the manager at the moment it runs on the UI thread.
 */
public final class AttributionChangedAction extends g.e.b.j_2 implements g.e.a.a_2 {
  public final AttributionListener listener;

  public final AttributionManager attributionManager;

  public AttributionChangedAction(AttributionListener attributionListener,
      AttributionManager attributionManager) {
    super(0);
    this.listener = attributionListener;
    this.attributionManager = attributionManager;
  }

  @Override
  public final Object invoke() {
    this.listener.onAttributionChanged(this.attributionManager.getAttributionData());
    return g.t.a;
  }
}
