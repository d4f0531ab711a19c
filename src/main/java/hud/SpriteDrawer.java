/*
 * Wraps the game's spriteBatch with draw helpers that first test a bounds box against an optional
 * viewport and skip the draw when the two do not overlap; a null viewport skips the test. The
 * helpers cover sized rotated regions, plain rectangles, mirrored rectangles, and regions split
 * into two stacked quads drawn through the batch's drawQuad. All of them share one static
 * Rectangle for the test.
 */
package hud;

import app.game.GameApp;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * Draws texture regions to the game's batch, skipping those outside the viewport.
 *
 */

public class SpriteDrawer {
  private GameApp game;
  /**
   * Scratch box reused by every call on every instance, so nothing should keep it between calls.
   */
  private static Rectangle bounds = new Rectangle();

  public SpriteDrawer(GameApp game) {
    this.game = game;
  }

  public void drawSized(TextureRegion region, float x, float y, float width, float height,
                        float pivot_x, float pivot_y, float angle, Rectangle viewport) {

    // The test box reaches 2 * max(width, height) past x and y on each side, so width 64 and
    // height 32 test x - 128 to x + 128.
    if (viewport != null) {
      float hypotenuse = Math.max(width, height);
      float diameter = 2 * hypotenuse;
      bounds.set(x - diameter, y - diameter, diameter * 2, diameter * 2);
      if (!viewport.overlaps(bounds)) return;
    }

    // pivot_x and pivot_y only place the origin, and 1, 1 is passed for scale; e.g. width 64 and
    // pivot_x 0.5 give origin_x 32.
    float origin_x = width * pivot_x;
    float origin_y = height * pivot_y;
    game.spriteBatch.draw(region, x, y, origin_x, origin_y, width, height, 1, 1, angle);
  }

  public void drawRect(TextureRegion region, float x, float y, float width, float height, Rectangle viewport) {
    if (viewport != null) {
      bounds.set(x, y, width, height);
      if (!viewport.overlaps(bounds)) return;
    }

    game.spriteBatch.draw(region, x, y, width, height);
  }

  public void drawFlipped(TextureRegion region, float x, float y, float width, float height, boolean flip_x, boolean flip_y, Rectangle viewport) {
    // The viewport test uses the unflipped box. A negative size with the start moved to the far
    // edge draws the region mirrored over the same area.
    if (viewport != null) {
      bounds.set(x, y, width, height);
      if (!viewport.overlaps(bounds)) return;
    }

    if (flip_x) {
      x += width;
      width = -width;
    }
    if (flip_y) {
      y += height;
      height = -height;
    }

    game.spriteBatch.draw(region, x, y, width, height);
  }

  /**
   * Draws the region as two quads with one shared world pivot, so they rotate together;
   * split_level is the fraction of the height given to the lower quad.
   */
  public void drawSplit(TextureRegion region, float x, float y, float width, float height,
                        float pivot_x, float pivot_y, float rotation,
                        Rectangle viewport, float split_level) {
    if (viewport != null) {
      float hypotenuse = Math.max(width, height);
      // This box starts half the larger side before x and y and spans twice that side.
      bounds.set(x - hypotenuse / 2f, y - hypotenuse / 2f, hypotenuse * 2, hypotenuse * 2);
      if (!viewport.overlaps(bounds)) return;
    }

    float origin_x = width * pivot_x;
    float origin_y = height * pivot_y;
    // With height 100 and split_level 0.25, the upper quad starts at y + 25 and is 75 high, and
    // the lower quad starts at y and is 25 high.
    float bottom_split_height = height * split_level;
    float top_split_height = height * (1 - split_level);

    float u = region.getU();
    float u2 = region.getU2();
    float bottom_v = region.getV();
    float top_v2 = region.getV2();
    // V runs from getV2() toward getV(). The upper quad takes the first 1 - split_level of that span and
    // the lower quad the rest.
    float both_height = bottom_v - top_v2;
    float top_v = top_v2 + both_height * (1 - split_level);
    // bottom_v2 equals top_v2, so the upper quad's v runs from getV2() to top_v and the lower
    // quad's runs from top_v to getV().
    float bottom_v2 = top_v2 + both_height * 0;

    // The origin is lowered by bottom_split_height to match the raised y, which keeps this quad's
    // pivot at x + origin_x, y + origin_y, the same as the lower quad's.
    game.spriteBatch.drawQuad(region,
        x, y + bottom_split_height, origin_x, origin_y - bottom_split_height,
        width, top_split_height, 1, 1, rotation,
        u, bottom_v2, u2, top_v);
    game.spriteBatch.drawQuad(region,
        x, y + 0, origin_x, origin_y,
        width, height - top_split_height, 1, 1, rotation,
        u, top_v, u2, top_v2 + both_height * 1);
  }
}
