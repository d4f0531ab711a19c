// Engine stand-in: libGDX OrthographicCamera: position, direction, up, zoom and the matrices, for real.
package s;

import com.badlogic.gdx.math.Matrix4;

public class OrthographicCamera {
    /** position */
    public final h0.n_2 a = new h0.n_2();
    /** direction */
    public final h0.n_2 b = new h0.n_2();
    /** up */
    public final h0.n_2 c = new h0.n_2();
    public final Matrix4 projection = new Matrix4();
    public final Matrix4 view = new Matrix4();
    /** combined: projection * view */
    public final Matrix4 f = new Matrix4();
    public final Matrix4 invProjectionView = new Matrix4();
    public float near = 0, far = 100;
    public float viewportWidth, viewportHeight;
    public float zoom = 1;

    public OrthographicCamera() {
        b.n(0, 0, -1);
        c.n(0, 1, 0);
    }

    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        this();
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        e();
    }

    /** update: recomputes projection, view, combined and its inverse. */
    public void e() {
        projection.setToOrtho(zoom * -viewportWidth / 2, zoom * viewportWidth / 2,
                zoom * -viewportHeight / 2, zoom * viewportHeight / 2, near, far);
        view.setToLookAt(a.a, a.b, a.c, b.a, b.b, b.c, c.a, c.b, c.c);
        f.set(projection).mul(view);
        invProjectionView.set(f).inv();
    }

    public void update() {
        e();
    }

    /** setToOrtho: a w x h view with the origin at the bottom left (top left when yDown). */
    public void g(boolean yDown, float width, float height) {
        if (yDown) {
            c.n(0, -1, 0);
            b.n(0, 0, 1);
        } else {
            c.n(0, 1, 0);
            b.n(0, 0, -1);
        }
        a.n(zoom * width / 2, zoom * height / 2, 0);
        viewportWidth = width;
        viewportHeight = height;
        e();
    }

    public void translate(float x, float y) {
        a.n(a.a + x, a.b + y, a.c);
    }

    /** rotate: turns the up vector by the angle (degrees) about the direction. */
    public void f(float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        float len = (float) Math.sqrt(b.a * b.a + b.b * b.b + b.c * b.c);
        float kx = b.a / len, ky = b.b / len, kz = b.c / len;
        float vx = c.a, vy = c.b, vz = c.c;
        float dot = kx * vx + ky * vy + kz * vz;
        float cx = ky * vz - kz * vy, cy = kz * vx - kx * vz, cz = kx * vy - ky * vx;
        c.n(vx * cos + cx * sin + kx * dot * (1 - cos),
                vy * cos + cy * sin + ky * dot * (1 - cos),
                vz * cos + cz * sin + kz * dot * (1 - cos));
    }

    /** unproject: screen pixels (y down) over the whole window to world coordinates. */
    public h0.n_2 c(h0.n_2 screen) {
        return unproject(screen, 0, 0, k.i.b.getWidth(), k.i.b.getHeight());
    }

    /** Screen pixels (y down) inside the given screen viewport to world coordinates. */
    public h0.n_2 unproject(h0.n_2 screen, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
        float x = screen.a - viewportX;
        float y = k.i.b.getHeight() - screen.b - viewportY;
        float[] world = invProjectionView.project(2 * x / viewportWidth - 1, 2 * y / viewportHeight - 1, 2 * screen.c - 1);
        screen.n(world[0], world[1], world[2]);
        return screen;
    }

    /** World coordinates to screen pixels (y up, as the engine's project gives them). */
    public h0.n_2 project(h0.n_2 world, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
        float[] ndc = f.project(world.a, world.b, world.c);
        world.n(viewportWidth * (ndc[0] + 1) / 2 + viewportX, viewportHeight * (ndc[1] + 1) / 2 + viewportY, (ndc[2] + 1) / 2);
        return world;
    }
}
