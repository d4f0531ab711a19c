// Engine stand-in: libGDX Slider (scene2d.ui), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** A progress bar whose value follows a touch (press or drag) along it. */
public class Slider extends ProgressBar {
    public static class SliderStyle extends ProgressBar.ProgressBarStyle {
    }

    public Slider(float min, float max, float stepSize, boolean vertical, Slider.SliderStyle style) {
        super(min, max, stepSize, vertical, style);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                valueAt(x, y);
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) { valueAt(x, y); }
        });
    }

    /** Sets the value for the touch point; the knob's centre travels the length less a knob. */
    private void valueAt(float x, float y) {
        Drawable knob = knob();
        float knobSize = knob == null ? 0 : vertical ? knob.getMinHeight() : knob.getMinWidth();
        float travel = (vertical ? getHeight() : getWidth()) - knobSize;
        float pos = (vertical ? y : x) - knobSize / 2;
        float percent = travel <= 0 ? 0 : Math.max(0, Math.min(1, pos / travel));
        setValue(min + (max - min) * percent);
    }

    private Drawable knob() {
        return style.knob;
    }
}
