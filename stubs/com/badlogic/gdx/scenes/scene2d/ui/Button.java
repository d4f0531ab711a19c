// Engine stand-in: libGDX Button (scene2d.ui), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** A button: a click toggles the checked state and fires a ChangeEvent (a cancelled event undoes it). */
public class Button extends WidgetGroup {
    public static class ButtonStyle {
        public Drawable up, down, checked;
    }

    Button.ButtonStyle style;
    private boolean checked;

    public Button(Button.ButtonStyle style) {
        this.style = style;
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setChecked(!checked);
            }
        });
    }

    void setStyle(Button.ButtonStyle style) {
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
    Drawable getBackgroundDrawable() {
        return checked && style.checked != null ? style.checked : style.up;
    }

    @Override
    public float getPrefWidth() {
        Drawable bg = getBackgroundDrawable();
        return bg == null ? 0 : bg.getMinWidth();
    }

    @Override
    public float getPrefHeight() {
        Drawable bg = getBackgroundDrawable();
        return bg == null ? 0 : bg.getMinHeight();
    }
}
