// Engine stand-in: libGDX AndroidMusic. Reads the named file (a missing file is an error); keeps play state, volume and looping, no output.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

public class AndroidMusic implements Music {
    private final AsynchronousAndroidAudio audio;
    private boolean playing, looping;
    private float volume = 1;

    AndroidMusic(AsynchronousAndroidAudio audio, FileHandle file) {
        this.audio = audio;
        file.readBytes();
    }

    @Override
    public void play() { playing = true; }

    @Override
    public void pause() { playing = false; }

    @Override
    public void stop() { playing = false; }

    @Override
    public boolean isPlaying() { return playing; }

    @Override
    public void setLooping(boolean looping) { this.looping = looping; }

    @Override
    public boolean isLooping() { return looping; }

    @Override
    public void setVolume(float volume) { this.volume = volume; }

    @Override
    public float getVolume() { return volume; }

    @Override
    public void dispose() {
        playing = false;
        audio.forget(this);
    }
}
