// Engine stand-in: libGDX MoveToAction (scene2d.actions), plain.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;

/**
 * Always moves the actor's bottom-left corner, whereas libGDX's MoveToAction can align by another
 * point.
 */
public class MoveToAction extends TemporalAction {
    private final float endX, endY;
    private float startX, startY;

    MoveToAction(float x, float y, float duration, Interpolation interpolation) {
        endX = x;
        endY = y;
        this.duration = duration;
        this.interpolation = interpolation;
    }

    @Override
    protected void begin() {
        startX = target.getX();
        startY = target.getY();
    }

    @Override
    protected void update(float percent) {
        target.setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
