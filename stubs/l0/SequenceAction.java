// Engine stand-in: libGDX SequenceAction (scene2d.actions), plain: runs its actions one after another.
package l0;

import java.util.List;

public class SequenceAction extends k0.a_2 {
    private final List<k0.a_2> actions;
    private int index;

    SequenceAction(k0.a_2... actions) { this.actions = List.of(actions); }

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
        for (k0.a_2 a : actions) a.restart();
    }

    @Override
    public void setActor(k0.b_2 actor) {
        for (k0.a_2 a : actions) a.setActor(actor);
        super.setActor(actor);
    }
}
