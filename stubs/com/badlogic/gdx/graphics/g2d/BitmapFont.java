// Engine stand-in: libGDX BitmapFont: reads the AngelCode .fnt text file (line height, glyph sizes and
// advances, kerning) so that text can be measured; drawing is a no-op that keeps the colour.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads each trimmed line of the .fnt file into glyph sizes, advances and kerning keyed by
 * character code, then takes the cap height from the first capital letter the font has.
 */
public class BitmapFont {
    /** One character of the font, in pixels of the font file. */
    static final class Glyph {
        int width, height, xoffset, yoffset, xadvance;
        final Map<Integer, Integer> kerning = new HashMap<>();
    }

    private static final String CAP_CHARS = "MNBDCEFKAGHIJLOPQRSTUVWXZ";

    private final TextureRegion region;
    private final Map<Integer, Glyph> glyphs = new HashMap<>();
    private float lineHeight, capHeight;
    private final Color color = new Color(1, 1, 1, 1);

    public BitmapFont(FileHandle fontFile, TextureRegion region) {
        this.region = region;
        try (BufferedReader reader = new BufferedReader(fontFile.reader("UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) parseLine(line.trim());
        } catch (IOException | RuntimeException e) {
            throw new GdxRuntimeException("Error loading font file: " + fontFile.path(), e);
        }
        if (lineHeight == 0) throw new GdxRuntimeException("Invalid font file (no lineHeight): " + fontFile.path());
        capHeight = 0;
        for (char c : CAP_CHARS.toCharArray()) {
            Glyph g = glyphs.get((int) c);
            if (g != null) {
                capHeight = g.height;
                break;
            }
        }
        // This fallback takes the tallest glyph, counting glyphs of zero width or height, and the
        // font's padding is never subtracted; the engine skips empty glyphs and reduces the cap
        // height by the padding.
        if (capHeight == 0) {
            for (Glyph g : glyphs.values()) capHeight = Math.max(capHeight, g.height);
        }
    }

    private void parseLine(String line) {
        String tag = line.split("\\s+", 2)[0];
        Map<String, String> v = attributes(line);
        switch (tag) {
            case "common":
                lineHeight = Float.parseFloat(v.get("lineHeight"));
                break;
            case "char": {
                Glyph g = new Glyph();
                g.width = Integer.parseInt(v.getOrDefault("width", "0"));
                g.height = Integer.parseInt(v.getOrDefault("height", "0"));
                g.xoffset = Integer.parseInt(v.getOrDefault("xoffset", "0"));
                g.yoffset = Integer.parseInt(v.getOrDefault("yoffset", "0"));
                g.xadvance = Integer.parseInt(v.getOrDefault("xadvance", "0"));
                glyphs.put(Integer.parseInt(v.get("id")), g);
                break;
            }
            case "kerning": {
                Glyph g = glyphs.get(Integer.parseInt(v.get("first")));
                if (g != null) g.kerning.put(Integer.parseInt(v.get("second")), Integer.parseInt(v.get("amount")));
                break;
            }
            default:
                break;
        }
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> map = new HashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)").matcher(line);
        while (m.find()) map.put(m.group(1), m.group(2).replace("\"", ""));
        return map;
    }

    Glyph glyph(int ch) {
        return glyphs.get(ch);
    }

    /** Whether the font file has the character (a TextField takes only those). */
    public boolean hasGlyph(char ch) {
        return glyphs.containsKey((int) ch);
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public float getCapHeight() {
        return capHeight;
    }

    public TextureRegion getRegion() {
        return region;
    }

    public void setColor(Color c) {
        color.set(c);
    }

    public void setColor(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    /** draw(batch, text, x, y): nothing is drawn. */
    public void draw(SpriteBatch batch, CharSequence text, float x, float y) {
    }

    public void dispose() {
    }
}
