package w0;

/**
 * Platform data and dialogs: the install data (advertising id, install referrer) read into the
 * save, and the permission dialogs that only iOS shows (tracking authorization and push
 * notifications). The iOS-only ones are reached only on iOS, so elsewhere they do nothing.
 */
public interface Platform {
    void fetchInstallData();

    /**
     * Shows the platform's tracking-information dialog; called only where
     * GameApp.hasNativeDialogs() is true.
     */
    default void showTrackingInfo() {
    }

    /**
     * Asks the player for tracking authorization (iOS App Tracking Transparency).
     */
    default void requestTracking() {
    }

    /**
     * Asks the player for permission to show notifications (iOS).
     */
    default void requestPermission() {
    }
}
