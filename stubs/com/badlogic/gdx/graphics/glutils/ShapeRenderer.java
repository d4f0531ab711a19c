// Engine stand-in: libGDX ShapeRenderer: keeps colour, projection, shape type and begin/end state; drawing is a no-op.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class ShapeRenderer {
    public enum ShapeType { Point, Line, Filled }

    private final Color color = new Color(1, 1, 1, 1);
    private final Matrix4 projection = new Matrix4();
    private ShapeRenderer.ShapeType shapeType;
    private boolean autoShapeType;

    public void setAutoShapeType(boolean auto) {
        autoShapeType = auto;
    }

    public void begin(ShapeRenderer.ShapeType type) {
        if (shapeType != null) throw new IllegalStateException("Call end() before beginning a new shape batch.");
        shapeType = type;
    }

    public void end() {
        shapeType = null;
    }

    public void setColor(Color c) {
        color.set(c);
    }

    public void setProjectionMatrix(Matrix4 matrix) {
        projection.set(matrix);
    }

    /**
     * Empty here; libGDX's dispose releases the renderer's mesh and shader.
     */
    public void dispose() {
    }
}
