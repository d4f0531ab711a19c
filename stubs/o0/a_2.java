// Engine stand-in: libGDX Array (utils), a resizable ordered list; field b is size.
package o0;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class a_2<T> implements Iterable<T> {
    private Object[] items;
    public int b;

    public a_2() {
        this(16);
    }

    public a_2(int capacity) {
        items = new Object[Math.max(capacity, 1)];
    }

    /** add */
    public void b(T value) {
        if (b == items.length) items = Arrays.copyOf(items, Math.max(8, b * 2));
        items[b++] = value;
    }

    public void add(T value) {
        b(value);
    }

    public void addAll(a_2<? extends T> other) {
        for (int i = 0; i < other.b; i++) b(other.get(i));
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index >= b) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
        return (T) items[index];
    }

    /** insert */
    public void k(int index, T value) {
        if (index > b) throw new IndexOutOfBoundsException("index can't be > size: " + index + " > " + b);
        b(value);
        System.arraycopy(items, index, items, index + 1, b - 1 - index);
        items[index] = value;
    }

    /** removeIndex */
    public T m(int index) {
        T value = get(index);
        System.arraycopy(items, index + 1, items, index, b - index - 1);
        items[--b] = null;
        return value;
    }

    /** indexOf; identity compares with ==, otherwise equals. */
    private int indexOf(Object value, boolean identity) {
        for (int i = 0; i < b; i++) {
            if (identity ? items[i] == value : (value == null ? items[i] == null : value.equals(items[i]))) return i;
        }
        return -1;
    }

    /** contains */
    public boolean g(T value, boolean identity) {
        return indexOf(value, identity) >= 0;
    }

    /** removeValue */
    public boolean o(T value, boolean identity) {
        int i = indexOf(value, identity);
        if (i < 0) return false;
        m(i);
        return true;
    }

    public boolean removeValue(T value, boolean identity) {
        return o(value, identity);
    }

    public boolean remove(T value, boolean identity) {
        return o(value, identity);
    }

    public T first() {
        if (b == 0) throw new IllegalStateException("Array is empty.");
        return get(0);
    }

    public T peek() {
        if (b == 0) throw new IllegalStateException("Array is empty.");
        return get(b - 1);
    }

    public T pop() {
        if (b == 0) throw new IllegalStateException("Array is empty.");
        return m(b - 1);
    }

    public void clear() {
        Arrays.fill(items, 0, b, null);
        b = 0;
    }

    @SuppressWarnings("unchecked")
    public void sort(Comparator<? super T> comparator) {
        Arrays.sort((T[]) items, 0, b, comparator);
    }

    /** shuffle */
    public void r() {
        for (int i = b - 1; i > 0; i--) {
            int j = h0.g_2.n(0, i);
            Object t = items[i];
            items[i] = items[j];
            items[j] = t;
        }
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < b;
            }

            @Override
            public T next() {
                if (next >= b) throw new NoSuchElementException();
                return get(next++);
            }

            @Override
            public void remove() {
                m(--next);
            }
        };
    }
}
