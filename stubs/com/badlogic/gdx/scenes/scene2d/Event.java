// Engine stand-in: libGDX Event (scene2d), plain.
package com.badlogic.gdx.scenes.scene2d;

/**
 * No bubbles or capture flags, unlike libGDX's Event.
 */
public class Event {
    Stage stage;
    Actor target, listenerActor;
    boolean handled, stopped, cancelled;

    public void handle() { handled = true; }

    public void stop() { stopped = true; }

    public void cancel() { cancelled = true; stopped = true; handled = true; }

    public Stage getStage() { return stage; }

    public Actor getTarget() { return target; }

    public Actor getListenerActor() { return listenerActor; }
}
