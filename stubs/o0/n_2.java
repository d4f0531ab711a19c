// Engine stand-in: libGDX IntArray (utils), a resizable list of ints; field b is size.
package o0;

import java.util.Arrays;

public class n_2 {
    private int[] items = new int[16];
    public int b;

    private void add(int value) {
        if (b == items.length) items = Arrays.copyOf(items, b * 2);
        items[b++] = value;
    }

    /** add(a, b) */
    public void b(int value1, int value2) {
        add(value1);
        add(value2);
    }

    /** addAll(int...) */
    public void c(int... values) {
        for (int v : values) add(v);
    }

    /** get */
    public int g(int index) {
        if (index >= b) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
        return items[index];
    }

    /** clear */
    public void e() {
        b = 0;
    }

    /** shuffle */
    public void n() {
        for (int i = b - 1; i > 0; i--) {
            int j = h0.g_2.n(0, i);
            int t = items[i];
            items[i] = items[j];
            items[j] = t;
        }
    }
}
