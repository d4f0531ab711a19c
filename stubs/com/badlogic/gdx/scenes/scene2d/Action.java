// Engine stand-in: libGDX Action (scene2d), plain.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
    protected Actor actor, target;

    /** Advances the action; true when it is finished. */
    public abstract boolean act(float delta);

    /** Sets the action back to its start so that it can run again. */
    public void restart() {}

    public void setActor(Actor actor) {
        this.actor = actor;
        if (target == null) target = actor;
    }
}
