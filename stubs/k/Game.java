// Engine stand-in: libGDX Game, an ApplicationListener that hands its calls to the current Screen.
package k;

public abstract class Game implements ApplicationListener {
    private r_2 current;

    /** setScreen: hides the old screen, shows the new one and sizes it to the window. */
    public void e(r_2 next) {
        if (current != null) current.b();
        current = next;
        if (current != null) {
            current.show();
            current.a(i.b.getWidth(), i.b.getHeight());
        }
    }

    public void setScreen(r_2 next) {
        e(next);
    }

    /** getScreen */
    public r_2 d() {
        return current;
    }

    @Override
    public void render() {
        if (current != null) current.c(i.b.getDeltaTime());
    }

    @Override
    public void resize(int width, int height) {
        if (current != null) current.a(width, height);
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
        if (current != null) current.b();
    }
}
