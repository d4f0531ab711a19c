package app.crane.ui;

/**
 * An open popup or overlay. Each one adds itself to GameApp.openScreens while it is shown;
 * the back key and the tutorial close the one on top.
 */
public interface Screen {
    /** Closes the popup and removes it from GameApp.openScreens. */
    void close();
}
