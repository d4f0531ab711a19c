/*
 * Builds a tree of named nodes, each with position, color and scale fields, a local and a world
 * matrix, and a list of attachments. insertChild and removeChild keep each child's parent link in
 * step with the children lists. updateTransforms walks the tree from the top down, so every
 * parent's world matrix is refreshed before its children read it. updateBones then refreshes each
 * attachment's matrices from the world matrices of the nodes in its boneMap, so it belongs after
 * updateTransforms.
 */
package app.scene;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import h0.j;

import java.util.Iterator;

import o0.b_2;

public class SceneNode  {
    protected SceneNode parent;
    private final Array<SceneNode> children;
    public final Vector3 position;
    public final j color;
    public final Vector3 scale;
    public String name;

    public boolean visible;
    public final Matrix4 localTransform;
    public final Matrix4 worldTransform;
    public Array<Attachment> renderables;
    public boolean dirty;

    /**
     * Checks every node in the list before descending, then searches each node's subtree in order
     * and returns the first match, or null if none is found; names are compared with equals or
     * equalsIgnoreCase, so every name searched must be non-null.
     */
    public static SceneNode findNode(Array<SceneNode> nodes, String id, boolean recursive, boolean ignoreCase) {
        int n = nodes.size;
        if (ignoreCase) {
            for (int i = 0; i < n; i++) {
                SceneNode node = nodes.get(i);
                if (node.name.equalsIgnoreCase(id)) {
                    return node;
                }
            }
        } else {
            for (int i = 0; i < n; i++) {
                SceneNode node = nodes.get(i);
                if (node.name.equals(id)) {
                    return node;
                }
            }
        }
        if (recursive) {
            for (int i = 0; i < n; i++) {
                SceneNode node = nodes.get(i);
                SceneNode found = findNode(node.children, id, true, ignoreCase);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Passes -1, which insertChild treats as out of range, so the child is appended and its new
     * index returned.
     */
    public <T extends SceneNode> int addChild(T child) {
        return insertChild(-1, child);
    }

    /**
     * Nodes start visible, at position zero, with scale 1 on each axis.
     */
    public SceneNode() {
        this.visible = true;
        this.position = new Vector3();
        this.color = new j(0.0F, 0.0F, 0.0F, 1.0F);
        this.scale = new Vector3(1.0F, 1.0F, 1.0F);
        this.localTransform = new Matrix4();
        this.worldTransform = new Matrix4();
        this.renderables = new Array<>(2);
        this.children = new Array<>(2);
    }

    /**
     * Skips attachments whose boneMap or matrices is null, and recurses into children only after
     * this node's own attachments and only when asked.
     */
    public void updateBones(boolean recursive) {
        Iterator it = this.renderables.iterator();

        while(true) {
            Attachment r;
            b_2<SceneNode, Matrix4> boneMap;
            do {
                do {
                    if (!it.hasNext()) {
                        if (recursive) {
                            it = this.children.iterator();

                            while(it.hasNext()) {
                                SceneNode child = (SceneNode)it.next();
                                child.updateBones(true);
                            }
                        }

                        return;
                    }

                    r = (Attachment)it.next();
                } while((boneMap = r.boneMap) == null);
            } while(r.matrices == null);

            // only refresh when the bone count matches the matrix count
            int n = boneMap.c;
            if (n == r.matrices.length) {
                for (int i = 0; i < n; ++i) {
                    r.matrices[i].l(r.boneMap.a[i].worldTransform).e(r.boneMap.b[i]);
                }
            }
        }
    }

    public Matrix4 computeLocalTransform() {
        if (!dirty) {
            this.localTransform.o(this.position, this.color, this.scale);
        }

        return this.localTransform;
    }

    /**
     * Refreshes the local and then the world matrix before recursing, so each child reads a parent
     * world matrix that is already up to date.
     */
    public void updateTransforms(boolean recursive) {
        this.computeLocalTransform();
        this.computeWorldTransform();
        if (recursive) {
            Iterator it = this.children.iterator();

            while(it.hasNext()) {
                SceneNode child = (SceneNode)it.next();
                child.updateTransforms(true);
            }
        }
    }

    public Matrix4 computeWorldTransform() {
        // The parent's world matrix is used only when this node is visible and has a parent;
        // otherwise the world matrix is built from the local one alone.
        if (this.visible && this.parent != null) {
            this.worldTransform.l(this.parent.worldTransform).e(this.localTransform);
        } else {
            this.worldTransform.l(this.localTransform);
        }

        return this.worldTransform;
    }

    public SceneNode getParent() {
        return this.parent;
    }

    public <T extends SceneNode> int insertChild(int index, T child) {
        // Walks from this node up to the root and rejects the child if it is this node or any
        // ancestor, since adding it would create a cycle.
        for (SceneNode p = this; p != null; p = p.getParent()) {
            if (p == child) {
                throw new GdxRuntimeException("Cannot add a parent as a child");
            }
        }

        SceneNode parent = child.getParent();
        // A child that already has a parent is detached from it first, so a node never sits in two
        // children lists.
        if (parent != null && !parent.removeChild(child)) {
            throw new GdxRuntimeException("Could not remove child from its current parent");
        }
        // Any index outside 0 to size - 1 appends: with 3 children, index 5 or -1 adds the child
        // at position 3 and returns 3.
        if (index >= 0 && index < this.children.size) {
            this.children.insert(index, child);
        } else {
            index = this.children.size;
            this.children.add(child);
        }

        child.parent = this;
        return index;
    }

    public <T extends SceneNode> boolean removeChild(T child) {
        // Matches by identity, and clears parent only when the child was actually in this list.
        if (!this.children.removeValue(child, true)) {
            return false;
        } else {
            child.parent = null;
            return true;
        }
    }
}
