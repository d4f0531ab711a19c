// Engine stand-in: libGDX ChangeListener (scene2d.utils), plain.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public abstract class ChangeListener implements EventListener {
    /** Fired by a widget whose value or state changed (widgets call {@code actor.fire(new ChangeEvent())}). */
    public static class ChangeEvent extends Event {}

    @Override
    public boolean handle(Event event) {
        if (!(event instanceof ChangeEvent)) return false;
        changed((ChangeEvent) event, event.getTarget());
        return false;
    }

    public abstract void changed(ChangeEvent event, Actor actor);
}
