// Engine stand-in: libGDX ScaleToAction (scene2d.actions), plain.
package com.badlogic.gdx.scenes.scene2d.actions;

public class ScaleToAction extends TemporalAction {
    private final float endX, endY;
    private float startX, startY;

    /**
     * Unlike libGDX, which builds it empty and sets scale and duration through setters.
     */
    ScaleToAction(float x, float y, float duration) {
        endX = x;
        endY = y;
        this.duration = duration;
    }

    @Override
    protected void begin() {
        startX = target.getScaleX();
        startY = target.getScaleY();
    }

    @Override
    protected void update(float percent) {
        target.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
