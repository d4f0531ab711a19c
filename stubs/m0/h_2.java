// Engine stand-in: libGDX List.ListStyle (scene2d.ui), plain: the style fields only.
package m0;

/** ListStyle: a font, b fontColorSelected, c fontColorUnselected, d selection. */
public class h_2 {
    public t.BitmapFont a;
    public s.b_2 b, c;
    public n0.Drawable d;
}
