package w0;

/**
 * Haptic feedback (the platform's vibrator): the game calls it on taps and events.
 */
public interface Haptics {
    /**
     * Vibrates once: type 0 is a short tick, type 1 a longer buzz.
     */
    void trigger(int type);
}
