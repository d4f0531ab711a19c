// Engine stand-in: libGDX TextureRegion: a rectangle of a texture with its UV coordinates.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
    protected Texture texture;
    protected float u, v, u2, v2;
    protected int regionWidth, regionHeight;

    public TextureRegion() {
    }

    public TextureRegion(Texture texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        setRegion(texture, x, y, width, height);
    }

    public TextureRegion(TextureRegion region) {
        texture = region.texture;
        u = region.u;
        v = region.v;
        u2 = region.u2;
        v2 = region.v2;
        regionWidth = region.regionWidth;
        regionHeight = region.regionHeight;
    }

    public void setRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        // A zero-sized texture is treated as one pixel wide or high here; libGDX divides by the
        // real size.
        float w = Math.max(1, texture.getWidth()), h = Math.max(1, texture.getHeight());
        u = x / w;
        v = y / h;
        u2 = (x + width) / w;
        v2 = (y + height) / h;
        regionWidth = Math.abs(width);
        regionHeight = Math.abs(height);
    }

    public Texture getTexture() {
        return texture;
    }

    public int getRegionWidth() {
        return regionWidth;
    }

    public int getRegionHeight() {
        return regionHeight;
    }

    public float getU() {
        return u;
    }

    public float getU2() {
        return u2;
    }

    public float getV() {
        return v;
    }

    public float getV2() {
        return v2;
    }
}
