// Engine stand-in: libGDX SplitPane.SplitPaneStyle (scene2d.ui), plain: the style fields only.
package m0;

/** SplitPaneStyle: a handle. */
public class n_2 {
    public n0.Drawable a;
}
