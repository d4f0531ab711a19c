// Engine stand-in: libGDX ExtendViewport: keeps the whole minimum world visible and lengthens the world
// along one axis so that it fills the screen (no black bars).
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class ExtendViewport extends Viewport {
    private final float minWorldWidth, minWorldHeight;

    public ExtendViewport(float minWorldWidth, float minWorldHeight) {
        super(new OrthographicCamera(), minWorldWidth, minWorldHeight);
        this.minWorldWidth = minWorldWidth;
        this.minWorldHeight = minWorldHeight;
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        float scale = Math.min(screenWidth / minWorldWidth, screenHeight / minWorldHeight);
        float width = minWorldWidth, height = minWorldHeight;
        if (minWorldWidth * scale < screenWidth) width = screenWidth / scale;
        else if (minWorldHeight * scale < screenHeight) height = screenHeight / scale;
        worldWidth = width;
        worldHeight = height;
        screenX = 0;
        screenY = 0;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        apply(centerCamera);
    }
}
