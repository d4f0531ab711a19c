// Engine stand-in: libGDX Window.WindowStyle (scene2d.ui), plain: the style fields only.
package m0;

/** WindowStyle: a background, b titleFont, c titleFontColor, d stageBackground. */
public class x_2 {
    public n0.Drawable a;
    public t.BitmapFont b;
    public s.b_2 c;
    public n0.Drawable d;
}
