// Engine stand-in: libGDX Group (scene2d), plain, no drawing.
package k0;

import java.util.ArrayList;

public class e_2 extends b_2 {
    final ArrayList<b_2> children = new ArrayList<>();

    /** act: the group's actions, then each child's. */
    @Override
    public void i(float delta) {
        super.i(delta);
        for (b_2 child : new ArrayList<>(children)) child.i(delta);
    }

    /** Children on top are tried first. */
    @Override
    public b_2 hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable == i.disabled) return null;
        if (!visible) return null;
        for (int k = children.size() - 1; k >= 0; k--) {
            b_2 child = children.get(k);
            float[] p = child.parentToLocal(x, y);
            b_2 hit = child.hit(p[0], p[1], touchable);
            if (hit != null) return hit;
        }
        return super.hit(x, y, touchable);
    }

    /** addActor */
    public void x0(b_2 actor) {
        if (actor.parent == this) {
            children.remove(actor);
        } else if (actor.parent != null) {
            actor.parent.removeActor(actor, false);
        }
        children.add(actor);
        adopt(actor);
    }

    public void addActor(b_2 actor) { x0(actor); }

    /** addActorBefore */
    public void y0(b_2 before, b_2 actor) {
        if (actor.parent != null) actor.parent.removeActor(actor, false);
        int index = children.indexOf(before);
        children.add(index < 0 ? 0 : index, actor);
        adopt(actor);
    }

    public void addActorBefore(b_2 before, b_2 actor) { y0(before, actor); }

    private void adopt(b_2 actor) {
        actor.setParent(this);
        actor.setStage(stage);
    }

    public boolean removeActor(b_2 actor) { return removeActor(actor, true); }

    /** Removes the child; with unfocus, the stage's focus on it (or its descendants) is dropped. */
    public boolean removeActor(b_2 actor, boolean unfocus) {
        if (!children.remove(actor)) return false;
        if (unfocus && stage != null) stage.unfocus(actor);
        actor.setParent(null);
        actor.setStage(null);
        return true;
    }

    public void clearChildren() {
        for (b_2 child : new ArrayList<>(children)) {
            if (stage != null) stage.unfocus(child);
            child.setParent(null);
            child.setStage(null);
        }
        children.clear();
    }

    /** clear: children, actions and listeners. */
    @Override
    public void n() {
        super.n();
        clearChildren();
    }

    public java.util.List<b_2> getChildren() { return children; }

    public b_2 findActor(String name) {
        for (b_2 child : children) if (name.equals(child.name)) return child;
        for (b_2 child : children) {
            if (child instanceof e_2) {
                b_2 found = ((e_2) child).findActor(name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    void setStage(Stage stage) {
        super.setStage(stage);
        for (b_2 child : children) child.setStage(stage);
    }

    /** setTransform: only matters for drawing, so nothing to keep. */
    public void P0(boolean transform) {}
}
