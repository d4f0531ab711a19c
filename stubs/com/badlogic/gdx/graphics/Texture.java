// Engine stand-in: libGDX Texture: an image's size (taken from the atlas page that names it); no pixels, no GL.
package com.badlogic.gdx.graphics;

public class Texture {
    private final int width, height;

    public Texture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void dispose() {
    }
}
