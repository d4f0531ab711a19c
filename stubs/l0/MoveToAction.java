// Engine stand-in: libGDX MoveToAction (scene2d.actions), plain.
package l0;

public class MoveToAction extends TemporalAction {
    private final float endX, endY;
    private float startX, startY;

    MoveToAction(float x, float y, float duration, h0.f_2 interpolation) {
        endX = x;
        endY = y;
        this.duration = duration;
        this.interpolation = interpolation;
    }

    @Override
    protected void begin() {
        startX = target.J();
        startY = target.L();
    }

    @Override
    protected void update(float percent) {
        target.l0(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
