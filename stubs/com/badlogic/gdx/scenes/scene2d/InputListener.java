// Engine stand-in: libGDX InputListener (scene2d), plain.
package com.badlogic.gdx.scenes.scene2d;

public class InputListener implements EventListener {
    /** handle: calls the method of the event's type with the position in the listener actor's coordinates. */
    @Override
    public boolean handle(Event e) {
        if (!(e instanceof InputEvent)) return false;
        InputEvent ev = (InputEvent) e;
        switch (ev.type) {
            case keyDown: return keyDown(ev, ev.keyCode);
            case keyUp: return keyUp(ev, ev.keyCode);
            case keyTyped: return keyTyped(ev, ev.character);
            default: break;
        }
        float[] p = ev.toCoordinates(ev.listenerActor);
        float x = p[0], y = p[1];
        // No mouseMoved or scrolled events exist here; libGDX's InputListener handles those too.
        switch (ev.type) {
            case touchDown:
                boolean handled = touchDown(ev, x, y, ev.pointer, ev.button);
                if (handled && ev.stage != null) ev.stage.addTouchFocus(this, ev.listenerActor, ev.target, ev.pointer, ev.button);
                return handled;
            case touchUp: touchUp(ev, x, y, ev.pointer, ev.button); return true;
            case touchDragged: touchDragged(ev, x, y, ev.pointer); return true;
            case enter: enter(ev, x, y, ev.pointer, ev.relatedActor); return false;
            case exit: exit(ev, x, y, ev.pointer, ev.relatedActor); return false;
            default: return false;
        }
    }

    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {}

    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {}

    public boolean keyDown(InputEvent event, int keycode) { return false; }

    public boolean keyTyped(InputEvent event, char character) { return false; }

    public boolean keyUp(InputEvent event, int keycode) { return false; }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { return false; }

    public void touchDragged(InputEvent event, float x, float y, int pointer) {}

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
}
