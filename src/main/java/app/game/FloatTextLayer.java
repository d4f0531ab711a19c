/*
 * Shows short-lived floating labels, either a "+amount" number with an optional icon or a plain
 * text line, that pop in, rise and fade out. addNumber and addText take a FloatText from the pool,
 * lay it out with setup and append it to popups; render draws each live popup, and removeFinished
 * ages them and hands expired ones back to the pool. loadFont has to run before anything is added,
 * because setup measures text with the font. clearAll returns every live popup to the pool, and
 * loadFont calls it so no popup measured with an older font survives.
 */
package app.game;

import hud.NumberFormatter;

import java.util.Iterator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class FloatTextLayer {
   private GameApp game;
   private Array<FloatText> popups;
   private TextPool pool;
   private GlyphLayout layout;
   private BitmapFont font;
   private Rectangle popupBounds = new Rectangle();
   /**
    * Shared two-slot array that addText refills on each call; setup copies both strings out of it,
    * so reusing it does not change popups already shown.
    */
   private String[] textBuffer = new String[2];
   private float minGap = 0.5F;

   public FloatTextLayer(GameApp game) {
      this.game = game;
      this.popups = new Array<>();
      this.pool = new TextPool();
      this.layout = new GlyphLayout();
   }

   public void loadFont() {
      this.font = this.game.textureStore.getFont("font_medium");
      this.clearAll();
   }

   public void render() {
      Iterator<FloatText> iterator = this.popups.iterator();

      while(iterator.hasNext()) {
         FloatText p = iterator.next();
         p.draw();
      }
   }

   public void clearAll() {
      Iterator<FloatText> iterator = this.popups.iterator();

      while(iterator.hasNext()) {
         FloatText p = iterator.next();
         this.pool.free(p);
      }

      this.popups.clear();
   }

   public void addNumber(float x, float y, double amount, int mode) {
      FloatText popup = this.pool.obtain();
      this.game.textBuilder.clear();
      // Amounts below 1000 are formatted with 0 decimals and larger ones with 2. parts[0] gets a
      // "+" prefix, and the color of parts[1] is picked from its contents.
      String[] parts = NumberFormatter.format(amount, amount < 1000.0 ? 0 : 2);
      parts[0] = this.game.textBuilder.append("+").append(parts[0]).toString();
      // Mode 3 is drawn as mode 1, with the gold icon, except that vipTip selects the
      // "gold/goldtip" region. Every other mode is passed to setup unchanged.
      if (mode == 3) {
         popup.setup(x, y, parts, 1, Color.WHITE, NumberFormatter.colorFor(parts[1]), true);
      } else {
         popup.setup(x, y, parts, mode, Color.WHITE, NumberFormatter.colorFor(parts[1]), false);
      }

      this.popups.add(popup);
   }

   /**
    * Throttles text popups: if less than minGap (0.5) has passed on game.gameTime since
    * lastTimestamp, nothing is added. The caller should store the returned value as its next
    * lastTimestamp.
    */
   public float addText(float x, float y, String text, Color color, float lastTimestamp) {
      if (this.game.gameTime - lastTimestamp < this.minGap) {
         return lastTimestamp;
      } else {
         FloatText popup = this.pool.obtain();
         this.textBuffer[0] = text;
         this.textBuffer[1] = "";
         popup.setup(x, y, this.textBuffer, 0, color, Color.WHITE, false);
         this.popups.add(popup);
         return this.game.gameTime;
      }
   }

   public void removeFinished(float delta) {
      Iterator<FloatText> iterator = this.popups.iterator();

      while(iterator.hasNext()) {
         FloatText p = iterator.next();
         // advance returns true once the popup is 1.7s old; it goes back to the pool and is
         // removed through the iterator, so the array is not changed while being walked.
         if (p.advance(delta)) {
            this.pool.free(p);
            iterator.remove();
         }
      }
   }

   private class FloatText {
      private float left;
      private float top;
      private String text;
      private String subText;
      private float age;
      private Color color;
      private Color subColor;
      private float textTop;
      private float alpha;
      private float textWidth;
      private TextureAtlas.AtlasRegion icon;
      private float iconWidth;
      private float iconHeight;
      private float textOffsetX;
      private float scaleX;
      private float scaleY;
      private float iconOffsetX;
      private float iconOffsetY;
      private int type;

      private void setup(float contentX, float contentY, String[] parts, int mode, Color textColor, Color subColor, boolean vipTip) {
         this.text = parts[0];
         this.subText = parts[1];
         this.color = textColor;
         this.subColor = subColor;
         this.iconOffsetX = 0.0F;
         this.iconOffsetY = 0.0F;
         this.type = mode;
         // Each mode sets an icon box and centers it on the content point. Mode 0 has no icon, but
         // its 25x25 box still sets the text position.
         switch (mode) {
            case 0:
               this.icon = null;
               this.iconWidth = 25.0F;
               this.iconHeight = 25.0F;
               this.left = contentX - this.iconWidth / 2.0F;
               this.top = contentY - this.iconHeight / 2.0F - 1.0F;
               this.textOffsetX = 0.0F;
               break;
            case 1:
               if (vipTip) {
                  this.icon = (TextureAtlas.AtlasRegion) FloatTextLayer.this.game.textureStore.getRegion("gold/goldtip");
               } else {
                  this.icon = (TextureAtlas.AtlasRegion) FloatTextLayer.this.game.textureStore.getRegion("gold/gold");
               }

               this.iconWidth = 50.0F;
               this.iconHeight = 50.0F;
               this.left = contentX - this.iconWidth / 2.0F;
               this.top = contentY - this.iconHeight / 2.0F + 1.0F;
               this.textOffsetX = -3.0F;
               this.iconOffsetX = 3.0F;
               // These scale factors map the atlas region's original size onto the target box and
               // are applied to its trim offsets and packed size in draw.
               this.scaleX = this.iconWidth / this.icon.originalWidth;
               this.scaleY = this.iconHeight / this.icon.originalHeight;
               break;
            case 2:
               this.icon = (TextureAtlas.AtlasRegion) FloatTextLayer.this.game.textureStore.getRegion("lauch/lauch_1");
               this.iconWidth = 70.0F;
               this.iconHeight = 70.0F;
               this.left = contentX - this.iconWidth / 2.0F;
               this.top = contentY - this.iconHeight / 2.0F - 1.0F;
               this.textOffsetX = -4.0F;
               this.iconOffsetX = 22.0F;
               this.iconOffsetY = 3.0F;
               this.scaleX = this.iconWidth / this.icon.originalWidth;
               this.scaleY = this.iconHeight / this.icon.originalHeight;
         }

         // Keep the popup inside the screen edge along the long axis.
         if (FloatTextLayer.this.game.isWebGl()) {
            // Example: with worldHeight 720 and a 50-high icon at top 680, 680 + 50 + 30 = 760
            // exceeds 720, so top is pulled down to 640.
            if (this.top + this.iconHeight + 30.0F > FloatTextLayer.this.game.worldHeight) {
               this.top = FloatTextLayer.this.game.worldHeight - this.iconHeight - 30.0F;
            }
         } else if (this.left + this.iconWidth + 30.0F > FloatTextLayer.this.game.worldWidth) {
            this.left = FloatTextLayer.this.game.worldWidth - this.iconWidth - 30.0F;
         }

         FloatTextLayer.this.layout.setText(FloatTextLayer.this.font, this.text);
         // Puts the text baseline half the measured text height above contentY, plus 2, so the
         // glyphs sit roughly centered on the content point.
         this.textTop = contentY + FloatTextLayer.this.layout.height / 2.0F + 2.0F;
         // The suffix is drawn right after the measured width of the main text.
         this.textWidth = FloatTextLayer.this.layout.width;
         this.age = 0.0F;
         this.alpha = 1.0F;
      }

      public void draw() {
         // Culls popups whose 300x300 box around the corner does not overlap the visible area.
         FloatTextLayer.this.popupBounds.set(this.left - 150.0F, this.top - 150.0F, 300.0F, 300.0F);
         if (FloatTextLayer.this.game.visibleArea.overlaps(FloatTextLayer.this.popupBounds)) {
            // Short pop: grow during the first 0.2s, shrink back by 0.4s.
            float scale;
            // Example: at age 0.1 the scale is 1 + 0.5 * 0.7 = 1.35, it peaks at 1.7 at age 0.2,
            // falls back to 1.35 at 0.3 and rests at 1.0 from 0.4 on.
            if (this.age < 0.2F) {
               scale = this.age / 0.2F;
               scale = 1.0F + scale * 0.7F;
            } else if (this.age < 0.4) {
               scale = 1.0F - (this.age - 0.2F) / 0.2F;
               scale = 1.0F + scale * 0.7F;
            } else {
               scale = 1.0F;
            }

            // For icon modes the whole row of icon, gap and text is centered by shifting it left
            // by half its width. Example: a 50-wide icon, offset -3, gap 7 and 40-wide text give
            // 94, so the row moves 47 to the left. Mode 0 is not shifted.
            float totalWidth = this.iconWidth + this.textOffsetX + 5.0F + 2.0F + this.textWidth;
            float shift = this.type == 0 ? 0.0F : totalWidth;
            FloatTextLayer.this.font.setColor(this.color.r, this.color.g, this.color.b, this.alpha);
            // (scale - 1) * 21 pushes the text right while the icon is enlarged, so the two do not
            // overlap.
            FloatTextLayer.this.font.draw(FloatTextLayer.this.game.spriteBatch, this.text, this.left + this.iconWidth + this.textOffsetX + 5.0F + 2.0F + (scale - 1.0F) * 21.0F - shift / 2.0F, this.textTop);
            FloatTextLayer.this.font.setColor(this.subColor.r, this.subColor.g, this.subColor.b, this.alpha);
            FloatTextLayer.this.font.draw(FloatTextLayer.this.game.spriteBatch, this.subText, this.left + this.iconWidth + this.textOffsetX + 5.0F + 2.0F + (scale - 1.0F) * 21.0F + this.textWidth - shift / 2.0F, this.textTop);
            if (this.icon != null) {
               FloatTextLayer.this.game.spriteBatch.setColor(1.0F, 1.0F, 1.0F, this.alpha);
               // The rotation origin is the center of the icon box, so the pop scaling grows and
               // shrinks around the middle of the icon.
               FloatTextLayer.this.game.spriteBatch.draw(this.icon, this.left + this.icon.offsetX * this.scaleX + this.iconOffsetX - shift / 2.0F, this.top + this.icon.offsetY * this.scaleY + this.iconOffsetY, -this.icon.offsetX * this.scaleX + this.iconWidth / 2.0F, -this.icon.offsetY * this.scaleY + this.iconHeight / 2.0F, this.icon.packedWidth * this.scaleX, this.icon.packedHeight * this.scaleY, scale, scale, 0.0F);
            }

         }
      }

      public boolean advance(float delta) {
         this.age += delta;
         // Icon and text rise together at 60 units per second, so they stay aligned.
         this.top += 60.0F * delta;
         this.textTop += 60.0F * delta;
         // Fading starts at 1.5s at 4.5 alpha per second, so by removal at 1.7s alpha has fallen
         // to about 0.1. The clamp keeps it from going negative.
         if (this.age >= 1.5F) {
            this.alpha -= 4.5F * delta;
            this.alpha = this.alpha < 0.0F ? 0.0F : this.alpha;
         }

         return this.age >= 1.7F;
      }
   }

   /**
    * Freed popups are reused by obtain(); setup rewrites the fields that draw reads, so no reset
    * step is needed here.
    */
   private class TextPool extends Pool<FloatText> {
      @Override
      protected FloatText newObject() {
         return new FloatText();
      }
   }
}
