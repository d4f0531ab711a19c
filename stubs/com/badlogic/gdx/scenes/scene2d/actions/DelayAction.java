// Engine stand-in: libGDX DelayAction (scene2d.actions), plain: waits for its duration.
package com.badlogic.gdx.scenes.scene2d.actions;

public class DelayAction extends TemporalAction {
    DelayAction(float duration) { this.duration = duration; }

    @Override
    protected void update(float percent) {}
}
