// Engine stand-in: libGDX Touchpad.TouchpadStyle (scene2d.ui), plain: the style fields only.
package m0;

/** TouchpadStyle: a background, b knob. */
public class s_2 {
    public n0.Drawable a, b;
}
