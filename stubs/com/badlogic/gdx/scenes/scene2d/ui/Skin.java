// Engine stand-in: libGDX Skin (scene2d.ui), plain: resources stored by name and type.
package com.badlogic.gdx.scenes.scene2d.ui;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** Named resources of each type; asking for a name that is not there is an error, as in the engine. */
public class Skin {
    private final Map<Class<?>, Map<String, Object>> resources = new HashMap<>();

    public void add(String name, Object resource, Class<?> type) {
        if (name == null) throw new IllegalArgumentException("name cannot be null.");
        if (resource == null) throw new IllegalArgumentException("resource cannot be null.");
        resources.computeIfAbsent(type, k -> new HashMap<>()).put(name, resource);
    }

    /** addRegions: each region of the atlas as a TextureRegion under its name (with "_index" when indexed). */
    public void addRegions(TextureAtlas atlas) {
        for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
            String name = region.index == -1 ? region.name : region.name + "_" + region.index;
            add(name, region, TextureRegion.class);
        }
    }

    private <T> T optional(String name, Class<T> type) {
        Map<String, Object> byName = resources.get(type);
        return byName == null ? null : type.cast(byName.get(name));
    }

    private <T> T get(String name, Class<T> type) {
        T resource = optional(name, type);
        if (resource == null) throw new GdxRuntimeException("No " + type.getName() + " registered with name: " + name);
        return resource;
    }

    public TextureRegion getRegion(String name) { return get(name, TextureRegion.class); }

    public BitmapFont getFont(String name) { return get(name, BitmapFont.class); }

    /** getDrawable: a region of that name becomes (and stays) a TextureRegionDrawable. */
    public Drawable getDrawable(String name) {
        Drawable drawable = optional(name, Drawable.class);
        if (drawable != null) return drawable;
        TextureRegion region = optional(name, TextureRegion.class);
        if (region == null) throw new GdxRuntimeException("No Drawable, NinePatch, TextureRegion, Texture, or Sprite registered with name: " + name);
        drawable = new TextureRegionDrawable(region);
        add(name, drawable, Drawable.class);
        return drawable;
    }

    /** newDrawable(name, tint): a new drawable of the same picture; the tint is not kept, as nothing is drawn. */
    public Drawable newDrawable(String name, Color tint) {
        Drawable drawable = getDrawable(name);
        if (drawable instanceof NinePatchDrawable) return new NinePatchDrawable(((NinePatchDrawable) drawable).getPatch());
        if (drawable instanceof TextureRegionDrawable) return new TextureRegionDrawable(((TextureRegionDrawable) drawable).getRegion());
        throw new GdxRuntimeException("Unable to copy drawable: " + name);
    }

    /** dispose: the fonts it holds. */
    public void dispose() {
        Map<String, Object> fonts = resources.get(BitmapFont.class);
        if (fonts != null) for (Object font : fonts.values()) ((BitmapFont) font).dispose();
    }
}
