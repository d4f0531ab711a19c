// Engine stand-in: libGDX Widget (scene2d.ui), plain, no drawing.
package m0;

/** An actor with a preferred size. */
public class Widget extends k0.b_2 {
    public float getPrefWidth() { return 0; }

    public float getPrefHeight() { return 0; }

    /** pack: sets the size to the preferred size. */
    public void z0() { p0(getPrefWidth(), getPrefHeight()); }

    public void pack() { z0(); }
}
