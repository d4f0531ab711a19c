// Engine stand-in: libGDX Button (scene2d.ui), plain, no drawing.
package m0;

import listeners.ChangeListener;
import n0.Drawable;

/** A button: a click toggles the checked state and fires a ChangeEvent (a cancelled event undoes it). */
public class a_2 extends WidgetGroup {
    /** ButtonStyle: a up, b down, f checked. */
    public static class b_2 {
        public Drawable a, b, f;
    }

    b_2 style;
    private boolean checked;

    public a_2(b_2 style) {
        this.style = style;
        l(new n0.d() {
            @Override
            public void l(k0.f_2 event, float x, float y) {
                setChecked(!checked);
            }
        });
    }

    void setStyle(b_2 style) {
        this.style = style;
        layout();
    }

    /** A change fires a ChangeEvent; if a listener cancels it, the state goes back. */
    private void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        if (fire(new ChangeListener.ChangeEvent())) this.checked = !checked;
    }

    /** The drawable shown in the current state (up, or checked when set). */
    Drawable background() {
        return checked && style.f != null ? style.f : style.a;
    }

    @Override
    public float getPrefWidth() {
        Drawable bg = background();
        return bg == null ? 0 : bg.getMinWidth();
    }

    @Override
    public float getPrefHeight() {
        Drawable bg = background();
        return bg == null ? 0 : bg.getMinHeight();
    }
}
