/*
 * Reads a JSON object from one preference key once, at construction, into an in-memory
 * LinkedHashMap; all later reads use that copy. AbstractMap builds get, containsKey and size on
 * entrySet, so each of them copies the map under the lock. Every mutator rewrites the whole JSON
 * object with apply.
 */
package ir.dorravo.common;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map kept in MetrixStorage under one key as a JSON object. Every change is written through.
 */
public final class PersistedMap<T> extends AbstractMap<String, T> {
    public final MetrixStorage storage;
    public final String key;
    private final JsonAdapter<Map<String, T>> adapter;
    /**
     * Insertion order is kept, so the JSON and the entrySet snapshots follow the order in which
     * keys were first added.
     */
    private final Map<String, T> map = new LinkedHashMap<>();

    public PersistedMap(MetrixStorage storage, String key, Class<T> valueClass) {
        this.storage = storage;
        this.key = key;
        // Built for Map<String, valueClass>, so values read back as the given class rather than as
        // generic JSON maps.
        this.adapter = storage.moshi.adapter(Types.newParameterizedType(Map.class, String.class, valueClass));
        String json = storage.preferences.getString(key, null);
        if (json != null) {
            try {
                Map<String, T> stored = adapter.fromJson(json);
                if (stored != null) {
                    map.putAll(stored);
                }
            } catch (IOException | RuntimeException e) {
                // An unreadable map starts empty.
            }
        }
    }

    @Override
    public synchronized T put(String k, T v) {
        // Each single change rewrites the full JSON. putAll or removeAll change many keys with one
        // write.
        T old = map.put(k, v);
        save();
        return old;
    }

    @Override
    public synchronized void putAll(Map<? extends String, ? extends T> other) {
        map.putAll(other);
        save();
    }

    @Override
    public synchronized T remove(Object k) {
        T old = map.remove(k);
        save();
        return old;
    }

    /**
     * Removes the keys with one write.
     */
    public synchronized void removeAll(Collection<String> keys) {
        // Absent keys are skipped without error. One save still happens even if none was present.
        for (String k : keys) {
            map.remove(k);
        }
        save();
    }

    /**
     * A snapshot: changes go through put, putAll, remove and removeAll.
     */
    @Override
    public synchronized Set<Entry<String, T>> entrySet() {
        // Copying under the lock lets callers iterate while other threads change the map.
        return Collections.unmodifiableMap(new LinkedHashMap<>(map)).entrySet();
    }

    private void save() {
        storage.preferences.edit().putString(key, adapter.toJson(map)).apply();
    }
}
