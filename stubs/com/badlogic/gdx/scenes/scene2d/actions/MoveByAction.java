// Engine stand-in: libGDX MoveByAction (scene2d.actions), plain: moves by an amount, relative to where the actor is.
package com.badlogic.gdx.scenes.scene2d.actions;

public class MoveByAction extends TemporalAction {
    private final float amountX, amountY;
    private float lastPercent;

    MoveByAction(float amountX, float amountY, float duration) {
        this.amountX = amountX;
        this.amountY = amountY;
        this.duration = duration;
    }

    @Override
    protected void begin() { lastPercent = 0; }

    @Override
    protected void update(float percent) {
        float step = percent - lastPercent;
        target.moveBy(amountX * step, amountY * step);
        lastPercent = percent;
    }
}
