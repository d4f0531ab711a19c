/*
 * Places, draws and animates the purchasable cranes that carry products between two belt tiles.
 * addCrane takes or creates the saved JCrane record for an index and builds a CraneView, whose
 * bind works out the crane's position, belt tiles and input and output product types, creates its
 * click area and buy button, and adds the view to views. Each frame drawViews and animateBelts go
 * over views; a crane does nothing until bought, and after that it picks matching products off
 * either belt tile and moves them to the other. The isWebGl flag switches between a layout along
 * the x axis and one along the y axis.
 */
package app.board;

import com.welnovan.games.leek.factory.tycoon.base.Balance;
import com.welnovan.games.leek.factory.tycoon.json.JCrane;

import app.game.GameApp;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import hud.GeometryUtil;
import hud.PurchaseButton;
import app.board.FactoryGrid.Tile;

import java.util.Iterator;

public class CraneManager {
  /**
   * Every view bound so far; CraneView.bind appends itself here, so addCrane never adds to this
   * list directly.
   */
  private Array<CraneView> views;
  private GameApp game;

  public CraneManager(GameApp gameApp) {
    views = new Array<>();
    this.game = gameApp;
  }

  /**
   * Reuses the saved crane at this index, or creates an inactive one. setIndex(index) matches its
   * list position only when index equals the current list size.
   */
  public void addCrane(int index) {
    JCrane crane;
    // An index inside the saved list reuses that record as stored, keeping its active flag, speed
    // level and routing choices.
    if (index < game.saveManager.saveState.getCranes().size) {
      crane = game.saveManager.saveState.getCranes().get(index);
    } else {
      crane = new JCrane();
      crane.setActive(false);
      crane.setIndex(index);
      crane.setSpeed_level(0);
      // Both arrays get one false slot per product type, so refreshTakes finds no input or output
      // types until these flags are changed.
      crane.setTakes_on(new boolean[game.balance.productTypes.length]);
      crane.setTakes_dir(new boolean[game.balance.productTypes.length]);
      game.saveManager.saveState.getCranes().add(crane);
    }
    // The view is not kept in this method; bind registers it in views.
    CraneView view = new CraneView(game);
    view.bind(crane);
  }

  public void checkCranes() {
    for (CraneView view: views) {
      view.checkActive();
    }
  }

  public void clearViews() {
    // Only the list is emptied; click areas, buy buttons and updatables entries registered by bind
    // are left where they are.
    views.clear();
  }
  /**
   * Moves each crane's anchor and both of its actors by the same amounts, so the hit area and
   * button stay over the drawn sprite; belt tiles and products in flight keep their positions.
   */
  public void shift(float left, float down) {
    for (CraneView view: views) {
      view.x += left;
      view.clickArea.setX(view.clickArea.getX() + left);
      view.buyButton.setX(view.buyButton.getX() + left);
      view.y += down;
      view.clickArea.setY(view.clickArea.getY() + down);
      view.buyButton.setY(view.buyButton.getY() + down);
    }
  }
  public void drawViews() {
    for (CraneView view: views) {
      view.drawCrane();
    }
  }
  public void animateBelts(float delta) {
    for (CraneView view: views) {
      view.animateItems(delta);
    }
  }

