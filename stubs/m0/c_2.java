// Engine stand-in: libGDX CheckBox.CheckBoxStyle (scene2d.ui), plain: the style fields only.
package m0;

import n0.Drawable;

/** CheckBoxStyle: z checkboxOn, A checkboxOff (font and colour from TextButtonStyle). */
public class c_2 extends p_2.a_2 {
    public Drawable z, A;
}
