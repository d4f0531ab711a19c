// Engine stand-in: libGDX Drawable (scene2d.utils), plain, no drawing.
package n0;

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
