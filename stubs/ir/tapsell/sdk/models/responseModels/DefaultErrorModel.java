// Stand-in for the ad service's error answer.
package ir.tapsell.sdk.models.responseModels;

/**
 * Stand-in for the ad service's error answer.
 */
public class DefaultErrorModel {
}
