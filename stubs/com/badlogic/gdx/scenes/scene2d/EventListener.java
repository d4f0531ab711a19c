// Engine stand-in: libGDX EventListener (scene2d), plain.
package com.badlogic.gdx.scenes.scene2d;

public interface EventListener {
    /** handle: true when the event was handled. */
    boolean handle(Event event);
}