  /**
   * Draws one crane and runs its transfers between beltStart and beltEnd. bind must run before any
   * other method, since it sets crane, the actors, the belt tiles and the sprite regions.
   */
  public class CraneView {
    public JCrane crane;
    public GameApp game;
    private Image clickArea;
    private PurchaseButton buyButton;
    private float x;
    private float y;
    /**
     * Types with takes_on set and takes_dir false; these are taken from beltStart and carried to
     * beltEnd.
     */
    private Array<Balance.ProductType> inputTypes;
    private float rightWidth;
    private float leftWidth;
    /**
     * Types with takes_on and takes_dir both set; these are taken from beltEnd and carried to
     * beltStart.
     */
    private Array<Balance.ProductType> outputTypes;
    private Tile beltStart;
    private Tile beltEnd;
    /**
     * Products in flight from beltEnd towards beltStart; each stays marked sold until it lands.
     */
    private Array<Product> incoming;
    /**
     * Products in flight from beltStart towards beltEnd, handled the same way as incoming.
     */
    private Array<Product> outgoing;
    /**
     * True for even crane indices; selects the sprite rotation or flip and the side the belts sit
     * on.
     */
    private boolean facingRight;
    private TextureRegion torsoRegion;
    private TextureRegion railsRegion;
    /**
     * Passed to floatText.addText with each belt-full warning and replaced by the value it
     * returns.
     */
    private float lastWarningTime;
    private float timer;
    public CraneView(GameApp game) {
      inputTypes = new Array<>();
      outputTypes = new Array<>();
      incoming = new Array<>();
      outgoing = new Array<>();
      lastWarningTime = 0f;
      this.game = game;
    }
    private void checkActive() {
      if (crane.isActive()) {

      }
    }
    private void drawCrane() {
      // Inactive cranes draw nothing here; only their buy button is on the stage.
      if (!crane.isActive()) { return; }
      // Width is two units of unitScale and height two units of scaledUnit; the torso is drawn 65
      // longer than this width.
      float spriteWidth = game.unitScale * 2f;
      float spriteHeight = game.scaledUnit * 2f;
      float yOffset = 0f;

      // In WebGL the torso and rails are rotated 90 degrees when facing right and 270 when facing
      // left, and yOffset moves the number badge 5 up or down to match.
      if (game.isWebGl()) {
        if (facingRight) {
          yOffset = 5f;
          float longLength = (spriteWidth + 65f);
          game.spriteDrawer.drawSized(torsoRegion, x - (spriteWidth / 2f), y - (spriteHeight / 2f),
              longLength , spriteHeight, spriteHeight / longLength * 0.50f, 0.5f, 90f, game.visibleArea);

          game.spriteDrawer.drawSized(railsRegion, x - ((game.unitScale + 30f) / 2f), y + game.scaledUnit*2f - (game.scaledUnit*2 / 2f),
              game.unitScale + 30f, spriteHeight, 0.5f, 0.5f, 90f, game.visibleArea);
        } else {
          yOffset = -5f;
          float longLength = (spriteWidth + 65f);
          game.spriteDrawer.drawSized(torsoRegion, x - (spriteWidth / 2f), y - (spriteHeight / 2f),
              longLength , spriteHeight, spriteHeight / longLength * 0.50f, 0.5f, 270f, game.visibleArea);

          game.spriteDrawer.drawSized(railsRegion, x - ((game.unitScale + 30f) / 2f), y - game.scaledUnit*2f - (game.scaledUnit*2 / 2f),
              game.unitScale + 30f, spriteHeight, 0.5f, 0.5f, 270f, game.visibleArea);
        }
      } else {
        // Elsewhere nothing is rotated: facing left flips the torso horizontally and places the
        // rails 195 beyond the left edge of the sprite.
        if (facingRight) {
          game.spriteDrawer.drawRect(torsoRegion, x - (spriteWidth / 2f) - 5, y - (spriteHeight / 2f),
              (spriteWidth + 65f), spriteHeight, game.visibleArea);
          game.spriteDrawer.drawRect(railsRegion, x + (spriteWidth / 2f) + 65f - 20f, y - (spriteHeight / 2f),
              game.unitScale + 30f, spriteHeight, game.visibleArea);
        } else {
          game.spriteDrawer.drawFlipped(torsoRegion, x - (spriteWidth / 2f) - 60, y - (spriteHeight / 2f),
              (spriteWidth + 65f), spriteHeight, true, false, game.visibleArea);
          game.spriteDrawer.drawRect(railsRegion, x - (spriteWidth / 2f) - 195f, y - (spriteHeight / 2f),
              game.unitScale + 30f, spriteHeight, game.visibleArea);
        }
      }

      TextureRegion bgcircle = game.textureStore.getRegion("spider/bgcircle");

      // A 60 by 60 circle centred on the crane and shifted by yOffset sits behind the number.
      game.spriteDrawer.drawRect(bgcircle, x - 30f, (y - 30f) + yOffset, 60f, 60f, game.visibleArea);

      game.font.setColor(Color.WHITE);
      game.textBuilder.clear();
      // Shows the one-based crane number, so index 0 reads 1; the shared textBuilder is cleared
      // first because it lives on game.
      game.textBuilder.append(this.crane.getIndex()+1);

      String l = game.textBuilder.toString();
      game.layout.setText(game.font, l);
      // Centred by subtracting half the measured text width and adding half its height to the
      // baseline.
      game.font.draw(game.spriteBatch, l, x - (game.layout.width / 2f), y + (game.layout.height / 2f) + yOffset);

    }
    private void animateItems(float delta) {
      if (crane.isActive()) {
        // Active cranes get the fully transparent click-area drawable; inactive ones get the half
        // version in the else branch below.
        clickArea.setDrawable(game.textureStore.getDrawable("mixed/trans_pixel_full"));
        // a belt holding 10 or more products counts as full
        boolean beltReceives = beltStart.products.size < 10;
        // The limit is checked once before the loop and counts only products already on beltStart,
        // not those still in flight, so one frame may take several products.
        if (beltReceives) {
          for (Product p: this.beltEnd.products) {
            // A product qualifies when it is not already being carried, its type is an output type
            // and it lies within 40 units of the tile centre; setting sold stops it being taken
            // again while it travels.
            if (!p.sold && outputTypes.contains(p.type, false)) {
              if (GeometryUtil.distance(beltEnd.x, beltEnd.y, p.x, p.y) < 40f) {
                incoming.add(p);
                p.sold = true;
              }
            }
          }
        } else {
          // When the destination tile is full, a red warning appears below the crane and nothing
          // is picked up in that direction.
          String l = game.strings.get("belt_full");
          game.layout.setText(game.font, l);
          if(game.isWebGl()) {
            lastWarningTime = game.floatText.addText(x - (game.layout.width/2f) - 18f, y - 50f, l, Color.RED, lastWarningTime);
          } else {
            lastWarningTime = game.floatText.addText(x - (game.layout.width/2f) - 18f, y - 50f, l, Color.RED, lastWarningTime);
          }
        }

        // The other direction delivers to beltEnd, so that tile's count is tested before picking
        // input types from beltStart.
        beltReceives = beltEnd.products.size < 10;
        if (beltReceives) {
          for (Product p: this.beltStart.products) {
            if (!p.sold && inputTypes.contains(p.type, false)) {
              if (GeometryUtil.distance(beltStart.x, beltStart.y, p.x, p.y) < 40f) {
                outgoing.add(p);
                p.sold = true;
              }
            }
          }
        } else {
          String l = game.strings.get("belt_full");
          game.layout.setText(game.font, l);
          if(game.isWebGl()) {
            lastWarningTime = game.floatText.addText(x - (game.layout.width/2f) - 18f, y - 50f, l, Color.RED, lastWarningTime);
          } else {
            lastWarningTime = game.floatText.addText(x - (game.layout.width/2f) - 18f, y - 50f, l, Color.RED, lastWarningTime);
          }
        }

        // WebGL cranes carry products along x at 100 units per second and move the other axis
        // towards a fixed offset from beltEnd.y, clamped so it never overshoots; at delta 0.016 a
        // product moves 1.6 units on each axis per frame.
        if(game.isWebGl()) {
          Iterator<Product> incomingIt = incoming.iterator();
          while(incomingIt.hasNext()) {
            Product r = incomingIt.next();
            r.x += 100f * delta;
            if (facingRight) {
              r.y -= 100f * delta;
              // Facing right, the product drops until it rests 30 above beltEnd.y.
              float hdiff = beltEnd.y + 20f + 5f + 5f;
              if (r.y <= hdiff) {
                r.y = hdiff;
              }
            } else {
              r.y += 100f * delta;
              // Facing left, it rises until it rests 33 below beltEnd.y.
              float hdiff = beltEnd.y - 20f + 5f - 5f - 10f - 3f;
              if (r.y >= hdiff) {
                r.y = hdiff;
              }
            }

            // On arrival the product snaps to the target and is released. Its tile is
            // recomputed from its final position.
            if (r.x >= beltStart.x) {
              r.x = beltStart.x;
              r.sold = false;
              r.tile = game.factoryGrid.getTileAt(r.x,r.y);
              // Removing through the iterator drops the landed product from incoming without
              // breaking the loop.
              incomingIt.remove();
            }
          }
          Iterator<Product> outgoingIt = outgoing.iterator();
          while(outgoingIt.hasNext()) {
            Product r = outgoingIt.next();
            r.x -= 100f * delta;
            if (facingRight) {
              r.y -= 100f * delta;
              // Outgoing products settle 30 below beltEnd.y when facing right, and 30 above it
              // when facing left.
              float hdiff = beltEnd.y - 20f - 5f - 5f;
              if (r.y <= hdiff) {
                r.y = hdiff;
              }
            } else {
              r.y += 100f * delta;
              float hdiff = beltEnd.y + 20f - 5f + 15f;
              if (r.y >= hdiff) {
                r.y = hdiff;
              }
            }

            // Arrival at beltEnd mirrors the incoming case: snap, release, new tile lookup and
            // removal from the list.
            if (r.x <= beltEnd.x) {
              r.x = beltEnd.x;
              r.sold = false;
              r.tile = game.factoryGrid.getTileAt(r.x,r.y);
              outgoingIt.remove();
            }
          }
        } else {
          // Off WebGL the axes swap: travel runs along y and the side offset of 30, 33 or 30 is
          // applied to x, relative to beltEnd.x.
          Iterator<Product> incomingIt = incoming.iterator();
          while(incomingIt.hasNext()) {
            Product r = incomingIt.next();
            r.y += 100f * delta;
            if (facingRight) {
              r.x -= 100f * delta;
              float hdiff = beltEnd.x + 20f + 5f + 5f;
              if (r.x <= hdiff) {
                r.x = hdiff;
              }
            } else {
              r.x += 100f * delta;
              float hdiff = beltEnd.x - 20f + 5f - 5f - 10f - 3f;
              if (r.x >= hdiff) {
                r.x = hdiff;
              }
            }

            // Incoming products land once y reaches beltStart.y, which bind places half a scaled
            // unit above beltEnd.
            if (r.y >= beltStart.y) {
              r.y = beltStart.y;
              r.sold = false;
              r.tile = game.factoryGrid.getTileAt(r.x,r.y);
              incomingIt.remove();
            }
          }
          Iterator<Product> outgoingIt = outgoing.iterator();
          while(outgoingIt.hasNext()) {
            Product r = outgoingIt.next();
            r.y -= 100f * delta;
            if (facingRight) {
              r.x -= 100f * delta;
              float hdiff = beltEnd.x - 20f - 5f - 5f;
              if (r.x <= hdiff) {
                r.x = hdiff;
              }
            } else {
              r.x += 100f * delta;
              float hdiff = beltEnd.x + 20f - 5f + 15f;
              if (r.x >= hdiff) {
                r.x = hdiff;
              }
            }

            if (r.y <= beltEnd.y) {
              r.y = beltEnd.y;
              r.sold = false;
              r.tile = game.factoryGrid.getTileAt(r.x,r.y);
              outgoingIt.remove();
            }
          }
        }
      } else {
        clickArea.setDrawable(game.textureStore.getDrawable("mixed/trans_pixel_half"));
      }
    }

