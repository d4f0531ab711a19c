// Engine stand-in: libGDX WidgetGroup (scene2d.ui), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

/** A group with a preferred size that places its children in {@link #layout()} whenever its size changes. */
public class WidgetGroup extends Group {
    public float getPrefWidth() { return 0; }

    public float getPrefHeight() { return 0; }

    /** Places the children; called when the size changes. */
    public void layout() {}

    /** pack: sets the size to the preferred size and lays out the children. */
    public void pack() {
        setSize(getPrefWidth(), getPrefHeight());
        layout();
    }

    @Override
    protected void sizeChanged() { layout(); }
}
