// Engine stand-in: libGDX TemporalAction (scene2d.actions), plain.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

/** Runs over a duration; subclasses apply the (interpolated) progress in update. */
public abstract class TemporalAction extends Action {
    float duration, time;
    Interpolation interpolation;
    private boolean began, complete;

    @Override
    public boolean act(float delta) {
        if (complete) return true;
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = complete ? 1 : time / duration;
        if (interpolation != null) percent = interpolation.apply(percent);
        update(percent);
        if (complete) end();
        return complete;
    }

    @Override
    public void restart() {
        time = 0;
        began = false;
        complete = false;
    }

    /** Called before the first update. */
    protected void begin() {}

    /** Called after the last update. */
    protected void end() {}

    /** Applies the progress, 0 to 1. */
    protected abstract void update(float percent);
}
