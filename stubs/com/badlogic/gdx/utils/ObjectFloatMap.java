// Engine stand-in: libGDX ObjectFloatMap (utils), object keys to float values.
package com.badlogic.gdx.utils;

import java.util.HashMap;
import java.util.Map;

public class ObjectFloatMap<K> {
    private final Map<K, Float> map = new HashMap<>();

    public void put(K key, float value) {
        if (key == null) throw new IllegalArgumentException("key cannot be null.");
        map.put(key, value);
    }

    /** get, or defaultValue when the key is absent */
    public float get(K key, float defaultValue) {
        Float value = map.get(key);
        return value == null ? defaultValue : value;
    }
}
