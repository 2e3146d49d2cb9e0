/*
 * Attribution outcomes; NOT_ATTRIBUTED_YET makes AttributionResultHandler schedule a retry.
 */
package ir.dorravo;

public enum AttributionStatus {
    ATTRIBUTED,
    NOT_ATTRIBUTED_YET,
    ATTRIBUTION_NOT_NEEDED,
    UNKNOWN
}
