// Engine stand-in: libGDX TextureAtlas: reads the atlas text file (pages and their regions, old or new
// format); findRegion answers the regions the file lists and null for others. No images are decoded.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds one AtlasRegion for each region entry of the text file, each tied to a Texture made only
 * from its page's size entry, and keeps them in file order, so findRegion returns the first region
 * of a name.
 */
public class TextureAtlas {
    /** A region as the atlas lists it, with its packing data. */
    public static class AtlasRegion extends TextureRegion {
        public String name;
        public int index = -1;
        public float offsetX, offsetY;
        public int packedWidth, packedHeight;
        public int originalWidth, originalHeight;
        public boolean rotate;

        public AtlasRegion(Texture texture, int x, int y, int width, int height) {
            super(texture, x, y, width, height);
            packedWidth = originalWidth = width;
            packedHeight = originalHeight = height;
        }
    }

    private final List<AtlasRegion> regions = new ArrayList<>();

    public TextureAtlas(FileHandle atlasFile) {
        try (BufferedReader reader = new BufferedReader(atlasFile.reader("UTF-8"))) {
            parse(reader);
        } catch (IOException | RuntimeException e) {
            throw new GdxRuntimeException("Error reading texture atlas file: " + atlasFile.path(), e);
        }
    }

    private void parse(BufferedReader reader) throws IOException {
        Texture page = null;
        boolean newPage = true;
        String regionName = null;
        int[] xy = null, size = null, orig = null, offset = null;
        boolean rotate = false;
        int index = -1;
        int pageWidth = 0, pageHeight = 0;
        List<String> lines = new ArrayList<>();
        for (String line; (line = reader.readLine()) != null; ) lines.add(line);
        lines.add("");
        for (String raw : lines) {
            String line = raw.trim();
            int colon = line.indexOf(':');
            if (line.isEmpty() || colon < 0) {
                if (regionName != null) {
                    add(page, regionName, xy, size, orig, offset, rotate, index);
                    regionName = null;
                }
                if (line.isEmpty()) {
                    newPage = true;
                    page = null;
                } else if (newPage) {
                    // The line naming the page image is skipped; the engine would load that image
                    // as the page texture, while here no file but the atlas is opened.
                    newPage = false;
                    pageWidth = pageHeight = 0;
                    page = null;
                } else {
                    // A page with no size entry gets a 0 by 0 texture, since no image is read to
                    // give its size.
                    if (page == null) page = new Texture(pageWidth, pageHeight);
                    regionName = line;
                    xy = size = orig = offset = null;
                    rotate = false;
                    index = -1;
                }
                continue;
            }
            String key = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (regionName == null) {
                if (key.equals("size")) {
                    int[] v = ints(value);
                    pageWidth = v[0];
                    pageHeight = v[1];
                }
                continue;
            }
            switch (key) {
                case "xy": xy = ints(value); break;
                case "size": size = ints(value); break;
                case "bounds": {
                    int[] v = ints(value);
                    xy = new int[] {v[0], v[1]};
                    size = new int[] {v[2], v[3]};
                    break;
                }
                case "orig": orig = ints(value); break;
                case "offset": offset = ints(value); break;
                case "offsets": {
                    int[] v = ints(value);
                    offset = new int[] {v[0], v[1]};
                    orig = new int[] {v[2], v[3]};
                    break;
                }
                case "rotate": rotate = value.equals("true") || value.equals("90"); break;
                case "index": index = Integer.parseInt(value); break;
                default: break;
            }
        }
    }

    private void add(Texture page, String name, int[] xy, int[] size, int[] orig, int[] offset, boolean rotate, int index) {
        if (xy == null || size == null) throw new IllegalStateException("region without xy/size: " + name);
        int width = rotate ? size[1] : size[0], height = rotate ? size[0] : size[1];
        AtlasRegion region = new AtlasRegion(page, xy[0], xy[1], width, height);
        region.name = name;
        region.index = index;
        region.rotate = rotate;
        region.packedWidth = size[0];
        region.packedHeight = size[1];
        region.originalWidth = orig != null ? orig[0] : size[0];
        region.originalHeight = orig != null ? orig[1] : size[1];
        if (offset != null) {
            region.offsetX = offset[0];
            region.offsetY = offset[1];
        }
        regions.add(region);
    }

    private static int[] ints(String value) {
        String[] parts = value.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) result[i] = Integer.parseInt(parts[i].trim());
        return result;
    }

    /** findRegion: the first region of that name, or null. */
    public AtlasRegion findRegion(String name) {
        for (AtlasRegion region : regions) {
            if (region.name.equals(name)) return region;
        }
        return null;
    }

    public List<AtlasRegion> getRegions() {
        return Collections.unmodifiableList(regions);
    }

    public void dispose() {
    }
}
