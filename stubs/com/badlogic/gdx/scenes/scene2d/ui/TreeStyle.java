// Engine stand-in: libGDX Tree.TreeStyle (scene2d.ui), plain: the style fields only.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class TreeStyle {
    public Drawable plus, minus, selection;
}
