// Engine stand-in: libGDX AndroidAudio, the Android backend's Audio with the lifecycle calls.
package p;

public interface e_2 extends k.Audio {
    void pause();

    void resume();

    void dispose();
}
