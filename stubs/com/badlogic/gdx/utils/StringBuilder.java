// Engine stand-in: libGDX StringBuilder (utils), a reusable text buffer.
package com.badlogic.gdx.utils;

public class StringBuilder {
    private final java.lang.StringBuilder text = new java.lang.StringBuilder();
    /**
     * Writing this field changes no text here, and the next edit overwrites it; in libGDX,
     * lowering it shortens the text.
     */
    public int length;

    private StringBuilder sync() {
        length = text.length();
        return this;
    }

    /** append, for text, characters and numbers alike */
    public StringBuilder append(Object value) {
        text.append(value);
        return sync();
    }

    public StringBuilder insert(int offset, String value) {
        text.insert(offset, value);
        return sync();
    }

    public StringBuilder delete(int start, int end) {
        text.delete(start, end);
        return sync();
    }

    public StringBuilder deleteCharAt(int index) {
        text.deleteCharAt(index);
        return sync();
    }

    public int indexOf(String value) {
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
