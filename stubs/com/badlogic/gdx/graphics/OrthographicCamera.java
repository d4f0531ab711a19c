// Engine stand-in: libGDX OrthographicCamera: position, direction, up, zoom and the matrices, for real.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
    public final Vector3 position = new Vector3();
    public final Vector3 direction = new Vector3();
    public final Vector3 up = new Vector3();
    public final Matrix4 projection = new Matrix4();
    public final Matrix4 view = new Matrix4();
    /** combined: projection * view */
    public final Matrix4 combined = new Matrix4();
    public final Matrix4 invProjectionView = new Matrix4();
    public float near = 0, far = 100;
    public float viewportWidth, viewportHeight;
    public float zoom = 1;

    public OrthographicCamera() {
        direction.set(0, 0, -1);
        up.set(0, 1, 0);
    }

    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        this();
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        update();
    }

    /** update: recomputes projection, view, combined and its inverse. */
    public void update() {
        projection.setToOrtho(zoom * -viewportWidth / 2, zoom * viewportWidth / 2,
                zoom * -viewportHeight / 2, zoom * viewportHeight / 2, near, far);
        view.setToLookAt(position.x, position.y, position.z, direction.x, direction.y, direction.z, up.x, up.y, up.z);
        combined.set(projection).mul(view);
        invProjectionView.set(combined).inv();
    }

    /** setToOrtho: a w x h view with the origin at the bottom left (top left when yDown). */
    public void setToOrtho(boolean yDown, float width, float height) {
        if (yDown) {
            up.set(0, -1, 0);
            direction.set(0, 0, 1);
        } else {
            up.set(0, 1, 0);
            direction.set(0, 0, -1);
        }
        position.set(zoom * width / 2, zoom * height / 2, 0);
        viewportWidth = width;
        viewportHeight = height;
        update();
    }

    public void translate(float x, float y) {
        position.set(position.x + x, position.y + y, position.z);
    }

    /** rotate: turns the up vector by the angle (degrees) about the direction. */
    public void rotate(float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        float len = (float) Math.sqrt(direction.x * direction.x + direction.y * direction.y + direction.z * direction.z);
        float kx = direction.x / len, ky = direction.y / len, kz = direction.z / len;
        float vx = up.x, vy = up.y, vz = up.z;
        float dot = kx * vx + ky * vy + kz * vz;
        float cx = ky * vz - kz * vy, cy = kz * vx - kx * vz, cz = kx * vy - ky * vx;
        up.set(vx * cos + cx * sin + kx * dot * (1 - cos),
                vy * cos + cy * sin + ky * dot * (1 - cos),
                vz * cos + cz * sin + kz * dot * (1 - cos));
    }

    /** unproject: screen pixels (y down) over the whole window to world coordinates. */
    public Vector3 unproject(Vector3 screen) {
        return unproject(screen, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /** Screen pixels (y down) inside the given screen viewport to world coordinates. */
    public Vector3 unproject(Vector3 screen, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
        float x = screen.x - viewportX;
        float y = Gdx.graphics.getHeight() - screen.y - viewportY;
        float[] world = invProjectionView.project(2 * x / viewportWidth - 1, 2 * y / viewportHeight - 1, 2 * screen.z - 1);
        screen.set(world[0], world[1], world[2]);
        return screen;
    }

    /** World coordinates to screen pixels (y up, as the engine's project gives them). */
    public Vector3 project(Vector3 world, float viewportX, float viewportY, float viewportWidth, float viewportHeight) {
        float[] ndc = combined.project(world.x, world.y, world.z);
        world.set(viewportWidth * (ndc[0] + 1) / 2 + viewportX, viewportHeight * (ndc[1] + 1) / 2 + viewportY, (ndc[2] + 1) / 2);
        return world;
    }
}
