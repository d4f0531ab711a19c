// Engine stand-in: libGDX NinePatchDrawable (scene2d.utils), plain, no drawing.
package n0;

public class i extends BaseDrawable {
    private t.f_2 patch;

    public i() {}

    public i(t.f_2 patch) { r(patch); }

    /** setPatch: padding and minimum size come from the patch. */
    public void r(t.f_2 patch) {
        this.patch = patch;
        if (patch == null) return;
        setPadding(patch.getTopHeight(), patch.getLeftWidth(), patch.getBottomHeight(), patch.getRightWidth());
        setMinSize(patch.getTotalWidth(), patch.getTotalHeight());
    }

    public t.f_2 getPatch() { return patch; }
}
