package ir.tapsell.sdk.models.responseModels;

/**
 * Stand-in for the ad service's error answer: its message.
 */
public class DefaultErrorModel {

    public String message;
}
