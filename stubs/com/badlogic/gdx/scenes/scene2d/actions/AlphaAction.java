// Engine stand-in: libGDX AlphaAction (scene2d.actions), plain: fades the actor's colour alpha.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.graphics.Color;

/**
 * Always fades the actor's own colour, whereas libGDX's AlphaAction can be given another Color to
 * fade.
 */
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
        Color c = target.getColor();
        c.set(c.r, c.g, c.b, start + (end - start) * percent);
    }
}
