// Engine stand-in: libGDX Slider (scene2d.ui), plain, no drawing.
package m0;

import k0.f_2;
import n0.Drawable;

/** A progress bar whose value follows a touch (press or drag) along it. */
public class i extends m_2 {
    /** SliderStyle: a background, c knob. */
    public static class a_2 extends m_2.b_2 {
    }

    public i(float min, float max, float stepSize, boolean vertical, a_2 style) {
        super(min, max, stepSize, vertical, style);
        l(new k0.g() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                valueAt(x, y);
                return true;
            }

            @Override
            public void j(f_2 event, float x, float y, int pointer) { valueAt(x, y); }
        });
    }

    /** Sets the value for the touch point; the knob's centre travels the length less a knob. */
    private void valueAt(float x, float y) {
        Drawable knob = knob();
        float knobSize = knob == null ? 0 : vertical ? knob.getMinHeight() : knob.getMinWidth();
        float travel = (vertical ? y() : I()) - knobSize;
        float pos = (vertical ? y : x) - knobSize / 2;
        float percent = travel <= 0 ? 0 : Math.max(0, Math.min(1, pos / travel));
        setValue(min + (max - min) * percent);
    }

    private Drawable knob() {
        return style.c;
    }
}
