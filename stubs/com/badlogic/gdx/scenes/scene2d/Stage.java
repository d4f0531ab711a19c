// Engine stand-in: libGDX Stage (scene2d), plain: routes input to actors, draws nothing.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

public class Stage implements InputProcessor {
    /** A listener that took a touch down and receives that pointer's drags and touch up. */
    static final class TouchFocus {
        InputListener listener;
        Actor listenerActor, target;
        int pointer, button;
    }

    private static final int POINTERS = 20;

    private final Viewport viewport;
    private final Group root = new Group();
    private final ArrayList<TouchFocus> touchFocuses = new ArrayList<>();
    private final boolean[] pointerTouched = new boolean[POINTERS];
    private final int[] pointerScreenX = new int[POINTERS], pointerScreenY = new int[POINTERS];
    private final Actor[] pointerOver = new Actor[POINTERS];
    private Actor keyboardFocus, scrollFocus;

    /** The batch is not kept: nothing is drawn. */
    public Stage(Viewport viewport, SpriteBatch batch) {
        this.viewport = viewport;
        root.setStage(this);
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }

    public Group getRoot() { return root; }

    public Viewport getViewport() { return viewport; }

    public void addActor(Actor actor) { root.addActor(actor); }

    /** act: every actor's actions, and enter/exit for the pointers that are down or were just lifted. */
    public void act(float delta) {
        // Only pressed pointers get enter and exit here; libGDX also tracks the desktop mouse from
        // mouseMoved.
        for (int p = 0; p < POINTERS; p++) {
            Actor last = pointerOver[p];
            if (pointerTouched[p]) {
                pointerOver[p] = fireEnterAndExit(last, pointerScreenX[p], pointerScreenY[p], p);
            } else if (last != null) {
                pointerOver[p] = null;
                float[] s = screenToStage(pointerScreenX[p], pointerScreenY[p]);
                InputEvent ev = inputEvent(InputEvent.Type.exit, s[0], s[1], p, 0);
                ev.relatedActor = last;
                last.fire(ev);
            }
        }
        root.act(delta);
    }

    private Actor fireEnterAndExit(Actor last, int screenX, int screenY, int pointer) {
        float[] s = screenToStage(screenX, screenY);
        Actor over = hit(s[0], s[1], true);
        if (over == last) return last;
        if (last != null) {
            InputEvent ev = inputEvent(InputEvent.Type.exit, s[0], s[1], pointer, 0);
            ev.relatedActor = over;
            last.fire(ev);
        }
        if (over != null) {
            InputEvent ev = inputEvent(InputEvent.Type.enter, s[0], s[1], pointer, 0);
            ev.relatedActor = last;
            over.fire(ev);
        }
        return over;
    }

    /** draw: nothing is drawn. */
    public void draw() {}

    /** clear: removes every actor and all focus. */
    public void clear() {
        unfocusAll();
        root.clear();
    }

    public void dispose() { clear(); }

    /** The deepest touchable, visible actor at the stage point, children on top first. */
    public Actor hit(float stageX, float stageY, boolean touchable) {
        float[] p = root.parentToLocal(stageX, stageY);
        return root.hit(p[0], p[1], touchable);
    }

    /** Screen pixels (y down) to stage coordinates, through the viewport. */
    private float[] screenToStage(float screenX, float screenY) {
        Vector3 v = viewport.unproject(new Vector3().set(screenX, screenY, 0));
        return new float[] {v.x, v.y};
    }

    private InputEvent inputEvent(InputEvent.Type type, float stageX, float stageY, int pointer, int button) {
        InputEvent ev = new InputEvent(type);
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
        // No viewport-bounds check here; libGDX ignores a touch down outside the viewport's screen
        // area.
        if (pointer < 0 || pointer >= POINTERS) return false;
        pointerTouched[pointer] = true;
        pointerScreenX[pointer] = screenX;
        pointerScreenY[pointer] = screenY;
        float[] s = screenToStage(screenX, screenY);
        Actor target = hit(s[0], s[1], true);
        if (target == null) {
            if (root.touchable != Touchable.enabled) return false;
            target = root;
        }
        InputEvent ev = inputEvent(InputEvent.Type.touchDown, s[0], s[1], pointer, button);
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
            fire(focus, inputEvent(InputEvent.Type.touchDragged, s[0], s[1], pointer, 0));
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
            fire(focus, inputEvent(InputEvent.Type.touchUp, s[0], s[1], pointer, button));
            any = true;
        }
        return any;
    }

    /** Hands a touch to the listener that took its touch-down. */
    private static void fire(TouchFocus focus, InputEvent ev) {
        ev.target = focus.target;
        ev.listenerActor = focus.listenerActor;
        if (focus.listener.handle(ev)) ev.handle();
    }

    @Override
    public boolean keyDown(int keyCode) { return key(InputEvent.Type.keyDown, keyCode, (char) 0); }

    @Override
    public boolean keyUp(int keyCode) { return key(InputEvent.Type.keyUp, keyCode, (char) 0); }

    @Override
    public boolean keyTyped(char character) { return key(InputEvent.Type.keyTyped, 0, character); }

    private boolean key(InputEvent.Type type, int keyCode, char character) {
        Actor target = keyboardFocus == null ? root : keyboardFocus;
        InputEvent ev = inputEvent(type, 0, 0, 0, 0);
        ev.keyCode = keyCode;
        ev.character = character;
        target.fire(ev);
        return ev.handled;
    }

    // ---- focus

    void addTouchFocus(InputListener listener, Actor listenerActor, Actor target, int pointer, int button) {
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
    public void cancelTouchFocusExcept(InputListener listener, Actor listenerActor) {
        cancelTouchFocus(f -> f.listener != listener || f.listenerActor != listenerActor);
    }

    private void cancelTouchFocus(java.util.function.Predicate<TouchFocus> which) {
        for (TouchFocus focus : new ArrayList<>(touchFocuses)) {
            if (!which.test(focus) || !touchFocuses.remove(focus)) continue;
            fire(focus, inputEvent(InputEvent.Type.touchUp, Integer.MIN_VALUE, Integer.MIN_VALUE, focus.pointer, focus.button));
        }
    }

    /** Cancels the touch focus and drops the other focus held by the actor or its descendants. */
    public void unfocus(Actor actor) {
        cancelTouchFocus(f -> f.listenerActor.isDescendantOf(actor) || f.target.isDescendantOf(actor));
        if (scrollFocus != null && scrollFocus.isDescendantOf(actor)) scrollFocus = null;
        if (keyboardFocus != null && keyboardFocus.isDescendantOf(actor)) keyboardFocus = null;
        for (int p = 0; p < POINTERS; p++) if (pointerOver[p] != null && pointerOver[p].isDescendantOf(actor)) pointerOver[p] = null;
    }

    /** unfocusAll: scroll focus, keyboard focus and touch focus. */
    public void unfocusAll() {
        scrollFocus = null;
        keyboardFocus = null;
        cancelTouchFocusExcept(null, null);
    }

    /**
     * Just stores the actor here; libGDX fires focus-out and focus-in events, which a listener can
     * cancel, making it return false.
     */
    public boolean setKeyboardFocus(Actor actor) {
        keyboardFocus = actor;
        return true;
    }

    public Actor getKeyboardFocus() { return keyboardFocus; }

    /**
     * Likewise stores it without the focus events libGDX fires.
     */
    public boolean setScrollFocus(Actor actor) {
        scrollFocus = actor;
        return true;
    }
}
