package ir.dorravo.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

/**
 * The SDK's persistent key-value store, kept in the app's shared preferences. Each stored value is
 * a MetrixStorageEntry (or a PersistedMap) bound to one key.
 */
public final class MetrixStorage {
    public final SharedPreferences preferences;
    public final Moshi moshi;

    public MetrixStorage(Context context, Moshi moshi) {
        this.preferences = context.getSharedPreferences("metrix_storage", Context.MODE_PRIVATE);
        this.moshi = moshi;
    }

    public MetrixStorageEntry<Boolean> storedBoolean(String key, boolean defaultValue) {
        return new MetrixStorageEntry<>(this, key, defaultValue, Boolean.class);
    }

    public MetrixStorageEntry<Integer> storedInt(String key, int defaultValue) {
        return new MetrixStorageEntry<>(this, key, defaultValue, Integer.class);
    }

    public MetrixStorageEntry<String> storedString(String key, String defaultValue) {
        return new MetrixStorageEntry<>(this, key, defaultValue, String.class);
    }

    /**
     * An object kept as JSON, written with the SDK's Moshi.
     */
    public <T> MetrixStorageEntry<T> storedObject(String key, T defaultValue, Class<T> valueClass) {
        return new MetrixStorageEntry<>(this, key, defaultValue, valueClass);
    }

    public <T> PersistedMap<T> storedMap(String key, Class<T> valueClass) {
        return new PersistedMap<>(this, key, valueClass);
    }
}
