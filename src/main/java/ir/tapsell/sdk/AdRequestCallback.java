package ir.tapsell.sdk;

public interface AdRequestCallback extends NoProguard {

    void onFailed(String error);

    /**
     * Takes an array of ad ids, unlike onFailed, which takes an error message.
     */
    void onResponse(String[] adIds);
}
