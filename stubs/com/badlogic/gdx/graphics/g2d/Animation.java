// Engine stand-in: libGDX Animation: key frames shown for a fixed time each, played once or looped.
package com.badlogic.gdx.graphics.g2d;

import java.util.Arrays;

public class Animation<T> {
    public enum PlayMode { NORMAL, LOOP }

    private final T[] keyFrames;
    private final float frameDuration;
    private Animation.PlayMode playMode = Animation.PlayMode.NORMAL;

    @SafeVarargs
    public Animation(float frameDuration, T... keyFrames) {
        this.frameDuration = frameDuration;
        this.keyFrames = Arrays.copyOf(keyFrames, keyFrames.length);
    }

    public void setPlayMode(Animation.PlayMode mode) {
        playMode = mode;
    }

    /** getKeyFrame(stateTime, looping): looping overrides the play mode for this call. */
    public T getKeyFrame(float stateTime, boolean looping) {
        return frameAt(stateTime, looping ? Animation.PlayMode.LOOP : Animation.PlayMode.NORMAL);
    }

    /** getKeyFrame(stateTime) in the current play mode. */
    public T getKeyFrame(float stateTime) {
        return frameAt(stateTime, playMode);
    }

    private T frameAt(float stateTime, Animation.PlayMode mode) {
        if (keyFrames.length == 1) return keyFrames[0];
        int frame = (int) (stateTime / frameDuration);
        frame = mode == Animation.PlayMode.LOOP ? frame % keyFrames.length : Math.min(keyFrames.length - 1, frame);
        return keyFrames[Math.max(0, frame)];
    }

    public float getAnimationDuration() {
        return keyFrames.length * frameDuration;
    }

    public T[] getKeyFrames() {
        return keyFrames;
    }
}
