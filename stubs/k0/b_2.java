// Engine stand-in: libGDX Actor (scene2d), plain, no drawing.
package k0;

import java.util.ArrayList;

public class b_2 {
    Stage stage;
    e_2 parent;
    final ArrayList<d> listeners = new ArrayList<>();
    final ArrayList<a_2> actions = new ArrayList<>();
    String name;
    i touchable = i.enabled;
    boolean visible = true;
    float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    final s.b_2 color = new s.b_2(1, 1, 1, 1);

    // ---- actions

    /** act: runs the actions; a finished action is removed. */
    public void i(float delta) {
        if (actions.isEmpty()) return;
        for (a_2 action : new ArrayList<>(actions)) {
            if (!actions.contains(action)) continue;
            if (action.act(delta) && actions.remove(action)) action.setActor(null);
        }
    }

    /** addAction */
    public void j(a_2 action) {
        action.setActor(this);
        actions.add(action);
    }

    /** clearActions */
    public void o() {
        for (a_2 action : new ArrayList<>(actions)) action.setActor(null);
        actions.clear();
    }

    // ---- listeners and events

    /** addListener */
    public boolean l(d listener) {
        if (listeners.contains(listener)) return false;
        listeners.add(listener);
        return true;
    }

    public boolean addListener(d listener) { return l(listener); }

    /** removeListener */
    public boolean a0(d listener) { return listeners.remove(listener); }

    public java.util.List<d> getListeners() { return listeners; }

    /** clear: actions and listeners. */
    public void n() {
        o();
        listeners.clear();
    }

    /** Sends the event to this actor's listeners, then to each ancestor's, until stopped; true if cancelled. */
    public boolean fire(c event) {
        if (event.stage == null) event.stage = stage;
        event.target = this;
        for (b_2 a = this; a != null; a = a.parent) {
            a.notify(event);
            if (event.stopped) break;
        }
        return event.cancelled;
    }

    private void notify(c event) {
        if (listeners.isEmpty()) return;
        event.listenerActor = this;
        for (d listener : new ArrayList<>(listeners)) {
            if (listener.a(event)) event.handle();
        }
    }

    // ---- hit test and coordinates

    /** The deepest actor at the point (in this actor's coordinates), or null. */
    public b_2 hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable != i.enabled) return null;
        if (!visible) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    public boolean isDescendantOf(b_2 actor) {
        for (b_2 a = this; a != null; a = a.parent) if (a == actor) return true;
        return false;
    }

    /** Converts a point in the parent's coordinates to this actor's, honouring scale and rotation about the origin. */
    public float[] parentToLocal(float px, float py) {
        float dx = px - x - originX, dy = py - y - originY;
        if (rotation != 0) {
            double r = Math.toRadians(-rotation);
            float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
            float tx = dx * cos - dy * sin;
            dy = dx * sin + dy * cos;
            dx = tx;
        }
        return new float[] {dx / scaleX + originX, dy / scaleY + originY};
    }

    public float[] stageToLocal(float sx, float sy) {
        float[] p = parent == null ? new float[] {sx, sy} : parent.stageToLocal(sx, sy);
        return parentToLocal(p[0], p[1]);
    }

    // ---- scene graph

    /** remove: from the parent, if any. */
    public boolean Z() {
        return parent != null && parent.removeActor(this, true);
    }

    public boolean remove() { return Z(); }

    public e_2 getParent() { return parent; }

    void setParent(e_2 parent) { this.parent = parent; }

    public Stage getStage() { return stage; }

    /** hasKeyboardFocus */
    public boolean N() { return stage != null && stage.getKeyboardFocus() == this; }

    void setStage(Stage stage) { this.stage = stage; }

    // ---- state

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    /** setTouchable */
    public void r0(i touchable) { this.touchable = touchable; }

    public void setTouchable(i touchable) { r0(touchable); }

    /** isTouchable */
    public boolean Q() { return touchable == i.enabled; }

    public boolean isVisible() { return visible; }

    // ---- geometry

    /** getX */
    public float J() { return x; }

    public float getX() { return x; }

    /** getY */
    public float L() { return y; }

    public float getY() { return y; }

    /** getWidth */
    public float I() { return width; }

    public float getWidth() { return width; }

    /** getHeight */
    public float y() { return height; }

    public float getHeight() { return height; }

    /** setX */
    public void t0(float x) { this.x = x; }

    public void setX(float x) { t0(x); }

    /** setY */
    public void u0(float y) { this.y = y; }

    public void setY(float y) { u0(y); }

    /** setPosition */
    public void l0(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setPosition(float x, float y) { l0(x, y); }

    public void moveBy(float dx, float dy) {
        if (dx != 0 || dy != 0) l0(x + dx, y + dy);
    }

    /** setWidth */
    public void s0(float width) {
        if (this.width != width) { this.width = width; sizeChanged(); }
    }

    /** setHeight */
    public void i0(float height) {
        if (this.height != height) { this.height = height; sizeChanged(); }
    }

    /** setSize */
    public void p0(float width, float height) {
        if (this.width != width || this.height != height) { this.width = width; this.height = height; sizeChanged(); }
    }

    public void setSize(float width, float height) { p0(width, height); }

    /** Called when the size changes. */
    protected void sizeChanged() {}

    /** setOrigin(align): 1 center, 2 top, 4 bottom, 8 left, 16 right. */
    public void j0(int align) {
        originX = (align & 8) != 0 ? 0 : (align & 16) != 0 ? width : width / 2;
        originY = (align & 4) != 0 ? 0 : (align & 2) != 0 ? height : height / 2;
    }

    public void setOrigin(int align) { j0(align); }

    public float getScaleX() { return scaleX; }

    public float getScaleY() { return scaleY; }

    /** setScale */
    public void o0(float scaleX, float scaleY) { this.scaleX = scaleX; this.scaleY = scaleY; }

    /** setRotation */
    public void n0(float degrees) { rotation = degrees; }

    public void setRotation(float degrees) { n0(degrees); }

    /** rotateBy */
    public void b0(float degrees) { rotation += degrees; }

    public void rotateBy(float degrees) { b0(degrees); }

    // ---- colour

    public s.b_2 getColor() { return color; }

    /** setColor(r, g, b, a) */
    public void f0(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public void setColor(float r, float g, float b, float a) { f0(r, g, b, a); }

    /** setColor(Color) */
    public void g0(s.b_2 c) { color.set(c); }

    /** setColor(Color), as FactoryScreen names it. */
    public void setTint(s.b_2 c) { g0(c); }
}
