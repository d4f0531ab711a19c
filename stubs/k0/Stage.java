// Engine stand-in: libGDX Stage (scene2d), plain: routes input to actors, draws nothing.
package k0;

import java.util.ArrayList;

public class Stage implements k.InputProcessor {
    /** A listener that took a touch down and receives that pointer's drags and touch up. */
    static final class TouchFocus {
        g listener;
        b_2 listenerActor, target;
        int pointer, button;
    }

    private static final int POINTERS = 20;

    private final r0.Viewport viewport;
    private final e_2 root = new e_2();
    private final ArrayList<TouchFocus> touchFocuses = new ArrayList<>();
    private final boolean[] pointerTouched = new boolean[POINTERS];
    private final int[] pointerScreenX = new int[POINTERS], pointerScreenY = new int[POINTERS];
    private final b_2[] pointerOver = new b_2[POINTERS];
    private b_2 keyboardFocus, scrollFocus;

    /** The batch is not kept: nothing is drawn. */
    public Stage(r0.Viewport viewport, t.l_2 batch) {
        this.viewport = viewport;
        root.setStage(this);
        viewport.n(k.i.b.getWidth(), k.i.b.getHeight(), true);
    }

    /** getRoot */
    public e_2 c0() { return root; }

    public r0.Viewport getViewport() { return viewport; }

    /** addActor */
    public void L(b_2 actor) { root.x0(actor); }

    public void addActor(b_2 actor) { L(actor); }

    /** act: every actor's actions, and enter/exit for the pointers that are down or were just lifted. */
    public void J(float delta) {
        for (int p = 0; p < POINTERS; p++) {
            b_2 last = pointerOver[p];
            if (pointerTouched[p]) {
                pointerOver[p] = fireEnterAndExit(last, pointerScreenX[p], pointerScreenY[p], p);
            } else if (last != null) {
                pointerOver[p] = null;
                float[] s = screenToStage(pointerScreenX[p], pointerScreenY[p]);
                f_2 ev = inputEvent(f_2.Type.exit, s[0], s[1], p, 0);
                ev.relatedActor = last;
                last.fire(ev);
            }
        }
        root.i(delta);
    }

    public void act(float delta) { J(delta); }

    private b_2 fireEnterAndExit(b_2 last, int screenX, int screenY, int pointer) {
        float[] s = screenToStage(screenX, screenY);
        b_2 over = hit(s[0], s[1], true);
        if (over == last) return last;
        if (last != null) {
            f_2 ev = inputEvent(f_2.Type.exit, s[0], s[1], pointer, 0);
            ev.relatedActor = over;
            last.fire(ev);
        }
        if (over != null) {
            f_2 ev = inputEvent(f_2.Type.enter, s[0], s[1], pointer, 0);
            ev.relatedActor = last;
            over.fire(ev);
        }
        return over;
    }

    /** draw: nothing is drawn. */
    public void T() {}

    /** clear: removes every actor and all focus. */
    public void R() {
        k0();
        root.n();
    }

    public void dispose() { R(); }

    /** The deepest touchable, visible actor at the stage point, children on top first. */
    public b_2 hit(float stageX, float stageY, boolean touchable) {
        float[] p = root.parentToLocal(stageX, stageY);
        return root.hit(p[0], p[1], touchable);
    }

    /** Screen pixels (y down) to stage coordinates, through the viewport. */
    private float[] screenToStage(float screenX, float screenY) {
        h0.n_2 v = viewport.unproject(new h0.n_2().n(screenX, screenY, 0));
        return new float[] {v.a, v.b};
    }

    private f_2 inputEvent(f_2.Type type, float stageX, float stageY, int pointer, int button) {
        f_2 ev = new f_2(type);
        ev.stage = this;
        ev.stageX = stageX;
        ev.stageY = stageY;
        ev.pointer = pointer;
        ev.button = button;
        return ev;
    }

