// Engine stand-in: libGDX Actions (scene2d.actions), the factory methods the game calls.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Each factory method builds a new action with new, whereas libGDX's Actions takes its actions
 * from a pool.
 */
public final class Actions {
    private Actions() {}

    public static Action delay(float duration) { return new DelayAction(duration); }

    public static Action fadeOut(float duration) { return new AlphaAction(0, duration); }

    public static Action moveBy(float amountX, float amountY, float duration) { return new MoveByAction(amountX, amountY, duration); }

    /** moveTo, at once */
    public static Action moveTo(float x, float y) { return new MoveToAction(x, y, 0, null); }

    public static Action moveTo(float x, float y, float duration, Interpolation interpolation) { return new MoveToAction(x, y, duration, interpolation); }

    /** repeat; count -1 = forever */
    public static Action repeat(int count, Action action) { return new RepeatAction(count, action); }

    public static Action scaleTo(float x, float y, float duration) { return new ScaleToAction(x, y, duration); }

    public static Action sequence(Action a, Action b) { return new SequenceAction(a, b); }

    public static Action sequence(Action a, Action b, Action c) { return new SequenceAction(a, b, c); }
}
