// Engine stand-in: libGDX Touchpad.TouchpadStyle (scene2d.ui), plain: the style fields only.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class TouchpadStyle {
    public Drawable background, knob;
}
