// Engine stand-in: libGDX JsonValue (utils), a node of a parsed JSON tree; iterates its children.
package o0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class s_2 implements Iterable<s_2> {
    enum Kind { object, array, string, doubleValue, longValue, booleanValue, nullValue }

    final Kind kind;
    String name;
    private final String text;
    private final double doubleValue;
    private final long longValue;
    final List<s_2> children = new ArrayList<>();

    s_2(Kind kind, String text, double doubleValue, long longValue) {
        this.kind = kind;
        this.text = text;
        this.doubleValue = doubleValue;
        this.longValue = longValue;
    }

    boolean isValue() {
        return kind != Kind.object && kind != Kind.array && kind != Kind.nullValue;
    }

    /** get(name): the child with this name, or null. */
    public s_2 u(String childName) {
        for (s_2 child : children) {
            if (childName.equals(child.name)) return child;
        }
        return null;
    }

    private s_2 valueChild(String childName) {
        s_2 child = u(childName);
        return child != null && child.isValue() ? child : null;
    }

    /** getString(name, default) */
    public String D(String childName, String defaultValue) {
        s_2 child = valueChild(childName);
        return child == null ? defaultValue : child.s();
    }

    /** getInt(name, default) */
    public int z(String childName, int defaultValue) {
        s_2 child = valueChild(childName);
        return child == null ? defaultValue : (int) child.asLong();
    }

    /** getLong(name, default) */
    public long A(String childName, long defaultValue) {
        s_2 child = valueChild(childName);
        return child == null ? defaultValue : child.asLong();
    }

    /** getDouble(name, default) */
    public double x(String childName, double defaultValue) {
        s_2 child = valueChild(childName);
        return child == null ? defaultValue : child.asDouble();
    }

    /** getFloat(name, default) */
    public float y(String childName, float defaultValue) {
        s_2 child = valueChild(childName);
        return child == null ? defaultValue : (float) child.asDouble();
    }

    /** getBoolean(name, default) */
    public boolean v(String childName, boolean defaultValue) {
        s_2 child = valueChild(childName);
        return child == null ? defaultValue : child.asBoolean();
    }

    /** asString */
    public String s() {
        switch (kind) {
            case string: return text;
            case doubleValue: return Double.toString(doubleValue);
            case longValue: return Long.toString(longValue);
            case booleanValue: return Boolean.toString(longValue != 0);
            case nullValue: return null;
            default: throw new IllegalStateException("Value cannot be converted to string: " + kind);
        }
    }

    long asLong() {
        switch (kind) {
            case string: return text.contains(".") || text.contains("e") || text.contains("E")
                    ? (long) Double.parseDouble(text) : Long.parseLong(text);
            case doubleValue: return (long) doubleValue;
            case longValue:
            case booleanValue: return longValue;
            default: throw new IllegalStateException("Value cannot be converted to a number: " + kind);
        }
    }

    double asDouble() {
        switch (kind) {
            case string: return Double.parseDouble(text);
            case doubleValue: return doubleValue;
            case longValue:
            case booleanValue: return longValue;
            default: throw new IllegalStateException("Value cannot be converted to a number: " + kind);
        }
    }

    boolean asBoolean() {
        switch (kind) {
            case string: return text.equalsIgnoreCase("true");
            case doubleValue: return doubleValue != 0;
            case longValue:
            case booleanValue: return longValue != 0;
            default: throw new IllegalStateException("Value cannot be converted to boolean: " + kind);
        }
    }

    /** asIntArray */
    public int[] o() {
        int[] values = new int[children.size()];
        for (int i = 0; i < values.length; i++) values[i] = (int) children.get(i).asLong();
        return values;
    }

    /** asDoubleArray */
    public double[] k() {
        double[] values = new double[children.size()];
        for (int i = 0; i < values.length; i++) values[i] = children.get(i).asDouble();
        return values;
    }

    /** asBooleanArray */
    public boolean[] g() {
        boolean[] values = new boolean[children.size()];
        for (int i = 0; i < values.length; i++) values[i] = children.get(i).asBoolean();
        return values;
    }

    @Override
    public Iterator<s_2> iterator() {
        return children.iterator();
    }
}
