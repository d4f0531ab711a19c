// Engine stand-in: libGDX Drawable (scene2d.utils), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.utils;

public interface Drawable {
    float getMinWidth();

    float getMinHeight();

    void setMinWidth(float minWidth);

    void setMinHeight(float minHeight);

    float getLeftWidth();

    float getRightWidth();

    float getTopHeight();

    float getBottomHeight();
}
