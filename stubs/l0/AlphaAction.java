// Engine stand-in: libGDX AlphaAction (scene2d.actions), plain: fades the actor's colour alpha.
package l0;

public class AlphaAction extends TemporalAction {
    private final float end;
    private float start;

    AlphaAction(float alpha, float duration) {
        end = alpha;
        this.duration = duration;
    }

    @Override
    protected void begin() { start = target.getColor().a; }

    @Override
    protected void update(float percent) {
        s.b_2 c = target.getColor();
        c.set(c.r, c.g, c.b, start + (end - start) * percent);
    }
}
