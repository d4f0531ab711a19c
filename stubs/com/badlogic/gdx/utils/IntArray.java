// Engine stand-in: libGDX IntArray (utils), a resizable list of ints.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.math.MathUtils;

import java.util.Arrays;

public class IntArray {
    private int[] items = new int[16];
    public int size;

    /**
     * Adding a single value is private here, unlike libGDX, where add(int) is public.
     */
    private void add(int value) {
        if (size == items.length) items = Arrays.copyOf(items, size * 2);
        items[size++] = value;
    }

    public void add(int value1, int value2) {
        add(value1);
        add(value2);
    }

    public void addAll(int... values) {
        for (int v : values) add(v);
    }

    public int get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return items[index];
    }

    public void clear() {
        size = 0;
    }

    public void shuffle() {
        for (int i = size - 1; i > 0; i--) {
            int j = MathUtils.random(0, i);
            int t = items[i];
            items[i] = items[j];
            items[j] = t;
        }
    }
}
