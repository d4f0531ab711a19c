// Engine stand-in: libGDX InputListener (scene2d), plain.
package k0;

public class g implements d {
    /** handle: calls the method of the event's type with the position in the listener actor's coordinates. */
    @Override
    public boolean a(c e) {
        if (!(e instanceof f_2)) return false;
        f_2 ev = (f_2) e;
        switch (ev.type) {
            case keyDown: return d(ev, ev.keyCode);
            case keyUp: return f(ev, ev.keyCode);
            case keyTyped: return e(ev, ev.character);
            default: break;
        }
        float[] p = ev.toCoordinates(ev.listenerActor);
        float x = p[0], y = p[1];
        switch (ev.type) {
            case touchDown:
                boolean handled = i(ev, x, y, ev.pointer, ev.button);
                if (handled && ev.stage != null) ev.stage.addTouchFocus(this, ev.listenerActor, ev.target, ev.pointer, ev.button);
                return handled;
            case touchUp: k(ev, x, y, ev.pointer, ev.button); return true;
            case touchDragged: j(ev, x, y, ev.pointer); return true;
            case enter: b(ev, x, y, ev.pointer, ev.relatedActor); return false;
            case exit: c(ev, x, y, ev.pointer, ev.relatedActor); return false;
            default: return false;
        }
    }

    /** enter */
    public void b(f_2 event, float x, float y, int pointer, b_2 fromActor) {}

    /** exit */
    public void c(f_2 event, float x, float y, int pointer, b_2 toActor) {}

    /** keyDown */
    public boolean d(f_2 event, int keycode) { return false; }

    /** keyTyped */
    public boolean e(f_2 event, char character) { return false; }

    /** keyUp */
    public boolean f(f_2 event, int keycode) { return false; }

    /** touchDown */
    public boolean i(f_2 event, float x, float y, int pointer, int button) { return false; }

    /** touchDragged */
    public void j(f_2 event, float x, float y, int pointer) {}

    /** touchUp */
    public void k(f_2 event, float x, float y, int pointer, int button) {}
}
