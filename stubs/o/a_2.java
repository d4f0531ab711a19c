// Engine stand-in: libGDX Music (streamed track with play state, volume and looping).
package o;

public interface a_2 {
    void play();

    void pause();

    void stop();

    boolean isPlaying();

    /** setLooping */
    void q(boolean looping);

    boolean isLooping();

    void setVolume(float volume);

    float getVolume();

    void dispose();
}
