// Engine stand-in: libGDX Sound (short effect, loaded whole).
package o;

public interface b_2 {
    /** play(volume): returns an id for the playing instance. */
    long u(float volume);

    void dispose();
}
