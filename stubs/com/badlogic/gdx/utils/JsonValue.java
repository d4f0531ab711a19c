// Engine stand-in: libGDX JsonValue (utils), a node of a parsed JSON tree; iterates its children.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsonValue implements Iterable<JsonValue> {
    enum Kind { object, array, string, doubleValue, longValue, booleanValue, nullValue }

    final Kind kind;
    String name;
    private final String text;
    private final double doubleValue;
    private final long longValue;
    final List<JsonValue> children = new ArrayList<>();

    JsonValue(Kind kind, String text, double doubleValue, long longValue) {
        this.kind = kind;
        this.text = text;
        this.doubleValue = doubleValue;
        this.longValue = longValue;
    }

    boolean isValue() {
        return kind != Kind.object && kind != Kind.array && kind != Kind.nullValue;
    }

    /** get(name): the child with this name, or null. */
    public JsonValue get(String childName) {
        // Names are matched case-sensitively in this stub, so "Score" does not find a child named
        // "score"; libGDX compares names ignoring case.
        for (JsonValue child : children) {
            if (childName.equals(child.name)) return child;
        }
        return null;
    }

    private JsonValue valueChild(String childName) {
        JsonValue child = get(childName);
        return child != null && child.isValue() ? child : null;
    }

    public String getString(String childName, String defaultValue) {
        JsonValue child = valueChild(childName);
        return child == null ? defaultValue : child.asString();
    }

    public int getInt(String childName, int defaultValue) {
        JsonValue child = valueChild(childName);
        return child == null ? defaultValue : (int) child.asLong();
    }

    public long getLong(String childName, long defaultValue) {
        JsonValue child = valueChild(childName);
        return child == null ? defaultValue : child.asLong();
    }

    public double getDouble(String childName, double defaultValue) {
        JsonValue child = valueChild(childName);
        return child == null ? defaultValue : child.asDouble();
    }

    public float getFloat(String childName, float defaultValue) {
        JsonValue child = valueChild(childName);
        return child == null ? defaultValue : (float) child.asDouble();
    }

    public boolean getBoolean(String childName, boolean defaultValue) {
        JsonValue child = valueChild(childName);
        return child == null ? defaultValue : child.asBoolean();
    }

    public String asString() {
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
            // A string such as "1.5" or "2e3" is parsed as a double and truncated here, giving 1
            // and 2000, where libGDX parses the string only as a whole number and throws on such
            // text.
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

    public int[] asIntArray() {
        // Unlike libGDX, which throws when the node is not an array, this stub converts the
        // children of any node, and a plain value gives an empty array.
        int[] values = new int[children.size()];
        for (int i = 0; i < values.length; i++) values[i] = (int) children.get(i).asLong();
        return values;
    }

    public double[] asDoubleArray() {
        double[] values = new double[children.size()];
        for (int i = 0; i < values.length; i++) values[i] = children.get(i).asDouble();
        return values;
    }

    public boolean[] asBooleanArray() {
        boolean[] values = new boolean[children.size()];
        for (int i = 0; i < values.length; i++) values[i] = children.get(i).asBoolean();
        return values;
    }

    @Override
    public Iterator<JsonValue> iterator() {
        return children.iterator();
    }
}
