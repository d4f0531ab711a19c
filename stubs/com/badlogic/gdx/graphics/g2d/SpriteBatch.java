// Engine stand-in: libGDX SpriteBatch: keeps colour, projection and begin/end state; drawing is a no-op.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
    /** renderCalls: batches drawn since begin (one per end here). */
    public int renderCalls;
    private final Color color = new Color(1, 1, 1, 1);
    private final Matrix4 projection = new Matrix4();
    private ShaderProgram shader;
    private boolean drawing;

    public SpriteBatch() {
        this(1000);
    }

    public SpriteBatch(int size) {
        if (size > 8191) throw new IllegalArgumentException("Can't have more than 8191 sprites per batch: " + size);
    }

    public void begin() {
        if (drawing) throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        drawing = true;
    }

    public void end() {
        if (!drawing) throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        drawing = false;
        // renderCalls is never reset and rises on every end, whether or not anything was drawn;
        // the engine's begin resets it to zero and counts only flushes that draw.
        renderCalls++;
    }

    public void setColor(Color tint) {
        color.set(tint);
    }

    public void setColor(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public void setProjectionMatrix(Matrix4 matrix) {
        projection.set(matrix);
    }

    public void setShader(ShaderProgram program) {
        shader = program;
    }

    public void draw(Texture texture, float[] vertices, int offset, int count) {
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
    }

    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
                  float scaleX, float scaleY, float rotation) {
    }

    public void dispose() {
    }
}
