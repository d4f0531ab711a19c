// Engine stand-in: libGDX Screen.
package k;

public interface r_2 {
    void show();

    /** render */
    void c(float delta);

    /** resize */
    void a(int width, int height);

    void pause();

    void resume();

    /** hide */
    void b();

    default void dispose() {
    }
}
