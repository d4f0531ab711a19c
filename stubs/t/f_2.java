// Engine stand-in: libGDX NinePatch: a region cut into 3x3 parts by fixed borders, with a scale; no drawing.
package t;

public class f_2 {
    private final n_2 region;
    private float left, right, top, bottom;
    private float middleWidth, middleHeight;

    public f_2(n_2 region, int left, int right, int top, int bottom) {
        this.region = region;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        middleWidth = Math.max(0, region.c() - left - right);
        middleHeight = Math.max(0, region.b() - top - bottom);
    }

    /** scale: multiplies the borders and the middle. */
    public void p(float scaleX, float scaleY) {
        left *= scaleX;
        right *= scaleX;
        middleWidth *= scaleX;
        top *= scaleY;
        bottom *= scaleY;
        middleHeight *= scaleY;
    }

    public float getLeftWidth() { return left; }

    public float getRightWidth() { return right; }

    public float getTopHeight() { return top; }

    public float getBottomHeight() { return bottom; }

    public float getTotalWidth() { return left + middleWidth + right; }

    public float getTotalHeight() { return top + middleHeight + bottom; }
}
