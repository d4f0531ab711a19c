// Engine stand-in: libGDX AndroidGraphics: window size from the game's view (or the display), frame time; no GL.
package com.badlogic.gdx.backends.android;

import android.util.DisplayMetrics;
import android.view.View;
import com.badlogic.gdx.Graphics;

public class AndroidGraphics implements Graphics {
    private final View view;
    private long lastFrameMillis = -1;
    private float deltaTime;

    public AndroidGraphics(View view) {
        this.view = view;
    }

    /** Called at the start of every frame with the current uptime. */
    void frameStart(long nowMillis) {
        deltaTime = lastFrameMillis < 0 ? 0 : (nowMillis - lastFrameMillis) / 1000f;
        lastFrameMillis = nowMillis;
    }

    /** After a pause the first frame gets a zero delta. */
    void resetFrameTime() {
        lastFrameMillis = -1;
    }

    @Override
    public int getWidth() {
        if (view.getWidth() > 0) return view.getWidth();
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    @Override
    public int getHeight() {
        if (view.getHeight() > 0) return view.getHeight();
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    @Override
    public float getDeltaTime() {
        return deltaTime;
    }

    @Override
    public int getSafeInsetLeft() {
        return 0;
    }

    @Override
    public int getSafeInsetRight() {
        return 0;
    }

    @Override
    public int getSafeInsetTop() {
        return 0;
    }

    @Override
    public int getSafeInsetBottom() {
        return 0;
    }
}
