// Engine stand-in: libGDX IntMap (utils), int keys to object values.
package o0;

import java.util.HashMap;
import java.util.Map;

public class o_2<V> {
    private final Map<Integer, V> map = new HashMap<>();

    /** put */
    public V k(int key, V value) {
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
