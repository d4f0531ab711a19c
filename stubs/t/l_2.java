// Engine stand-in: libGDX SpriteBatch: keeps colour, projection and begin/end state; drawing is a no-op.
package t;

import com.badlogic.gdx.math.Matrix4;

import f0.ShaderProgram;
import s.Texture;
import s.b_2;

public class l_2 {
    /** renderCalls: batches drawn since begin (one per end here). */
    public int v;
    private final b_2 color = new b_2(1, 1, 1, 1);
    private final Matrix4 projection = new Matrix4();
    private ShaderProgram shader;
    private boolean drawing;

    public l_2() {
        this(1000);
    }

    public l_2(int size) {
        if (size > 8191) throw new IllegalArgumentException("Can't have more than 8191 sprites per batch: " + size);
    }

    /** begin */
    public void G() {
        if (drawing) throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        drawing = true;
    }

    public void end() {
        if (!drawing) throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        drawing = false;
        v++;
    }

    /** setColor(Color) */
    public void y(b_2 tint) {
        color.set(tint);
    }

    public void setColor(b_2 tint) {
        y(tint);
    }

    /** setColor(r, g, b, a) */
    public void H(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public void setColor(float r, float g, float b, float a) {
        H(r, g, b, a);
    }

    /** setProjectionMatrix */
    public void I(Matrix4 matrix) {
        projection.set(matrix);
    }

    /** setShader */
    public void f(ShaderProgram program) {
        shader = program;
    }

    /** draw(texture, vertices, offset, count) */
    public void i(Texture texture, float[] vertices, int offset, int count) {
    }

    /** draw(region, x, y, width, height) */
    public void h(n_2 region, float x, float y, float width, float height) {
    }

    /** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation) */
    public void m(n_2 region, float x, float y, float originX, float originY, float width, float height,
                  float scaleX, float scaleY, float rotation) {
    }

    public void draw(n_2 region, float x, float y, float originX, float originY, float width, float height,
                     float scaleX, float scaleY, float rotation) {
        m(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    public void dispose() {
    }
}
