// Engine stand-in: libGDX AndroidAudio, the Android backend's Audio with the lifecycle calls.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Audio;

public interface AndroidAudio extends Audio {
    void pause();

    void resume();

    void dispose();
}