    /**
     * Stores the crane record and then derives placement, actors and routing from it; the view
     * joins views here, and the two sprite regions are loaded last, so drawing depends on bind
     * having finished.
     */
    public void bind(JCrane crane) {
      this.crane = crane;
      if (game.isWebGl()) {
        if (this.crane.getIndex() % 2 == 0) {
          // WebGL cranes sit 8 units apart along x: with maxLevel 0, index 0 gives (0 + 8 + 2) *
          // unitScale - unitScale = 9 units, and index 1 gives 17 units.
          x = (game.levelBounds.maxLevel + (this.crane.getIndex() + 1) * 8f + 0.5f + 1.5f) * game.unitScale - game.unitScale;
          // Even cranes sit 2.5 scaled units up with their belts 2 scaled units above; beltStart
          // lies half a unit right of the crane and beltEnd half a unit left.
          y = 5f * game.scaledUnit / 2f;
          beltStart = game.factoryGrid.getTileAt(x + game.unitScale * 1f / 2f, y + game.scaledUnit * 2f);
          beltEnd = game.factoryGrid.getTileAt(x - game.unitScale * 1f / 2f, y + game.scaledUnit * 2f);
          facingRight = true;
        } else {
          x = 13f * game.unitScale / 2f;
          y = 13f * game.scaledUnit / 2f;
          x = (game.levelBounds.maxLevel + (this.crane.getIndex() + 1) * 8f + 0.5f + 1.5f) * game.unitScale - game.unitScale;
          // Odd cranes sit 6.5 scaled units up, with their belts 2 scaled units below.
          beltStart = game.factoryGrid.getTileAt(x + game.unitScale * 1f / 2f, y - game.scaledUnit * 2f);
          beltEnd = game.factoryGrid.getTileAt(x - game.unitScale * 1f / 2f, y - game.scaledUnit * 2f);
          facingRight = false;
        }
      } else {
        // Off WebGL the layout turns: cranes step 8 scaled units along y by the same formula, even
        // ones at x = 2.5 units with belts 2 units right, odd ones at 6.5 units with belts 2 units
        // left; beltStart is half a scaled unit above beltEnd.
        if (this.crane.getIndex() % 2 == 0) {
          x = 5f * game.unitScale / 2f;
          y = (game.levelBounds.maxLevel + (this.crane.getIndex() + 1) * 8f + 0.5f + 1.5f) * game.scaledUnit - game.scaledUnit;
          beltStart = game.factoryGrid.getTileAt(x + game.unitScale * 2f, y + game.scaledUnit * 1f / 2f);
          beltEnd = game.factoryGrid.getTileAt(x + game.unitScale * 2f, y - game.scaledUnit * 1f / 2f);
          facingRight = true;
        } else {
          x = 13f * game.unitScale / 2f;
          y = (game.levelBounds.maxLevel + (this.crane.getIndex() + 1) * 8f + 0.5f + 1.5f) * game.scaledUnit - game.scaledUnit;

          beltStart = game.factoryGrid.getTileAt(x - game.unitScale * 2f, y + game.scaledUnit * 1f / 2f);
          beltEnd = game.factoryGrid.getTileAt(x - game.unitScale * 2f, y - game.scaledUnit * 1f / 2f);
          facingRight = false;
        }
      }
      float swidth = game.unitScale * 2 + 50f;
      leftWidth = (swidth / 2f) * 1.2f;
      rightWidth = (swidth) * 1.2f;
      clickArea = new Image(game.textureStore.getDrawable("mixed/trans_pixel_half"));
      // The click area spans two units each way and is centred on the crane by layoutSprites.
      clickArea.setSize(game.unitScale * 2f, game.scaledUnit * 2f);

      clickArea.addListener(new ClickListener(){
        @Override
        public void clicked(InputEvent event, float x, float y) {
          // Only a bought crane opens the crane screen, which receives this view.
          if (CraneView.this.crane.isActive()) {
            game.craneScreen.bindData(CraneView.this);
            game.craneScreen.show();
            game.haptics.trigger(0);
          }
          super.clicked(event, x, y);
        }
      });

      buyButton = new PurchaseButton(game, game.strings.get("crane"), game.buttonStyleGreen, false);
      buyButton.setSize(210f,120f);
      buyButton.getLabelCell().padBottom(51f);
      buyButton.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          // A successful spend activates the crane, takes the button off the stage and
          // reconfigures it with the current crane cost; a failed spend only triggers haptics.
          if (game.wallet.trySpend(game.balance.getCraneCost())) {
            CraneView.this.crane.setActive(true);
            buyButton.remove();
            buyButton.configure(game.balance.getCraneCost(), 2, "crane");
            buyButton.fadeReady = true;
            game.haptics.trigger(0);
            game.sounds.play("buy", true, 0.0f);
          } else {
            game.haptics.trigger(1);
          }
          super.clicked(event, x, y);
        }
      });
      buyButton.configure(game.balance.getCraneCost(), 2, "crane");
      // The button is added to updatables once for each bind call.
      game.updatables.add(buyButton);
      // refreshTakes and layoutSprites read crane and both actors, so they run only after those
      // are set.
      refreshTakes();
      layoutSprites();
      this.timer = 0f;

      views.add(this);
      torsoRegion = game.textureStore.getRegion("spider/torso");
      railsRegion = game.textureStore.getRegion("spider/rails");
    }

    public void layoutSprites() {
      // Removing first lets this method run again without stacking actors, and the buy button goes
      // back on the stage only while the crane is inactive.
      clickArea.remove();
      buyButton.remove();
      clickArea.setPosition(x - (clickArea.getWidth() / 2f), y - (clickArea.getHeight() / 2f));
      buyButton.setPosition(x - (buyButton.getWidth() / 2f), y - (buyButton.getHeight() / 2f));
      game.worldGroup.addActor(clickArea);
      if (!crane.isActive()) {
        game.worldGroup.addActor(buyButton);
      }
    }

    /**
     * Rebuilds both type lists from the saved flags; call it again after takes_on or takes_dir
     * change. For example takes_on [true, false, true] with takes_dir [false, false, true] gives
     * inputs [type 0] and outputs [type 2].
     */
    public void refreshTakes() {
      inputTypes.clear();
      outputTypes.clear();
      // takes_dir is read with the same index, so it must be at least as long as takes_on.
      for (int i = 0; i < crane.getTakes_on().length; i++) {
        if (crane.getTakes_on()[i]) {
          if (!crane.getTakes_dir()[i]) {
            inputTypes.add(game.balance.getProductByIndex(i));
          } else {
            outputTypes.add(game.balance.getProductByIndex(i));
          }
        }
      }
    }
  }
}
