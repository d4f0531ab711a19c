// Engine stand-in: libGDX ClickListener (scene2d.utils), plain.
package n0;

import k0.b_2;
import k0.f_2;

public class d extends k0.g {
    /** Distance a touch may move from its down position and still count as over the actor. */
    private static final float TAP_SQUARE = 14;

    private int pressedPointer = -1;
    private float touchDownX = -1, touchDownY = -1;
    private boolean pressed;

    /** touchDown */
    @Override
    public boolean i(f_2 event, float x, float y, int pointer, int button) {
        if (pressed) return false;
        pressed = true;
        pressedPointer = pointer;
        touchDownX = x;
        touchDownY = y;
        return true;
    }

    /** touchDragged */
    @Override
    public void j(f_2 event, float x, float y, int pointer) {
        if (pointer != pressedPointer) return;
        pressed = q(event.getListenerActor(), x, y);
        if (!pressed) touchDownX = touchDownY = -1;
    }

    /** touchUp: clicked when the touch ends over the actor that took the touch down. */
    @Override
    public void k(f_2 event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer) return;
        if (!event.isTouchFocusCancel() && q(event.getListenerActor(), x, y)) l(event, x, y);
        pressed = false;
        pressedPointer = -1;
    }

    /** clicked: what a subclass overrides (either name). */
    public void l(f_2 event, float x, float y) { clicked(event, x, y); }

    public void clicked(f_2 event, float x, float y) {}

    /** isOver: the point (in the actor's coordinates) hits the actor or stays near the touch down. */
    public boolean q(b_2 actor, float x, float y) {
        b_2 hit = actor.hit(x, y, true);
        if (hit == null || !hit.isDescendantOf(actor)) return inTapSquare(x, y);
        return true;
    }

    private boolean inTapSquare(float x, float y) {
        if (touchDownX == -1 && touchDownY == -1) return false;
        return Math.abs(x - touchDownX) < TAP_SQUARE && Math.abs(y - touchDownY) < TAP_SQUARE;
    }
}
