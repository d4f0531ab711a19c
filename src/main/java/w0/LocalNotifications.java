package w0;

/**
 * Local notifications shown by the platform after a delay.
 */
public interface LocalNotifications {
    void scheduleNotification(int index, String title, String message, long time);

    void checkState();
}
