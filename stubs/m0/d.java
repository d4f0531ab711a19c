// Engine stand-in: libGDX Image (scene2d.ui), plain, no drawing.
package m0;

import n0.Drawable;

public class d extends Widget {
    private Drawable drawable;

    public d() {}

    /** Starts at the drawable's size. */
    public d(Drawable drawable) {
        A0(drawable);
        p0(getPrefWidth(), getPrefHeight());
    }

    /** Shows the region (as a TextureRegionDrawable). */
    public d(t.n_2 region) { this(new n0.l_2(region)); }

    /** setDrawable: the size stays as it is. */
    public void A0(Drawable drawable) { this.drawable = drawable; }

    public void setDrawable(Drawable drawable) { A0(drawable); }

    public void setRegion(Drawable drawable) { A0(drawable); }

    @Override
    public float getPrefWidth() { return drawable == null ? 0 : drawable.getMinWidth(); }

    @Override
    public float getPrefHeight() { return drawable == null ? 0 : drawable.getMinHeight(); }
}
