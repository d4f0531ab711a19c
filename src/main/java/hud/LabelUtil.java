package hud;

/**
 * Displays and animates a single reusable label.
 *
 */

public class LabelUtil {
  /**
   * One shared label: every create call restyles and re-adds this same instance.
   */
  private static m0.g_2 label;

  /**
   * Uses a scale of 2.
   */
  public static void create(String text, m0.g_2.a_2 style, k0.e_2 stage, float x, float y, s.b_2 color) {
    createScaled(text, style, stage, x, y, color, 2f);
  }

  public static void createScaled(String text, m0.g_2.a_2 style, k0.e_2 stage, float x, float y, s.b_2 color, float scale) {
    if (label == null) {
      label = new m0.g_2("", style);
    }
    label.o();
    label.Z();
    label.G0(style);
    label.H0(text);
    label.E0(1);
    label.z0();
    // x is the horizontal centre of the text; y is used as given.
    label.l0(x - label.I() / 2, y);
    label.g0(color);
    label.j(l0.a_2.l(l0.a_2.c(scale), l0.a_2.d(0.5f)));
    label.r0(k0.i.disabled);
    stage.x0(label);
  }

  /**
   * Does nothing until the first create.
   */
  public static void moveBy(float x, float y) {
    if (label != null) {
      label.t0(label.J() + x);
      label.u0(label.L() + y);
    }
  }
}
