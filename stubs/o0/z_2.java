// Engine stand-in: libGDX ObjectMap (utils), a hash map keyed by object (kept in insertion order).
package o0;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class z_2<K, V> {
    private final Map<K, V> map = new LinkedHashMap<>();

    /** put */
    public V n(K key, V value) {
        if (key == null) throw new IllegalArgumentException("key cannot be null.");
        return map.put(key, value);
    }

    public V put(K key, V value) {
        return n(key, value);
    }

    /** get */
    public V g(K key) {
        return map.get(key);
    }

    public V get(K key) {
        return g(key);
    }

    /** get with default */
    public V i(K key, V defaultValue) {
        V value = map.get(key);
        return value != null || map.containsKey(key) ? value : defaultValue;
    }

    /** values */
    public Collection<V> s() {
        return map.values();
    }

    public void clear() {
        map.clear();
    }
}
