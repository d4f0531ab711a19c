// Engine stand-in: libGDX IntMap (utils), int keys to object values.
package com.badlogic.gdx.utils;

import java.util.HashMap;
import java.util.Map;

public class IntMap<V> {
    private final Map<Integer, V> map = new HashMap<>();

    public V put(int key, V value) {
        return map.put(key, value);
    }

    public V get(int key) {
        return map.get(key);
    }

    public V remove(int key) {
        return map.remove(key);
    }

    public void clear() {
        map.clear();
    }
}
