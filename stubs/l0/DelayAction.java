// Engine stand-in: libGDX DelayAction (scene2d.actions), plain: waits for its duration.
package l0;

public class DelayAction extends TemporalAction {
    DelayAction(float duration) { this.duration = duration; }

    @Override
    protected void update(float percent) {}
}
