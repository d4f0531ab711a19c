// Engine stand-in: libGDX BaseDrawable (scene2d.utils), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.utils;

/**
 * Unlike libGDX's BaseDrawable, this stub has no draw methods, name or copy constructor.
 */
public class BaseDrawable implements Drawable {
    float leftWidth, rightWidth, topHeight, bottomHeight, minWidth, minHeight;

    @Override public float getMinWidth() { return minWidth; }

    @Override public float getMinHeight() { return minHeight; }

    @Override public void setMinWidth(float minWidth) { this.minWidth = minWidth; }

    @Override public void setMinHeight(float minHeight) { this.minHeight = minHeight; }

    public void setMinSize(float minWidth, float minHeight) { this.minWidth = minWidth; this.minHeight = minHeight; }

    @Override public float getLeftWidth() { return leftWidth; }

    @Override public float getRightWidth() { return rightWidth; }

    @Override public float getTopHeight() { return topHeight; }

    @Override public float getBottomHeight() { return bottomHeight; }

    public void setPadding(float top, float left, float bottom, float right) {
        topHeight = top;
        leftWidth = left;
        bottomHeight = bottom;
        rightWidth = right;
    }
}
