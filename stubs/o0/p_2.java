// Engine stand-in: libGDX IntSet (utils), a set of ints.
package o0;

import java.util.HashSet;
import java.util.Set;

public class p_2 {
    private final Set<Integer> set = new HashSet<>();

    /** add; true if the value was not in the set yet */
    public boolean a(int value) {
        return set.add(value);
    }

    /** contains */
    public boolean c(int value) {
        return set.contains(value);
    }
}
