// Engine stand-in: libGDX Animation: key frames shown for a fixed time each, played once or looped.
package t;

import java.util.Arrays;

public class a_2<T> {
    /** PlayMode */
    public enum b_2 { NORMAL, LOOP }

    private final T[] keyFrames;
    private final float frameDuration;
    private b_2 playMode = b_2.NORMAL;

    @SafeVarargs
    public a_2(float frameDuration, T... keyFrames) {
        this.frameDuration = frameDuration;
        this.keyFrames = Arrays.copyOf(keyFrames, keyFrames.length);
    }

    /** setPlayMode */
    public void g(b_2 mode) {
        playMode = mode;
    }

    /** getKeyFrame(stateTime, looping): looping overrides the play mode for this call. */
    public T c(float stateTime, boolean looping) {
        return frameAt(stateTime, looping ? b_2.LOOP : b_2.NORMAL);
    }

    public T getKeyFrame(float stateTime, boolean looping) {
        return c(stateTime, looping);
    }

    /** getKeyFrame(stateTime) in the current play mode. */
    public T b(float stateTime) {
        return frameAt(stateTime, playMode);
    }

    public T frameAt(float stateTime) {
        return b(stateTime);
    }

    private T frameAt(float stateTime, b_2 mode) {
        if (keyFrames.length == 1) return keyFrames[0];
        int frame = (int) (stateTime / frameDuration);
        frame = mode == b_2.LOOP ? frame % keyFrames.length : Math.min(keyFrames.length - 1, frame);
        return keyFrames[Math.max(0, frame)];
    }

    /** getAnimationDuration */
    public float a() {
        return keyFrames.length * frameDuration;
    }

    public float duration() {
        return a();
    }

    public T[] getKeyFrames() {
        return keyFrames;
    }
}
