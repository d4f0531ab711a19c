// Engine stand-in: libGDX IntSet (utils), a set of ints.
package com.badlogic.gdx.utils;

import java.util.HashSet;
import java.util.Set;

public class IntSet {
    private final Set<Integer> set = new HashSet<>();

    /** add; true if the value was not in the set yet */
    public boolean add(int value) {
        return set.add(value);
    }

    public boolean contains(int value) {
        return set.contains(value);
    }
}
