package w0;

/**
 * Native platform screens: the store's review prompt and the help page.
 */
public interface NativeScreens {
    void requestReview();

    void openHelp();
}
