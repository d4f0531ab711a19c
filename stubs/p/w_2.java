// Engine stand-in: libGDX AsynchronousAndroidAudio. No sound output: sounds and music load their
// files and keep their state; music that was playing is paused and resumed with the app.
package p;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class w_2 implements e_2 {
    private final List<AndroidMusic> musics = new ArrayList<>();
    private final List<AndroidMusic> pausedByApp = new ArrayList<>();

    public w_2(Context context, c_2 config) {
    }

    @Override
    public o.b_2 newSound(r.FileHandle file) {
        return new AndroidSound(file);
    }

    @Override
    public o.a_2 newMusic(r.FileHandle file) {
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
