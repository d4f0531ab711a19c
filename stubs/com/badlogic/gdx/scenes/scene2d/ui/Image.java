// Engine stand-in: libGDX Image (scene2d.ui), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Image extends Widget {
    private Drawable drawable;

    public Image() {}

    /** Starts at the drawable's size. */
    public Image(Drawable drawable) {
        setDrawable(drawable);
        setSize(getPrefWidth(), getPrefHeight());
    }

    /** Shows the region (as a TextureRegionDrawable). */
    public Image(TextureRegion region) { this(new TextureRegionDrawable(region)); }

    /** setDrawable: the size stays as it is. */
    public void setDrawable(Drawable drawable) { this.drawable = drawable; }

    @Override
    public float getPrefWidth() { return drawable == null ? 0 : drawable.getMinWidth(); }

    @Override
    public float getPrefHeight() { return drawable == null ? 0 : drawable.getMinHeight(); }
}
