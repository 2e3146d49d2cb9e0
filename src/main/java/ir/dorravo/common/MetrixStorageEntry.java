/*
 * A typed read-through cache over one SharedPreferences key. Boolean, Integer and String map to
 * the matching preference type; any other class is stored as a JSON string from the store's Moshi
 * adapter. Both accessors synchronize on the entry, so the first load happens once. Writes use
 * apply, which updates the in-memory preferences immediately and writes to disk later.
 */
package ir.dorravo.common;

import com.squareup.moshi.JsonAdapter;

import java.io.IOException;

import kotlin.reflect.KProperty;

/**
 * One stored value under one key. Reads go to the store the first time and are then kept in
 * memory; each write goes to both. The owner and property handle follow Kotlin's delegate form.
 */
public final class MetrixStorageEntry<T> {
    public final MetrixStorage storage;
    public final String key;
    public final T defaultValue;
    public final Class<T> valueClass;
    private T value;
    /**
     * Kept separate from value, so a loaded null or default is not read again.
     */
    private boolean loaded;

    public MetrixStorageEntry(MetrixStorage storage, String key, T defaultValue, Class<T> valueClass) {
        this.storage = storage;
        this.key = key;
        this.defaultValue = defaultValue;
        this.valueClass = valueClass;
    }

    public synchronized T getValue(Object owner, KProperty<?> property) {
        if (!loaded) {
            value = read();
            loaded = true;
        }
        return value;
    }

    public synchronized void setValue(Object owner, KProperty<?> property, T newValue) {
        value = newValue;
        loaded = true;
        // Null removes the key, so a new entry's first read gives defaultValue. This entry itself
        // keeps returning null.
        if (newValue == null) {
            storage.preferences.edit().remove(key).apply();
        } else if (valueClass == Boolean.class) {
            storage.preferences.edit().putBoolean(key, (Boolean) newValue).apply();
        } else if (valueClass == Integer.class) {
            storage.preferences.edit().putInt(key, (Integer) newValue).apply();
        } else if (valueClass == String.class) {
            storage.preferences.edit().putString(key, (String) newValue).apply();
        } else {
            storage.preferences.edit().putString(key, adapter().toJson(newValue)).apply();
        }
    }

    private T read() {
        // A missing key yields defaultValue without consulting the typed getters.
        if (!storage.preferences.contains(key)) {
            return defaultValue;
        }
        if (valueClass == Boolean.class) {
            return valueClass.cast(storage.preferences.getBoolean(key, false));
        } else if (valueClass == Integer.class) {
            return valueClass.cast(storage.preferences.getInt(key, 0));
        } else if (valueClass == String.class) {
            return valueClass.cast(storage.preferences.getString(key, null));
        }
        try {
            T stored = adapter().fromJson(storage.preferences.getString(key, ""));
            // A stored JSON null parses to null and falls back to defaultValue.
            return stored != null ? stored : defaultValue;
        } catch (IOException | RuntimeException e) {
            // A value that no longer parses counts as never stored.
            return defaultValue;
        }
    }

    private JsonAdapter<T> adapter() {
        return storage.moshi.adapter(valueClass);
    }
}
