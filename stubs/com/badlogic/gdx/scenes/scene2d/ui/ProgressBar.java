// Engine stand-in: libGDX ProgressBar (scene2d.ui), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** A value in [min, max], snapped to the step; a change fires a ChangeEvent (a cancelled event undoes it). */
public class ProgressBar extends Widget {
    public static class ProgressBarStyle {
        public Drawable background, knob;
    }

    final float min, max, stepSize;
    final boolean vertical;
    ProgressBar.ProgressBarStyle style;
    private float value;

    public ProgressBar(float min, float max, float stepSize, boolean vertical, ProgressBar.ProgressBarStyle style) {
        if (min > max) throw new IllegalArgumentException("max must be > min. min,max: " + min + ", " + max);
        if (stepSize <= 0) throw new IllegalArgumentException("stepSize must be > 0: " + stepSize);
        this.min = min;
        this.max = max;
        this.stepSize = stepSize;
        this.vertical = vertical;
        this.style = style;
        value = min;
        setSize(getPrefWidth(), getPrefHeight());
    }

    public float getValue() { return value; }

    /** Clamps and snaps the value; false when it did not change or the change was cancelled. */
    public boolean setValue(float value) {
        value = Math.round((value - min) / stepSize) * stepSize + min;
        value = Math.max(min, Math.min(max, value));
        float old = this.value;
        if (value == old) return false;
        this.value = value;
        if (fire(new ChangeListener.ChangeEvent())) {
            this.value = old;
            return false;
        }
        return true;
    }

    @Override
    public float getPrefWidth() {
        if (vertical) return Math.max(min(style.knob, true), min(style.background, true));
        return 140;
    }

    @Override
    public float getPrefHeight() {
        if (vertical) return 140;
        return Math.max(min(style.knob, false), min(style.background, false));
    }

    private static float min(Drawable d, boolean width) {
        return d == null ? 0 : width ? d.getMinWidth() : d.getMinHeight();
    }
}
