// Engine stand-in: libGDX Sound (short effect, loaded whole).
package com.badlogic.gdx.audio;

public interface Sound {
    /** play(volume): returns an id for the playing instance. */
    long play(float volume);

    void dispose();
}
