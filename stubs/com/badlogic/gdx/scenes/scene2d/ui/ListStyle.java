// Engine stand-in: libGDX List.ListStyle (scene2d.ui), plain: the style fields only.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ListStyle {
    public BitmapFont font;
    public Color fontColorSelected, fontColorUnselected;
    public Drawable selection;
}
