// Engine stand-in: libGDX ProgressBar (scene2d.ui), plain, no drawing.
package m0;

import listeners.ChangeListener;
import n0.Drawable;

/** A value in [min, max], snapped to the step; a change fires a ChangeEvent (a cancelled event undoes it). */
public class m_2 extends Widget {
    /** ProgressBarStyle: a background, c knob. */
    public static class b_2 {
        public Drawable a, c;
    }

    final float min, max, stepSize;
    final boolean vertical;
    b_2 style;
    private float value;

    public m_2(float min, float max, float stepSize, boolean vertical, b_2 style) {
        if (min > max) throw new IllegalArgumentException("max must be > min. min,max: " + min + ", " + max);
        if (stepSize <= 0) throw new IllegalArgumentException("stepSize must be > 0: " + stepSize);
        this.min = min;
        this.max = max;
        this.stepSize = stepSize;
        this.vertical = vertical;
        this.style = style;
        value = min;
        p0(getPrefWidth(), getPrefHeight());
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
        if (vertical) return Math.max(min(style.c, true), min(style.a, true));
        return 140;
    }

    @Override
    public float getPrefHeight() {
        if (vertical) return 140;
        return Math.max(min(style.c, false), min(style.a, false));
    }

    private static float min(Drawable d, boolean width) {
        return d == null ? 0 : width ? d.getMinWidth() : d.getMinHeight();
    }
}
