// Engine stand-in: libGDX Widget (scene2d.ui), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** An actor with a preferred size. */
public class Widget extends Actor {
    public float getPrefWidth() { return 0; }

    public float getPrefHeight() { return 0; }

    /** pack: sets the size to the preferred size. */
    public void pack() { setSize(getPrefWidth(), getPrefHeight()); }

}
