// Engine stand-in: libGDX GlyphLayout: the width and height of a text in a BitmapFont, from the font file's
// glyph advances and kerning; lines break at '\n' and, when wrapping, between words.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class GlyphLayout {
    public float width;
    public float height;

    public GlyphLayout() {
    }

    public void setText(BitmapFont font, CharSequence text) {
        setText(font, text, null, 0, 0, false);
    }

    /** Measures the text; with wrap, lines longer than targetWidth break at spaces. Colour and alignment do not change the size. */
    public void setText(BitmapFont font, CharSequence text, Color color, float targetWidth, int halign, boolean wrap) {
        List<String> result = new ArrayList<>();
        for (String paragraph : text.toString().split("\n", -1)) {
            if (!wrap || lineWidth(font, paragraph) <= targetWidth) {
                result.add(paragraph);
                continue;
            }
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && lineWidth(font, candidate) > targetWidth) {
                    result.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(candidate);
                }
            }
            result.add(line.toString());
        }
        float max = 0;
        for (String line : result) max = Math.max(max, lineWidth(font, line));
        int lines = result.size();
        width = max;
        height = text.length() == 0 ? 0 : font.getCapHeight() + (lines - 1) * font.getLineHeight();
    }

    /** The advances of all glyphs but the last, plus the last glyph's drawn extent, plus kerning. */
    static float lineWidth(BitmapFont font, String line) {
        float x = 0, last = 0;
        BitmapFont.Glyph previous = null;
        for (int i = 0; i < line.length(); i++) {
            BitmapFont.Glyph glyph = font.glyph(line.charAt(i));
            if (glyph == null) continue;
            if (previous != null) x += previous.kerning.getOrDefault((int) line.charAt(i), 0);
            last = x + (glyph.width > 0 ? glyph.xoffset + glyph.width : glyph.xadvance);
            x += glyph.xadvance;
            previous = glyph;
        }
        return last;
    }
}
