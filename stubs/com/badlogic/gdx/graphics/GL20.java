// Engine stand-in: libGDX GL20, the GL calls the game makes; no drawing.
package com.badlogic.gdx.graphics;

public class GL20 {
    public void glClearColor(float r, float g, float b, float a) {
    }

    public void glClear(int mask) {
    }
}
