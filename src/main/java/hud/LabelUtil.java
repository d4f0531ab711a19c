/*
 * Keeps one static Label and shows it again on each call. The label is taken off its current
 * parent, restyled, centred on x, set to fade after the delay and added to the given group, so a
 * new message replaces the one on screen.
 */
package hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Displays and animates a single reusable label.
 *
 */

public class LabelUtil {
  private static Label label;

  /**
   * Shows the label for 2 seconds before it fades.
   */
  public static void create(String text, Label.LabelStyle style, Group parent, float x, float y, Color color) {
    createWithDelay(text, style, parent, x, y, color, 2f);
  }

  public static void createWithDelay(String text, Label.LabelStyle style, Group parent, float x, float y, Color color, float delay) {
    // The label is built on the first call, so moveBy does nothing until then.
    if (label == null) {
      label = new Label("", style);
    }
    label.clearActions();
    label.remove();
    label.setStyle(style);
    label.setText(text);
    // 1 is Align.center.
    label.setAlignment(1);
    label.pack();
    // pack sized the label to its text, so subtracting half the width centres it on x, with y as
    // its bottom edge.
    label.setPosition(x - label.getWidth() / 2, y);
    label.setColor(color);
    // The fade leaves the label attached at zero alpha, and the next call's setColor restores the
    // alpha from color.
    label.addAction(Actions.sequence(Actions.delay(delay), Actions.fadeOut(0.5f)));
    label.setTouchable(Touchable.disabled);
    parent.addActor(label);
  }

  public static void moveBy(float x, float y) {
    if (label != null) {
      label.setX(label.getX() + x);
      label.setY(label.getY() + y);
    }
  }
}
