// Engine stand-in: libGDX Application (the running backend).
package k;

public interface Application {
    enum ApplicationType { Android, Desktop, HeadlessDesktop, Applet, WebGL, iOS }

    ApplicationType getType();

    /** postRunnable: runs the runnable on the render thread before the next frame. */
    void l(Runnable runnable);

    /** getPreferences */
    q_2 k(String name);

    /** setLogLevel */
    void u(int level);

    /** exit */
    void e();
}
