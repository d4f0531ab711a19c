// Engine stand-in: libGDX Label (scene2d.ui), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * Text in a font. The preferred size is the text's size in the style's font (times the font scale), one
 * line height per line; with wrap on, lines break at spaces to fit the current width and the preferred
 * width is 0.
 */
public class Label extends Widget {
    public static class LabelStyle {
        public BitmapFont font;
        public Color fontColor;

        public LabelStyle() {}

        public LabelStyle(BitmapFont font, Color fontColor) {
            this.font = font;
            this.fontColor = fontColor;
        }
    }

    private final GlyphLayout layout = new GlyphLayout();
    private Label.LabelStyle style;
    private String text = "";
    private int alignment = 8;
    private boolean wrap;
    private float fontScale = 1;

    public Label(CharSequence text, Label.LabelStyle style) {
        setStyle(style);
        setText(text);
        setSize(getPrefWidth(), getPrefHeight());
    }

    public void setStyle(Label.LabelStyle style) {
        if (style == null) throw new IllegalArgumentException("style cannot be null.");
        if (style.font == null) throw new IllegalArgumentException("Missing LabelStyle font.");
        this.style = style;
    }

    /** setText: the size stays until the label is packed. */
    public void setText(CharSequence text) { this.text = text == null ? "" : text.toString(); }

    public String getText() { return text; }

    public void setText(int value) { setText(Integer.toString(value)); }

    /** setAlignment: where the text sits in the label (1 center, 8 left, 16 right, 2 top, 4 bottom). */
    public void setAlignment(int alignment) { this.alignment = alignment; }

    public void setWrap(boolean wrap) { this.wrap = wrap; }

    /** Scales the font so that a line is the given number of pixels high. */
    public void setFontSize(float size) { fontScale = size / style.font.getLineHeight(); }

    @Override
    public float getPrefWidth() {
        if (wrap) return 0;
        layout.setText(style.font, text, null, 0, alignment, false);
        return layout.width * fontScale;
    }

    @Override
    public float getPrefHeight() {
        BitmapFont font = style.font;
        layout.setText(font, text, null, getWidth() / fontScale, alignment, wrap);
        float textHeight = layout.height > 0 ? layout.height : font.getCapHeight();
        return (textHeight + font.getLineHeight() - font.getCapHeight()) * fontScale;
    }
}
