// Engine stand-in: libGDX ObjectFloatMap (utils), object keys to float values.
package o0;

import java.util.HashMap;
import java.util.Map;

public class x_2<K> {
    private final Map<K, Float> map = new HashMap<>();

    /** put */
    public void l(K key, float value) {
        if (key == null) throw new IllegalArgumentException("key cannot be null.");
        map.put(key, value);
    }

    /** get, or defaultValue when the key is absent */
    public float g(K key, float defaultValue) {
        Float value = map.get(key);
        return value == null ? defaultValue : value;
    }
}
