package app.crane.ui;

/**
 * An open popup or overlay. Each one adds itself to GameApp.pendingCallbacks while it is shown;
 * the back key and the tutorial close the one on top.
 */
public interface Screen {
    /** Closes the popup and removes it from GameApp.pendingCallbacks. */
    void close();
}
