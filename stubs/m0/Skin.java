// Engine stand-in: libGDX Skin (scene2d.ui), plain: resources stored by name and type.
package m0;

import java.util.HashMap;
import java.util.Map;

import n0.Drawable;
import t.BitmapFont;
import t.TextureAtlas;
import t.n_2;

/** Named resources of each type; asking for a name that is not there is an error, as in the engine. */
public class Skin {
    private final Map<Class<?>, Map<String, Object>> resources = new HashMap<>();

    /** add */
    public void e(String name, Object resource, Class<?> type) {
        if (name == null) throw new IllegalArgumentException("name cannot be null.");
        if (resource == null) throw new IllegalArgumentException("resource cannot be null.");
        resources.computeIfAbsent(type, k -> new HashMap<>()).put(name, resource);
    }

    /** addRegions: each region of the atlas as a TextureRegion under its name (with "_index" when indexed). */
    public void f(TextureAtlas atlas) {
        for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
            String name = region.index == -1 ? region.name : region.name + "_" + region.index;
            e(name, region, n_2.class);
        }
    }

    private <T> T optional(String name, Class<T> type) {
        Map<String, Object> byName = resources.get(type);
        return byName == null ? null : type.cast(byName.get(name));
    }

    private <T> T get(String name, Class<T> type) {
        T resource = optional(name, type);
        if (resource == null) throw new o0.l_2("No " + type.getName() + " registered with name: " + name);
        return resource;
    }

    /** getRegion */
    public n_2 C(String name) { return get(name, n_2.class); }

    public n_2 getRegion(String name) { return C(name); }

    /** getFont */
    public BitmapFont s(String name) { return get(name, BitmapFont.class); }

    public BitmapFont getFont(String name) { return s(name); }

    /** getDrawable: a region of that name becomes (and stays) a TextureRegionDrawable. */
    public Drawable r(String name) {
        Drawable drawable = optional(name, Drawable.class);
        if (drawable != null) return drawable;
        n_2 region = optional(name, n_2.class);
        if (region == null) throw new o0.l_2("No Drawable, NinePatch, TextureRegion, Texture, or Sprite registered with name: " + name);
        drawable = new n0.l_2(region);
        e(name, drawable, Drawable.class);
        return drawable;
    }

    /** newDrawable(name, tint): a new drawable of the same picture; the tint is not kept, as nothing is drawn. */
    public Drawable M(String name, s.b_2 tint) {
        Drawable drawable = r(name);
        if (drawable instanceof n0.i) return new n0.i(((n0.i) drawable).getPatch());
        if (drawable instanceof n0.l_2) return new n0.l_2(((n0.l_2) drawable).getRegion());
        throw new o0.l_2("Unable to copy drawable: " + name);
    }

    /** dispose: the fonts it holds. */
    public void dispose() {
        Map<String, Object> fonts = resources.get(BitmapFont.class);
        if (fonts != null) for (Object font : fonts.values()) ((BitmapFont) font).dispose();
    }
}
