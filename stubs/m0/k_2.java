// Engine stand-in: libGDX SelectBox.SelectBoxStyle (scene2d.ui), plain: the style fields only.
package m0;

/** SelectBoxStyle: a font, b fontColor, c background, d scrollStyle, e listStyle. */
public class k_2 {
    public t.BitmapFont a;
    public s.b_2 b;
    public n0.Drawable c;
    public j.d d;
    public h_2 e;
}
