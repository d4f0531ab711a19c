// Engine stand-in: libGDX Graphics (window size, frame time, safe-area insets).
package com.badlogic.gdx;

public interface Graphics {
    int getWidth();

    int getHeight();

    /** Seconds since the previous frame. */
    float getDeltaTime();

    /** safe inset left */
    int getSafeInsetLeft();

    /** safe inset right */
    int getSafeInsetRight();

    /** safe inset top */
    int getSafeInsetTop();

    /** safe inset bottom */
    int getSafeInsetBottom();
}
