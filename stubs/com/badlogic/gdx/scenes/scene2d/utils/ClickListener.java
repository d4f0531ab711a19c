// Engine stand-in: libGDX ClickListener (scene2d.utils), plain.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class ClickListener extends InputListener {
    /** Distance a touch may move from its down position and still count as over the actor. */
    private static final float TAP_SQUARE = 14;

    private int pressedPointer = -1;
    private float touchDownX = -1, touchDownY = -1;
    private boolean pressed;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pressed) return false;
        pressed = true;
        pressedPointer = pointer;
        touchDownX = x;
        touchDownY = y;
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (pointer != pressedPointer) return;
        pressed = isOver(event.getListenerActor(), x, y);
        if (!pressed) touchDownX = touchDownY = -1;
    }

    /** touchUp: clicked when the touch ends over the actor that took the touch down. */
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer) return;
        if (!event.isTouchFocusCancel() && isOver(event.getListenerActor(), x, y)) clicked(event, x, y);
        pressed = false;
        pressedPointer = -1;
    }

    /** clicked: what a subclass overrides. */
    public void clicked(InputEvent event, float x, float y) {}

    /** isOver: the point (in the actor's coordinates) hits the actor or stays near the touch down. */
    public boolean isOver(Actor actor, float x, float y) {
        Actor hit = actor.hit(x, y, true);
        if (hit == null || !hit.isDescendantOf(actor)) return inTapSquare(x, y);
        return true;
    }

    private boolean inTapSquare(float x, float y) {
        if (touchDownX == -1 && touchDownY == -1) return false;
        return Math.abs(x - touchDownX) < TAP_SQUARE && Math.abs(y - touchDownY) < TAP_SQUARE;
    }
}
