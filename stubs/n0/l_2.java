// Engine stand-in: libGDX TextureRegionDrawable (scene2d.utils), plain, no drawing.
package n0;

public class l_2 extends BaseDrawable {
    private t.n_2 region;

    public l_2() {}

    public l_2(t.n_2 region) { r(region); }

    /** setRegion: the minimum size becomes the region's size. */
    public void r(t.n_2 region) {
        this.region = region;
        if (region != null) setMinSize(region.c(), region.b());
    }

    public t.n_2 getRegion() { return region; }
}
