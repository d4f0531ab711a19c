// Engine stand-in: libGDX AndroidMusic. Reads the named file (a missing file is an error); keeps play state, volume and looping, no output.
package p;

public class AndroidMusic implements o.a_2 {
    private final w_2 audio;
    private boolean playing, looping;
    private float volume = 1;

    AndroidMusic(w_2 audio, r.FileHandle file) {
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
    public void q(boolean looping) { this.looping = looping; }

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
