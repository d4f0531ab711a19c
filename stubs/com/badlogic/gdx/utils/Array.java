// Engine stand-in: libGDX Array (utils), a resizable ordered list.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.math.MathUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class Array<T> implements Iterable<T> {
    private Object[] items;
    public int size;

    public Array() {
        this(16);
    }

    public Array(int capacity) {
        items = new Object[Math.max(capacity, 1)];
    }

    public void add(T value) {
        if (size == items.length) items = Arrays.copyOf(items, Math.max(8, size * 2));
        items[size++] = value;
    }

    public void addAll(Array<? extends T> other) {
        for (int i = 0; i < other.size; i++) add(other.get(i));
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return (T) items[index];
    }

    public void insert(int index, T value) {
        if (index > size) throw new IndexOutOfBoundsException("index can't be > size: " + index + " > " + size);
        add(value);
        System.arraycopy(items, index, items, index + 1, size - 1 - index);
        items[index] = value;
    }

    public T removeIndex(int index) {
        T value = get(index);
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        items[--size] = null;
        return value;
    }

    /** indexOf; identity compares with ==, otherwise equals. */
    private int indexOf(Object value, boolean identity) {
        for (int i = 0; i < size; i++) {
            if (identity ? items[i] == value : (value == null ? items[i] == null : value.equals(items[i]))) return i;
        }
        return -1;
    }

    public boolean contains(T value, boolean identity) {
        return indexOf(value, identity) >= 0;
    }

    public boolean removeValue(T value, boolean identity) {
        int i = indexOf(value, identity);
        if (i < 0) return false;
        removeIndex(i);
        return true;
    }

    public T first() {
        if (size == 0) throw new IllegalStateException("Array is empty.");
        return get(0);
    }

    public T peek() {
        if (size == 0) throw new IllegalStateException("Array is empty.");
        return get(size - 1);
    }

    public T pop() {
        if (size == 0) throw new IllegalStateException("Array is empty.");
        return removeIndex(size - 1);
    }

    public void clear() {
        Arrays.fill(items, 0, size, null);
        size = 0;
    }

    @SuppressWarnings("unchecked")
    public void sort(Comparator<? super T> comparator) {
        Arrays.sort((T[]) items, 0, size, comparator);
    }

    public void shuffle() {
        for (int i = size - 1; i > 0; i--) {
            int j = MathUtils.random(0, i);
            Object t = items[i];
            items[i] = items[j];
            items[j] = t;
        }
    }

    @Override
    public Iterator<T> iterator() {
        // A new iterator is made on each call, so nested loops over one array work here; libGDX
        // reuses cached iterators and can throw when they are nested.
        return new Iterator<T>() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < size;
            }

            @Override
            public T next() {
                if (next >= size) throw new NoSuchElementException();
                return get(next++);
            }

            @Override
            public void remove() {
                removeIndex(--next);
            }
        };
    }
}
