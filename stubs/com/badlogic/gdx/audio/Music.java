// Engine stand-in: libGDX Music (streamed track with play state, volume and looping).
package com.badlogic.gdx.audio;

public interface Music {
    void play();

    void pause();

    void stop();

    boolean isPlaying();

    void setLooping(boolean looping);

    boolean isLooping();

    void setVolume(float volume);

    float getVolume();

    void dispose();
}
