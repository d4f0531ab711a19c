// Engine stand-in: libGDX SequenceAction (scene2d.actions), plain: runs its actions one after another.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.List;

public class SequenceAction extends Action {
    private final List<Action> actions;
    private int index;

    SequenceAction(Action... actions) { this.actions = List.of(actions); }

    @Override
    public boolean act(float delta) {
        if (index >= actions.size()) return true;
        if (actions.get(index).act(delta)) {
            if (actor == null) return true; // the actor was removed by the action
            index++;
            return index >= actions.size();
        }
        return false;
    }

    @Override
    public void restart() {
        index = 0;
        for (Action a : actions) a.restart();
    }

    @Override
    public void setActor(Actor actor) {
        for (Action a : actions) a.setActor(actor);
        super.setActor(actor);
    }
}