    // ---- input (InputProcessor)

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (pointer < 0 || pointer >= POINTERS) return false;
        pointerTouched[pointer] = true;
        pointerScreenX[pointer] = screenX;
        pointerScreenY[pointer] = screenY;
        float[] s = screenToStage(screenX, screenY);
        b_2 target = hit(s[0], s[1], true);
        if (target == null) {
            if (root.touchable != i.enabled) return false;
            target = root;
        }
        f_2 ev = inputEvent(f_2.Type.touchDown, s[0], s[1], pointer, button);
        target.fire(ev);
        return ev.handled;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (pointer < 0 || pointer >= POINTERS) return false;
        pointerScreenX[pointer] = screenX;
        pointerScreenY[pointer] = screenY;
        boolean any = false;
        float[] s = screenToStage(screenX, screenY);
        for (TouchFocus focus : new ArrayList<>(touchFocuses)) {
            if (focus.pointer != pointer || !touchFocuses.contains(focus)) continue;
            fire(focus, inputEvent(f_2.Type.touchDragged, s[0], s[1], pointer, 0));
            any = true;
        }
        return any;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (pointer < 0 || pointer >= POINTERS) return false;
        pointerTouched[pointer] = false;
        pointerScreenX[pointer] = screenX;
        pointerScreenY[pointer] = screenY;
        boolean any = false;
        float[] s = screenToStage(screenX, screenY);
        for (TouchFocus focus : new ArrayList<>(touchFocuses)) {
            if (focus.pointer != pointer || focus.button != button || !touchFocuses.remove(focus)) continue;
            fire(focus, inputEvent(f_2.Type.touchUp, s[0], s[1], pointer, button));
            any = true;
        }
        return any;
    }

    /** Hands a touch to the listener that took its touch-down. */
    private static void fire(TouchFocus focus, f_2 ev) {
        ev.target = focus.target;
        ev.listenerActor = focus.listenerActor;
        if (focus.listener.a(ev)) ev.handle();
    }

    @Override
    public boolean keyDown(int keyCode) { return key(f_2.Type.keyDown, keyCode, (char) 0); }

    @Override
    public boolean keyUp(int keyCode) { return key(f_2.Type.keyUp, keyCode, (char) 0); }

    @Override
    public boolean keyTyped(char character) { return key(f_2.Type.keyTyped, 0, character); }

    private boolean key(f_2.Type type, int keyCode, char character) {
        b_2 target = keyboardFocus == null ? root : keyboardFocus;
        f_2 ev = inputEvent(type, 0, 0, 0, 0);
        ev.keyCode = keyCode;
        ev.character = character;
        target.fire(ev);
        return ev.handled;
    }

    // ---- focus

    void addTouchFocus(g listener, b_2 listenerActor, b_2 target, int pointer, int button) {
        TouchFocus focus = new TouchFocus();
        focus.listener = listener;
        focus.listenerActor = listenerActor;
        focus.target = target;
        focus.pointer = pointer;
        focus.button = button;
        touchFocuses.add(focus);
    }

    /**
     * Sends touchUp (at no position) to the listeners with touch focus and drops them, except the given listener on
     * the given actor (a ScrollPane that starts a drag); null for none.
     */
    public void cancelTouchFocusExcept(g listener, b_2 listenerActor) {
        cancelTouchFocus(f -> f.listener != listener || f.listenerActor != listenerActor);
    }

    private void cancelTouchFocus(java.util.function.Predicate<TouchFocus> which) {
        for (TouchFocus focus : new ArrayList<>(touchFocuses)) {
            if (!which.test(focus) || !touchFocuses.remove(focus)) continue;
            fire(focus, inputEvent(f_2.Type.touchUp, Integer.MIN_VALUE, Integer.MIN_VALUE, focus.pointer, focus.button));
        }
    }

    /** Cancels the touch focus and drops the other focus held by the actor or its descendants. */
    public void unfocus(b_2 actor) {
        cancelTouchFocus(f -> f.listenerActor.isDescendantOf(actor) || f.target.isDescendantOf(actor));
        if (scrollFocus != null && scrollFocus.isDescendantOf(actor)) scrollFocus = null;
        if (keyboardFocus != null && keyboardFocus.isDescendantOf(actor)) keyboardFocus = null;
        for (int p = 0; p < POINTERS; p++) if (pointerOver[p] != null && pointerOver[p].isDescendantOf(actor)) pointerOver[p] = null;
    }

    /** unfocusAll: scroll focus, keyboard focus and touch focus. */
    public void k0() {
        scrollFocus = null;
        keyboardFocus = null;
        cancelTouchFocusExcept(null, null);
    }

    public boolean setKeyboardFocus(b_2 actor) {
        keyboardFocus = actor;
        return true;
    }

    public b_2 getKeyboardFocus() { return keyboardFocus; }

    /** setScrollFocus */
    public boolean i0(b_2 actor) {
        scrollFocus = actor;
        return true;
    }
}
