// Engine stand-in: libGDX TextureRegionDrawable (scene2d.utils), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionDrawable extends BaseDrawable {
    private TextureRegion region;

    public TextureRegionDrawable() {}

    public TextureRegionDrawable(TextureRegion region) { setRegion(region); }

    /** setRegion: the minimum size becomes the region's size. */
    public void setRegion(TextureRegion region) {
        this.region = region;
        if (region != null) setMinSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public TextureRegion getRegion() { return region; }
}
