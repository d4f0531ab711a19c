// Engine stand-in: libGDX Game, an ApplicationListener that hands its calls to the current Screen.
package com.badlogic.gdx;

public abstract class Game implements ApplicationListener {
    private Screen current;

    /** setScreen: hides the old screen, shows the new one and sizes it to the window. */
    public void setScreen(Screen next) {
        if (current != null) current.hide();
        current = next;
        if (current != null) {
            current.show();
            current.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }

    public Screen getScreen() {
        return current;
    }

    @Override
    public void render() {
        if (current != null) current.render(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void resize(int width, int height) {
        if (current != null) current.resize(width, height);
    }

    @Override
    public void pause() {
        if (current != null) current.pause();
    }

    @Override
    public void resume() {
        if (current != null) current.resume();
    }

    @Override
    public void dispose() {
        if (current != null) current.hide();
    }
}
