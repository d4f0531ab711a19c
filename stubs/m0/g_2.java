// Engine stand-in: libGDX Label (scene2d.ui), plain, no drawing.
package m0;

import t.BitmapFont;
import t.e_2;

/**
 * Text in a font. The preferred size is the text's size in the style's font (times the font scale), one
 * line height per line; with wrap on, lines break at spaces to fit the current width and the preferred
 * width is 0.
 */
public class g_2 extends Widget {
    /** LabelStyle: a font, b fontColor. */
    public static class a_2 {
        public BitmapFont a;
        public s.b_2 b;

        public a_2() {}

        public a_2(BitmapFont font, s.b_2 fontColor) {
            a = font;
            b = fontColor;
        }
    }

    private final e_2 layout = new e_2();
    private a_2 style;
    private String text = "";
    private int alignment = 8;
    private boolean wrap;
    private float fontScale = 1;

    public g_2(CharSequence text, a_2 style) {
        G0(style);
        H0(text);
        p0(getPrefWidth(), getPrefHeight());
    }

    /** setStyle */
    public void G0(a_2 style) {
        if (style == null) throw new IllegalArgumentException("style cannot be null.");
        if (style.a == null) throw new IllegalArgumentException("Missing LabelStyle font.");
        this.style = style;
    }

    /** setText: the size stays until the label is packed. */
    public void H0(CharSequence text) { this.text = text == null ? "" : text.toString(); }

    public void setText(CharSequence text) { H0(text); }

    public String getText() { return text; }

    /** setText(int) */
    public void I0(int value) { H0(Integer.toString(value)); }

    /** setAlignment: where the text sits in the label (1 center, 8 left, 16 right, 2 top, 4 bottom). */
    public void E0(int alignment) { this.alignment = alignment; }

    public void setAlignment(int alignment) { E0(alignment); }

    /** setWrap */
    public void J0(boolean wrap) { this.wrap = wrap; }

    /** Scales the font so that a line is the given number of pixels high. */
    public void setFontSize(float size) { fontScale = size / style.a.getLineHeight(); }

    /** The label's colour (tints the font colour). */
    public void setTint(s.b_2 color) { g0(color); }

    @Override
    public float getPrefWidth() {
        if (wrap) return 0;
        layout.setText(style.a, text, null, 0, alignment, false);
        return layout.d * fontScale;
    }

    @Override
    public float getPrefHeight() {
        BitmapFont font = style.a;
        layout.setText(font, text, null, I() / fontScale, alignment, wrap);
        float textHeight = layout.e > 0 ? layout.e : font.getCapHeight();
        return (textHeight + font.getLineHeight() - font.getCapHeight()) * fontScale;
    }
}
