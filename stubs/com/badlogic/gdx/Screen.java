// Engine stand-in: libGDX Screen.
package com.badlogic.gdx;

public interface Screen {
    void show();

    void render(float delta);

    void resize(int width, int height);

    void pause();

    void resume();

    void hide();

    /**
     * Abstract in libGDX.
     */
    default void dispose() {
    }
}
