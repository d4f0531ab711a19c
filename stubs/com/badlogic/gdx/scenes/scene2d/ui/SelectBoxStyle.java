// Engine stand-in: libGDX SelectBox.SelectBoxStyle (scene2d.ui), plain: the style fields only.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class SelectBoxStyle {
    public BitmapFont font;
    public Color fontColor;
    public Drawable background;
    public ScrollPane.ScrollPaneStyle scrollStyle;
    public ListStyle listStyle;
}
