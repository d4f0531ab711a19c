// Engine stand-in: libGDX TextButton (scene2d.ui), plain, no drawing.
package m0;

import n0.Drawable;

/** A button with a centred label in one cell; the label fills the button less the background's and the cell's padding. */
public class p_2 extends m0.a_2 {
    /** TextButtonStyle: p font, q fontColor, r downFontColor (and the drawables of ButtonStyle). */
    public static class a_2 extends m0.a_2.b_2 {
        public t.BitmapFont p;
        public s.b_2 q, r;
    }

    private final g_2 label;
    private final Cell labelCell = new Cell(this);

    public p_2(String text, a_2 style) {
        super(style);
        label = new g_2(text, new g_2.a_2(style.p, style.q));
        label.E0(1);
        x0(label);
        p0(getPrefWidth(), getPrefHeight());
        layout();
    }

    /** setStyle: the label takes the new font and colour. */
    public void t1(a_2 style) {
        super.setStyle(style);
        label.G0(new g_2.a_2(style.p, style.q));
        layout();
    }

    public void setStyle(a_2 style) { t1(style); }

    /** getLabel */
    public g_2 v1() { return label; }

    public g_2 getLabel() { return label; }

    /** getLabelCell */
    public Cell w1() { return labelCell; }

    public Cell getLabelCell() { return labelCell; }

    /** setText */
    public void y1(String text) { label.H0(text); }

    public void setText(String text) { y1(text); }

    @Override
    public void layout() {
        if (label == null) return;
        Drawable bg = background();
        float left = labelCell.padLeft + (bg == null ? 0 : bg.getLeftWidth());
        float right = labelCell.padRight + (bg == null ? 0 : bg.getRightWidth());
        float bottom = labelCell.padBottom + (bg == null ? 0 : bg.getBottomHeight());
        float top = labelCell.padTop + (bg == null ? 0 : bg.getTopHeight());
        label.l0(left, bottom);
        label.p0(Math.max(0, I() - left - right), Math.max(0, y() - bottom - top));
    }

    @Override
    public float getPrefWidth() {
        Drawable bg = background();
        float pad = labelCell.padLeft + labelCell.padRight + (bg == null ? 0 : bg.getLeftWidth() + bg.getRightWidth());
        return Math.max(super.getPrefWidth(), label.getPrefWidth() + pad);
    }

    @Override
    public float getPrefHeight() {
        Drawable bg = background();
        float pad = labelCell.padTop + labelCell.padBottom + (bg == null ? 0 : bg.getTopHeight() + bg.getBottomHeight());
        return Math.max(super.getPrefHeight(), label.getPrefHeight() + pad);
    }
}
