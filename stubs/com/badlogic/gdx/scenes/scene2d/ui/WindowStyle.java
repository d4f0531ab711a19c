// Engine stand-in: libGDX Window.WindowStyle (scene2d.ui), plain: the style fields only.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class WindowStyle {
    public Drawable background;
    public BitmapFont titleFont;
    public Color titleFontColor;
    public Drawable stageBackground;
}
