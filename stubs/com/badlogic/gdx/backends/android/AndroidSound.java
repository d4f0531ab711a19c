// Engine stand-in: libGDX AndroidSound. Reads the named file (a missing file is an error); play makes no sound.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public class AndroidSound implements Sound {
    private long plays;
    private float lastVolume;

    AndroidSound(FileHandle file) {
        file.readBytes();
    }

    @Override
    public long play(float volume) {
        lastVolume = volume;
        return ++plays;
    }

    public long getPlayCount() {
        return plays;
    }

    public float getLastVolume() {
        return lastVolume;
    }

    @Override
    public void dispose() {
    }
}
