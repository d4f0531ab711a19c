// Engine stand-in: libGDX ShapeRenderer: keeps colour, projection, shape type and begin/end state; drawing is a no-op.
package f0;

import com.badlogic.gdx.math.Matrix4;

import s.b_2;

public class ShapeRenderer {
    /** ShapeType */
    public enum a_2 { Point, Line, Filled }

    private final b_2 color = new b_2(1, 1, 1, 1);
    private final Matrix4 projection = new Matrix4();
    private a_2 shapeType;
    private boolean autoShapeType;

    /** setAutoShapeType */
    public void A(boolean auto) {
        autoShapeType = auto;
    }

    /** begin(shapeType) */
    public void c(a_2 type) {
        if (shapeType != null) throw new IllegalStateException("Call end() before beginning a new shape batch.");
        shapeType = type;
    }

    public void end() {
        shapeType = null;
    }

    /** setColor */
    public void y(b_2 c) {
        color.set(c);
    }

    /** setProjectionMatrix */
    public void I(Matrix4 matrix) {
        projection.set(matrix);
    }

    public void dispose() {
    }
}
