// Engine stand-in: libGDX Application (the running backend).
package com.badlogic.gdx;

public interface Application {
    enum ApplicationType { Android, Desktop, HeadlessDesktop, Applet, WebGL, iOS }

    ApplicationType getType();

    /** postRunnable: runs the runnable on the render thread before the next frame. */
    void postRunnable(Runnable runnable);

    Preferences getPreferences(String name);

    void setLogLevel(int level);

    void exit();
}
