// Engine stand-in: libGDX NinePatchDrawable (scene2d.utils), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.NinePatch;

public class NinePatchDrawable extends BaseDrawable {
    private NinePatch patch;

    public NinePatchDrawable() {}

    public NinePatchDrawable(NinePatch patch) { setPatch(patch); }

    /** setPatch: padding and minimum size come from the patch. */
    public void setPatch(NinePatch patch) {
        this.patch = patch;
        if (patch == null) return;
        setPadding(patch.getTopHeight(), patch.getLeftWidth(), patch.getBottomHeight(), patch.getRightWidth());
        setMinSize(patch.getTotalWidth(), patch.getTotalHeight());
    }

    public NinePatch getPatch() { return patch; }
}
