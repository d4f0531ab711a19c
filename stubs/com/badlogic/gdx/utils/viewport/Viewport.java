// Engine stand-in: libGDX Viewport: world size, the screen rectangle it covers, its camera, project/unproject.
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public abstract class Viewport {
    protected final OrthographicCamera camera;
    protected float worldWidth, worldHeight;
    protected int screenX, screenY, screenWidth, screenHeight;

    protected Viewport(OrthographicCamera camera, float worldWidth, float worldHeight) {
        this.camera = camera;
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }

    /** update: fits the world to a screen of this size, then applies. */
    public abstract void update(int screenWidth, int screenHeight, boolean centerCamera);

    /** apply: the camera shows the world size, centred on it when asked. */
    public void apply(boolean centerCamera) {
        camera.viewportWidth = worldWidth;
        camera.viewportHeight = worldHeight;
        if (centerCamera) camera.position.set(worldWidth / 2, worldHeight / 2, 0);
        camera.update();
    }

    public OrthographicCamera getCamera() {
        return camera;
    }

    public float getWorldWidth() {
        return worldWidth;
    }

    public float getWorldHeight() {
        return worldHeight;
    }

    public int getScreenY() { return screenY; }

    public int getScreenHeight() { return screenHeight; }

    /** Screen pixels (y down) to world coordinates. */
    public Vector3 unproject(Vector3 screen) {
        return camera.unproject(screen, screenX, screenY, screenWidth, screenHeight);
    }

    /** World coordinates to screen pixels (y up). */
    public Vector3 project(Vector3 world) {
        return camera.project(world, screenX, screenY, screenWidth, screenHeight);
    }
}
