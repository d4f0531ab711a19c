// Engine stand-in: libGDX Actor (scene2d), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;

public class Actor {
    Stage stage;
    Group parent;
    final ArrayList<EventListener> listeners = new ArrayList<>();
    final ArrayList<Action> actions = new ArrayList<>();
    String name;
    Touchable touchable = Touchable.enabled;
    boolean visible = true;
    float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    final Color color = new Color(1, 1, 1, 1);

    // ---- actions

    /** act: runs the actions; a finished action is removed. */
    public void act(float delta) {
        if (actions.isEmpty()) return;
        for (Action action : new ArrayList<>(actions)) {
            if (!actions.contains(action)) continue;
            if (action.act(delta) && actions.remove(action)) action.setActor(null);
        }
    }

    public void addAction(Action action) {
        action.setActor(this);
        actions.add(action);
    }

    public void clearActions() {
        for (Action action : new ArrayList<>(actions)) action.setActor(null);
        actions.clear();
    }

    // ---- listeners and events

    public boolean addListener(EventListener listener) {
        // No null check here; libGDX throws IllegalArgumentException for a null listener.
        if (listeners.contains(listener)) return false;
        listeners.add(listener);
        return true;
    }

    public boolean removeListener(EventListener listener) { return listeners.remove(listener); }

    public java.util.List<EventListener> getListeners() { return listeners; }

    /** clear: actions and listeners. */
    public void clear() {
        clearActions();
        listeners.clear();
    }

    /** Sends the event to this actor's listeners, then to each ancestor's, until stopped; true if cancelled. */
    public boolean fire(Event event) {
        if (event.stage == null) event.stage = stage;
        event.target = this;
        // Only bubbling runs here, always up to the root unless stopped; libGDX first notifies
        // capture listeners from the root down and bubbles only while the event allows it.
        for (Actor a = this; a != null; a = a.parent) {
            a.notify(event);
            if (event.stopped) break;
        }
        return event.cancelled;
    }

    private void notify(Event event) {
        if (listeners.isEmpty()) return;
        event.listenerActor = this;
        for (EventListener listener : new ArrayList<>(listeners)) {
            if (listener.handle(event)) event.handle();
        }
    }

    // ---- hit test and coordinates

    /** The deepest actor at the point (in this actor's coordinates), or null. */
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable != Touchable.enabled) return null;
        if (!visible) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    public boolean isDescendantOf(Actor actor) {
        for (Actor a = this; a != null; a = a.parent) if (a == actor) return true;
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
    public boolean remove() {
        return parent != null && parent.removeActor(this, true);
    }

    public Group getParent() { return parent; }

    void setParent(Group parent) { this.parent = parent; }

    public Stage getStage() { return stage; }

    public boolean hasKeyboardFocus() { return stage != null && stage.getKeyboardFocus() == this; }

    void setStage(Stage stage) { this.stage = stage; }

    // ---- state

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public void setTouchable(Touchable touchable) { this.touchable = touchable; }

    public boolean isTouchable() { return touchable == Touchable.enabled; }

    public boolean isVisible() { return visible; }

    // ---- geometry

    public float getX() { return x; }

    public float getY() { return y; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public void setX(float x) { this.x = x; }

    public void setY(float y) { this.y = y; }

    /**
     * libGDX also calls positionChanged() when the position really changes; this stub has no such
     * hook.
     */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void moveBy(float dx, float dy) {
        if (dx != 0 || dy != 0) setPosition(x + dx, y + dy);
    }

    public void setWidth(float width) {
        if (this.width != width) { this.width = width; sizeChanged(); }
    }

    public void setHeight(float height) {
        if (this.height != height) { this.height = height; sizeChanged(); }
    }

    public void setSize(float width, float height) {
        if (this.width != width || this.height != height) { this.width = width; this.height = height; sizeChanged(); }
    }

    /** Called when the size changes. */
    protected void sizeChanged() {}

    /** setOrigin(align): 1 center, 2 top, 4 bottom, 8 left, 16 right. */
    public void setOrigin(int align) {
        originX = (align & 8) != 0 ? 0 : (align & 16) != 0 ? width : width / 2;
        originY = (align & 4) != 0 ? 0 : (align & 2) != 0 ? height : height / 2;
    }

    public float getScaleX() { return scaleX; }

    public float getScaleY() { return scaleY; }

    public void setScale(float scaleX, float scaleY) { this.scaleX = scaleX; this.scaleY = scaleY; }

    public void setRotation(float degrees) { rotation = degrees; }

    public void rotateBy(float degrees) { rotation += degrees; }

    // ---- colour

    public Color getColor() { return color; }

    public void setColor(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public void setColor(Color c) { color.set(c); }

}
