// Engine stand-in: libGDX RepeatAction (scene2d.actions), plain: runs its action a number of times (-1: forever).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Has no finish method, whereas libGDX's RepeatAction can be told to stop after the current run.
 */
public class RepeatAction extends Action {
    public static final int FOREVER = -1;

    private final Action action;
    private final int repeatCount;
    private int executedCount;

    RepeatAction(int count, Action action) {
        repeatCount = count;
        this.action = action;
    }

    @Override
    public boolean act(float delta) {
        if (executedCount == repeatCount) return true;
        if (action.act(delta)) {
            if (repeatCount > 0) executedCount++;
            if (executedCount == repeatCount) return true;
            action.restart();
        }
        return false;
    }

    @Override
    public void restart() {
        executedCount = 0;
        action.restart();
    }

    @Override
    public void setActor(Actor actor) {
        action.setActor(actor);
        super.setActor(actor);
    }
}
