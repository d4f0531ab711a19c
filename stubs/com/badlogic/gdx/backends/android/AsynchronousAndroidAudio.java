// Engine stand-in: libGDX AsynchronousAndroidAudio. No sound output: sounds and music load their
// files and keep their state; music that was playing is paused and resumed with the app.
package com.badlogic.gdx.backends.android;

import android.content.Context;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;

public class AsynchronousAndroidAudio implements AndroidAudio {
    private final List<AndroidMusic> musics = new ArrayList<>();
    private final List<AndroidMusic> pausedByApp = new ArrayList<>();

    /**
     * This stub ignores the context and config; the engine's audio uses them to set up its sound
     * pool and worker thread.
     */
    public AsynchronousAndroidAudio(Context context, AndroidApplicationConfiguration config) {
    }

    @Override
    public Sound newSound(FileHandle file) {
        return new AndroidSound(file);
    }

    @Override
    public Music newMusic(FileHandle file) {
        AndroidMusic music = new AndroidMusic(this, file);
        synchronized (musics) {
            musics.add(music);
        }
        return music;
    }

    void forget(AndroidMusic music) {
        synchronized (musics) {
            musics.remove(music);
            pausedByApp.remove(music);
        }
    }

    @Override
    public void pause() {
        synchronized (musics) {
            for (AndroidMusic music : musics) {
                if (music.isPlaying()) {
                    music.pause();
                    pausedByApp.add(music);
                }
            }
        }
    }

    @Override
    public void resume() {
        synchronized (musics) {
            for (AndroidMusic music : pausedByApp) music.play();
            pausedByApp.clear();
        }
    }

    @Override
    public void dispose() {
        synchronized (musics) {
            for (AndroidMusic music : new ArrayList<>(musics)) music.dispose();
        }
    }
}
