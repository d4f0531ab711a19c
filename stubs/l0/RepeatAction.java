// Engine stand-in: libGDX RepeatAction (scene2d.actions), plain: runs its action a number of times (-1: forever).
package l0;

public class RepeatAction extends k0.a_2 {
    public static final int FOREVER = -1;

    private final k0.a_2 action;
    private final int repeatCount;
    private int executedCount;

    RepeatAction(int count, k0.a_2 action) {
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
    public void setActor(k0.b_2 actor) {
        action.setActor(actor);
        super.setActor(actor);
    }
}
