// Engine stand-in: libGDX NinePatch: a region cut into 3x3 parts by fixed borders, with a scale; no drawing.
package com.badlogic.gdx.graphics.g2d;

public class NinePatch {
    private final TextureRegion region;
    private float left, right, top, bottom;
    private float middleWidth, middleHeight;

    public NinePatch(TextureRegion region, int left, int right, int top, int bottom) {
        this.region = region;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        middleWidth = Math.max(0, region.getRegionWidth() - left - right);
        middleHeight = Math.max(0, region.getRegionHeight() - top - bottom);
    }

    /** scale: multiplies the borders and the middle. */
    public void scale(float scaleX, float scaleY) {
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
