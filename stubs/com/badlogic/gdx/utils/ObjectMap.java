// Engine stand-in: libGDX ObjectMap (utils), a hash map keyed by object (kept in insertion order).
package com.badlogic.gdx.utils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ObjectMap<K, V> {
    private final Map<K, V> map = new LinkedHashMap<>();

    public V put(K key, V value) {
        if (key == null) throw new IllegalArgumentException("key cannot be null.");
        return map.put(key, value);
    }

    public V get(K key) {
        return map.get(key);
    }

    /** get with default */
    public V get(K key, V defaultValue) {
        V value = map.get(key);
        return value != null || map.containsKey(key) ? value : defaultValue;
    }

    public Collection<V> values() {
        return map.values();
    }

    public void clear() {
        map.clear();
    }
}
