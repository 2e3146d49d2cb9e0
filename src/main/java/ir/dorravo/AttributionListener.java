/*
 * Callback that receives attribution data when AttributionChangedAction runs.
 */
package ir.dorravo;

public interface AttributionListener {
    void onAttributionChanged(AttributionData attr);
}
