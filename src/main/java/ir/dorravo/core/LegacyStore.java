package ir.dorravo.core;

import android.content.Context;

/**
 * Reads the shared-preference files that an earlier version of the SDK wrote, by file and key.
 */
public final class LegacyStore {
    public final Context context;

    public LegacyStore(Context context) {
        this.context = context;
    }

    /**
     * The stored value, or null when the file has no such key.
     */
    public Object read(String storeName, String key) {
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getAll().get(key);
    }
}
