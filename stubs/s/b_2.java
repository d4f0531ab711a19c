// Engine stand-in: libGDX Color (r, g, b, a in 0..1), plain.
package s;

public class b_2 {
    public static final b_2 e = new b_2(1, 1, 1, 1);            // WHITE
    public static final b_2 WHITE = e;
    public static final b_2 i = new b_2(0, 0, 0, 1);            // BLACK
    public static final float j = e.toFloatBits();              // WHITE_FLOAT_BITS
    public static final b_2 s = new b_2(0, 1, 0, 1);            // GREEN
    public static final b_2 A = l("ffa500ff");                  // ORANGE
    public static final b_2 E = new b_2(1, 0, 0, 1);            // RED
    public static final b_2 L = l("ee82eeff");                  // VIOLET

    public float r, g, b, a;

    public b_2() {
    }

    public b_2(float r, float g, float b, float a) {
        set(r, g, b, a);
    }

    public b_2(b_2 color) {
        set(color);
    }

    public b_2 set(float r, float g, float b, float a) {
        this.r = clamp(r);
        this.g = clamp(g);
        this.b = clamp(b);
        this.a = clamp(a);
        return this;
    }

    public b_2 set(b_2 color) {
        return set(color.r, color.g, color.b, color.a);
    }

    /** valueOf: "RRGGBB" or "RRGGBBAA", with or without a leading '#'. */
    public static b_2 l(String hex) {
        String h = hex.startsWith("#") ? hex.substring(1) : hex;
        float r = Integer.parseInt(h.substring(0, 2), 16) / 255f;
        float g = Integer.parseInt(h.substring(2, 4), 16) / 255f;
        float b = Integer.parseInt(h.substring(4, 6), 16) / 255f;
        float a = h.length() >= 8 ? Integer.parseInt(h.substring(6, 8), 16) / 255f : 1f;
        return new b_2(r, g, b, a);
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
