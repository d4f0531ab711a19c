// Engine stand-in: libGDX Viewport: world size, the screen rectangle it covers, its camera, project/unproject.
package r0;

import s.OrthographicCamera;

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
    public abstract void n(int screenWidth, int screenHeight, boolean centerCamera);

    /** apply: the camera shows the world size, centred on it when asked. */
    public void a(boolean centerCamera) {
        camera.viewportWidth = worldWidth;
        camera.viewportHeight = worldHeight;
        if (centerCamera) camera.a.n(worldWidth / 2, worldHeight / 2, 0);
        camera.e();
    }

    /** getCamera */
    public OrthographicCamera c() {
        return camera;
    }

    /** getWorldWidth */
    public float i() {
        return worldWidth;
    }

    /** getWorldHeight */
    public float h() {
        return worldHeight;
    }

    public int getScreenY() { return screenY; }

    public int getScreenHeight() { return screenHeight; }

    /** Screen pixels (y down) to world coordinates. */
    public h0.n_2 unproject(h0.n_2 screen) {
        return camera.unproject(screen, screenX, screenY, screenWidth, screenHeight);
    }

    /** World coordinates to screen pixels (y up). */
    public h0.n_2 project(h0.n_2 world) {
        return camera.project(world, screenX, screenY, screenWidth, screenHeight);
    }
}
