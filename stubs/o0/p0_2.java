// Engine stand-in: libGDX StringBuilder (utils), a reusable text buffer; field b is length.
package o0;

public class p0_2 {
    private final java.lang.StringBuilder text = new java.lang.StringBuilder();
    public int b;

    private p0_2 sync() {
        b = text.length();
        return this;
    }

    /** append, for text, characters and numbers alike */
    public p0_2 append(Object value) {
        text.append(value);
        return sync();
    }

    /** append(String) */
    public p0_2 m(String value) {
        return append(value);
    }

    /** append(int) */
    public p0_2 d(int value) {
        return append(value);
    }

    public p0_2 appendInt(int value) {
        return append(value);
    }

    public p0_2 appendNumber(int value) {
        return append(value);
    }

    /** append(double) */
    public p0_2 b(double value) {
        return append(value);
    }

    public p0_2 appendDouble(double value) {
        return append(value);
    }

    /** insert */
    public p0_2 D(int offset, String value) {
        text.insert(offset, value);
        return sync();
    }

    /** delete(start, end) */
    public p0_2 w(int start, int end) {
        text.delete(start, end);
        return sync();
    }

    /** deleteCharAt */
    public p0_2 y(int index) {
        text.deleteCharAt(index);
        return sync();
    }

    /** indexOf */
    public int B(String value) {
        return text.indexOf(value);
    }

    public char charAt(int index) {
        return text.charAt(index);
    }

    public void clear() {
        text.setLength(0);
        sync();
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
