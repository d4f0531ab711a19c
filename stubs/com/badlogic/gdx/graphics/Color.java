// Engine stand-in: libGDX Color (r, g, b, a in 0..1), plain.
package com.badlogic.gdx.graphics;

/**
 * Holds RGBA channels that set clamps to 0..1, parses hex strings, and packs colours into float
 * bits.
 */
public class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0, 1);
    public static final float WHITE_FLOAT_BITS = WHITE.toFloatBits();
    public static final Color GREEN = new Color(0, 1, 0, 1);
    public static final Color ORANGE = valueOf("ffa500ff");
    public static final Color RED = new Color(1, 0, 0, 1);
    public static final Color VIOLET = valueOf("ee82eeff");

    public float r, g, b, a;

    public Color() {
    }

    public Color(float r, float g, float b, float a) {
        set(r, g, b, a);
    }

    public Color(Color color) {
        set(color);
    }

    public Color set(float r, float g, float b, float a) {
        this.r = clamp(r);
        this.g = clamp(g);
        this.b = clamp(b);
        this.a = clamp(a);
        return this;
    }

    public Color set(Color color) {
        return set(color.r, color.g, color.b, color.a);
    }

    /** valueOf: "RRGGBB" or "RRGGBBAA", with or without a leading '#'. */
    public static Color valueOf(String hex) {
        String h = hex.startsWith("#") ? hex.substring(1) : hex;
        float r = Integer.parseInt(h.substring(0, 2), 16) / 255f;
        float g = Integer.parseInt(h.substring(2, 4), 16) / 255f;
        float b = Integer.parseInt(h.substring(4, 6), 16) / 255f;
        float a = h.length() >= 8 ? Integer.parseInt(h.substring(6, 8), 16) / 255f : 1f;
        return new Color(r, g, b, a);
    }

    /** The colour packed as ABGR bits in a float, as batches store vertex colours. */
    public float toFloatBits() {
        int bits = ((int) (255 * a) << 24) | ((int) (255 * b) << 16) | ((int) (255 * g) << 8) | (int) (255 * r);
        return Float.intBitsToFloat(bits & 0xfeffffff);
    }

    private static float clamp(float v) {
        return v < 0 ? 0 : v > 1 ? 1 : v;
    }
}
