// Engine stand-in: libGDX Tree.TreeStyle (scene2d.ui), plain: the style fields only.
package m0;

/** TreeStyle: a plus, b minus, c selection. */
public class t_2 {
    public n0.Drawable a, b, c;
}
