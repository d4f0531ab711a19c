// Engine stand-in: libGDX ApplicationListener (create, resize, render, pause, resume, dispose).
package k;

public interface ApplicationListener {
    /** create */
    void b();

    void resize(int width, int height);

    void render();

    void pause();

    void resume();

    void dispose();
}
