// Engine stand-in: libGDX Group (scene2d), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;

public class Group extends Actor {
    final ArrayList<Actor> children = new ArrayList<>();

    /** act: the group's actions, then each child's. */
    @Override
    public void act(float delta) {
        super.act(delta);
        for (Actor child : new ArrayList<>(children)) child.act(delta);
    }

    /** Children on top are tried first. */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable == Touchable.disabled) return null;
        if (!visible) return null;
        for (int k = children.size() - 1; k >= 0; k--) {
            Actor child = children.get(k);
            float[] p = child.parentToLocal(x, y);
            Actor hit = child.hit(p[0], p[1], touchable);
            if (hit != null) return hit;
        }
        return super.hit(x, y, touchable);
    }

    public void addActor(Actor actor) {
        if (actor.parent == this) {
            children.remove(actor);
        } else if (actor.parent != null) {
            actor.parent.removeActor(actor, false);
        }
        children.add(actor);
        adopt(actor);
    }

    public void addActorBefore(Actor before, Actor actor) {
        if (actor.parent != null) actor.parent.removeActor(actor, false);
        int index = children.indexOf(before);
        children.add(index < 0 ? 0 : index, actor);
        adopt(actor);
    }

    /**
     * libGDX also calls childrenChanged() after adding or removing a child; this stub has no such
     * hook.
     */
    private void adopt(Actor actor) {
        actor.setParent(this);
        actor.setStage(stage);
    }

    public boolean removeActor(Actor actor) { return removeActor(actor, true); }

    /** Removes the child; with unfocus, the stage's focus on it (or its descendants) is dropped. */
    public boolean removeActor(Actor actor, boolean unfocus) {
        if (!children.remove(actor)) return false;
        if (unfocus && stage != null) stage.unfocus(actor);
        actor.setParent(null);
        actor.setStage(null);
        return true;
    }

    public void clearChildren() {
        for (Actor child : new ArrayList<>(children)) {
            if (stage != null) stage.unfocus(child);
            child.setParent(null);
            child.setStage(null);
        }
        children.clear();
    }

    /** clear: children, actions and listeners. */
    @Override
    public void clear() {
        super.clear();
        clearChildren();
    }

    public java.util.List<Actor> getChildren() { return children; }

    public Actor findActor(String name) {
        for (Actor child : children) if (name.equals(child.name)) return child;
        for (Actor child : children) {
            if (child instanceof Group) {
                Actor found = ((Group) child).findActor(name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    void setStage(Stage stage) {
        super.setStage(stage);
        for (Actor child : children) child.setStage(stage);
    }

    /** setTransform: only matters for drawing, so nothing to keep. */
    public void setTransform(boolean transform) {}
}
