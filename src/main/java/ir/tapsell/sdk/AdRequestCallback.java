package ir.tapsell.sdk;

public interface AdRequestCallback extends NoProguard {

    void onFailed(String zoneId);

    /**
     * Takes an array, unlike onFailed, which takes a single id.
     */
    void onResponse(String[] zoneId);
}
