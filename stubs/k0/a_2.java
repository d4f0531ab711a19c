// Engine stand-in: libGDX Action (scene2d), plain.
package k0;

public abstract class a_2 {
    protected b_2 actor, target;

    /** Advances the action; true when it is finished. */
    public abstract boolean act(float delta);

    /** Sets the action back to its start so that it can run again. */
    public void restart() {}

    public void setActor(b_2 actor) {
        this.actor = actor;
        if (target == null) target = actor;
    }
}
