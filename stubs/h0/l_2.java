// Engine stand-in: libGDX Rectangle (math), an axis-aligned box.
package h0;

public class l_2 {
    public float x, y, width, height;

    public l_2() {
    }

    public l_2(float x, float y, float width, float height) {
        c(x, y, width, height);
    }

    /** set */
    public l_2 c(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    public l_2 set(float x, float y, float width, float height) {
        return c(x, y, width, height);
    }

    /** contains(x, y) */
    public boolean a(float px, float py) {
        return x <= px && x + width >= px && y <= py && y + height >= py;
    }

    public boolean contains(float px, float py) {
        return a(px, py);
    }

    /** overlaps */
    public boolean b(l_2 r) {
        return x < r.x + r.width && x + width > r.x && y < r.y + r.height && y + height > r.y;
    }

    public boolean overlaps(l_2 r) {
        return b(r);
    }

    public boolean touches(l_2 r) {
        return b(r);
    }
}
