// Engine stand-in: libGDX CheckBox.CheckBoxStyle (scene2d.ui), plain: the style fields only.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class CheckBoxStyle extends TextButton.TextButtonStyle {
    public Drawable checkboxOn, checkboxOff;
}
