/*
 * Adds to SpriteBatch a draw call that takes texture coordinates directly, so a caller can map any
 * slice of a texture onto a scaled, rotated quad. Corners are worked out around the origin,
 * scaled, rotated, moved to x + originX and y + originY, and written into one reused vertex array
 * that is passed to the batch.
 */
package hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * Batch that draws a single quad with explicit texture coordinates.
 *
 */

public class QuadRenderer extends SpriteBatch {
  /**
   * Four corners of five floats each (x, y, packed colour, u, v), overwritten by every drawQuad
   * call.
   */
  private float[] vertices = new float[4 * 5];

  public QuadRenderer (int size) {
    super(size);
  }

  /**
   * Texture coordinates come from u, v, u2 and v2, not from region. Corners are built
   * relative to the origin in the order (x,y), (x,y2), (x2,y2), (x2,y).
   */
  public void drawQuad (TextureRegion region, float x, float y, float originX, float originY, float width, float height,
                            float scaleX, float scaleY, float rotation, float u, float v, float u2, float v2) {
    // Corners are relative to the origin: originX 16, width 32 and scaleX 2 give local x from -32
    // to 32, which is world x from x - 16 to x + 48.
    float localX = -originX;
    float localY = -originY;
    float localX2 = localX + width;
    float localY2 = localY + height;
    float worldOriginX = x + originX;
    float worldOriginY = y + originY;
    float x1 = localX;
    float y1 = localY;
    float x2 = localX;
    float y2 = localY2;
    float x3 = localX2;
    float y3 = localY2;
    float x4 = localX2;
    float y4 = localY;
    if (scaleX != 1 || scaleY != 1) {
      x1 *= scaleX;
      y1 *= scaleY;
      x2 *= scaleX;
      y2 *= scaleY;
      x3 *= scaleX;
      y3 *= scaleY;
      x4 *= scaleX;
      y4 *= scaleY;
    }
    if (rotation != 0) {
      float cos = MathUtils.cosDeg(rotation);
      float sin = MathUtils.sinDeg(rotation);
      float x1c = cos * x1 - sin * y1;
      float y1c = sin * x1 + cos * y1;
      float x2c = cos * x2 - sin * y2;
      float y2c = sin * x2 + cos * y2;
      float x3c = cos * x3 - sin * y3;
      float y3c = sin * x3 + cos * y3;
      // The fourth corner is found by completing the parallelogram from the other three rather
      // than by rotating it.
      float x4c = x3c - x2c + x1c;
      float y4c = y3c - (y2c - y1c);
      x1 = x1c;
      y1 = y1c;
      x2 = x2c;
      y2 = y2c;
      x3 = x3c;
      y3 = y3c;
      x4 = x4c;
      y4 = y4c;
    }
    x1 += worldOriginX;
    y1 += worldOriginY;
    x2 += worldOriginX;
    y2 += worldOriginY;
    x3 += worldOriginX;
    y3 += worldOriginY;
    x4 += worldOriginX;
    y4 += worldOriginY;
    // Every vertex gets opaque white, so the batch's own colour is not read for this quad.
    float color = Color.WHITE_FLOAT_BITS;
    vertices[0] = x1;
    vertices[1] = y1;
    vertices[2] = color;
    vertices[3] = u;
    vertices[4] = v;
    // The corner (x, y2) pairs u with v2 and (x2, y) pairs u2 with v, so v belongs to the bottom
    // edge and v2 to the top edge.
    vertices[5] = x2;
    vertices[6] = y2;
    vertices[7] = color;
    vertices[8] = u;
    vertices[9] = v2;
    vertices[10] = x3;
    vertices[11] = y3;
    vertices[12] = color;
    vertices[13] = u2;
    vertices[14] = v2;
    vertices[15] = x4;
    vertices[16] = y4;
    vertices[17] = color;
    vertices[18] = u2;
    vertices[19] = v;
    // This vertex draw needs the batch to be between begin and end, and it takes the 20 floats as
    // one quad.
    draw(region.getTexture(), vertices, 0, 20);
  }
}
