/*
 * Runs a row of factory tiles that turn input products into output products and move them along
 * belts. rebuild creates one FactoryTile per saved factory through placeFactory, then fixes each
 * tile's ports, reloads its recipe rates and pairs tiles two by two with linkNeighbours;
 * createFactory appends one more tile the same way. advanceAll is the per-frame driver: each tile
 * takes a box at its input port, converts stored inputs into outputs, and pushes whole boxes to
 * its partner or onto the output belt, while finished-box popups age and return to a pool. Tiles
 * work on a private copy of the saved storage, which saveStorage writes back. render and
 * drawBackground draw the tiles, popups and backdrop, and shiftTiles moves everything along the
 * row axis when it scrolls.
 */
package app.board;

import app.game.GameApp;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import com.welnovan.games.leek.factory.tycoon.base.Balance;
import com.welnovan.games.leek.factory.tycoon.json.JFactory;
import hud.Cursor;
import hud.GeometryUtil;
import hud.NumberFormatter;
import hud.PurchaseButton;
import hud.RowFactory;
import java.util.Iterator;

/**
 * Owns the tile list, the popup pool and the optional add button; tiles and popups are inner
 * classes, so they all use this instance's game reference.
 */
public class FactoryManager {
    private GameApp game;
    /**
     * Popups are recycled: a tile obtains one when a box completes, and advanceAll frees it once
     * its animation has played.
     */
    private Pool<Popup> popupPool = new Pool<Popup>() {
        @Override
        protected Popup newObject() {
            return new Popup();
        }
    };
    /**
     * Active popups only; Popup.spawn adds itself here, so an obtained popup is drawn and aged
     * only after spawn has run.
     */
    private Array<Popup> popups = new Array<>();

    /**
     * One factory on screen, tied to a saved JFactory; being a non-static inner class it reaches
     * game, popupPool and popups of the manager.
     */
    public class FactoryTile {
        public float tileX;
        public float tileY;
        public float tileWidth;
        public float tileHeight;
        public TextureRegion tileImage;
        /**
         * Scene2d actor the size of the tile that receives taps; its drawable is switched when the
         * factory is bought.
         */
        public Image tileFrame;

        /**
         * Amount held per product, indexed by the balance product index, and copied from the saved
         * factory in setup.
         */
        public double[] storage;
        /**
         * Amount of each product used per unit of the delta passed to advance; reload fills it and
         * leaves zero for products the recipe does not take.
         */
        public double[] consumption;
        /**
         * Amount of each product made per unit of delta, filled by reload in the same way as
         * consumption.
         */
        public double[] production;
        public Balance.RecipeType recipeType = null;
        public Balance.RecipeConfig recipe = null;
        public TextureRegion recipeIcon;
        private Balance.ProductConfig config;
        /**
         * reload first stores the recipe speed here and then replaces it with its reciprocal, the
         * time needed per recipe run.
         */
        public double rate;
        /**
         * Time for one full box of the primary output, that is the reciprocal rate times
         * boxMultiplier.
         */
        public double cycleTime;
        /**
         * Fraction from 0 to 1 of the next box of the primary output, shown by the progress bar in
         * drawInfo.
         */
        public double progress;
        /**
         * Tile this one may hand boxes to directly; set only by linkNeighbours and null for a tile
         * without a pair.
         */
        public FactoryTile partner = null;
        /**
         * Passed to floatText.addText and replaced by its return value, so repeated belt-full
         * warnings are handled by that call.
         */
        private float lastWarningTime = 0;

        /**
         * Port A is always on the input side chosen by isInput_right, and port B on the opposite
         * side; updatePorts derives both from the tile centre.
         */
        private float portAX;
        private float portAY;
        private float portBX;
        private float portBY;

        /**
         * Grab state for the input side: the product being pulled in, the spot it was looked for,
         * whether the arm is extending, and the delay before a hand-off grab starts.
         */
        private Product grabbed = null;
        private float grabX, grabY;
        private boolean grabbing = false;
        private float waitTimer = 0;

        /**
         * True while the arm retracts with the grabbed product; no new grab starts and the partner
         * refuses hand-offs during it.
         */
        private boolean releasing = false;

        /**
         * Visible belt arm lengths, 70 at rest; A belongs to the +x side (+y on WebGL) and B to
         * the opposite side, whichever of them is the input.
         */
        private float beltLengthA;
        private float beltLengthB;
        /**
         * True when the current grab runs on belt A, false for belt B.
         */
        private boolean movingA;
        /**
         * Time spent extending the input arm; releasing then counts it back down to zero.
         */
        private float moveTime;

        /**
         * incoming is a box the partner has already reserved for this tile; outgoing is the box
         * being pushed out.
         */
        private Product incoming = null;
        private Product outgoing = null;
        /**
         * sending covers the output arm's push and returning its retraction; onSideB selects which
         * belt that animation drives.
         */
        private boolean sending = false;
        private boolean returning = false;
        private boolean onSideB;
        private float pushTime;
        /**
         * busyA and busyB lock the fixed sides A and B while a take or a push is using them, as
         * read by canAccept.
         */
        private boolean busyB = false;
        private boolean busyA = false;
        /**
         * Time since the output arm last came back to rest; a new push waits until it exceeds 0.1.
         */
        private float idleTime = 0;

        /**
         * Label showing 2 to the power unlockedLevel, present only for active factories whose
         * output has unlockedLevel above zero.
         */
        private RowFactory.CachedRow multiplierRow;
        private Image offButton;

        public JFactory factory;
        public PurchaseButton buyButton;

        /**
         * sideA selects side A when true and side B when false; a side accepts only while no take
         * or push holds it.
         */
        private boolean canAccept(boolean sideA) {
            if (sideA) return !busyA;
            return !busyB;
        }

        /**
         * Decides whether a box of the given type can go straight to the partner instead of onto
         * the belt. Off WebGL, a tile left of the world's centre passes only if both tiles take
         * input on the left, and one right of the centre only if both take input on the right. The
         * partner must also be active, switched on, idle on its input side, use this type as
         * input, and hold less than boxMultiplier times initialCost of it.
         */
        private boolean canPassTo(Balance.ProductType type) {
            if (partner == null) return false;
            if (!partner.factory.isActive()) return false;
            if (!game.isWebGl()) {
                if (tileX < game.worldWidth / 2 &&
                        (factory.isInput_right() || partner.factory.isInput_right())) return false;
                if (tileX > game.worldWidth / 2 &&
                        (!factory.isInput_right() || !partner.factory.isInput_right())) return false;
            }
            if (!partner.factory.isOn()) return false;
            if (partner.grabbing) return false;
            if (partner.releasing) return false;
            // partner.recipe is set by reload during the partner's setup, so this holds for any
            // tile placed by placeFactory.
            if (!contains(partner.recipe.inputTypes, type)) return false;
            int idx = game.balance.getProductIndex(type);
            return !(partner.storage[idx] >= game.balance.productConfigs.get(type).boxMultiplier * game.balance.initialCost);
        }

        // True once the stored amount of any output product reaches its cap.
        private boolean isOutputFull() {
            // The cap here scales boxMultiplier by baseCost, while the input checks in canPassTo
            // and advance scale it by initialCost.
            for (Balance.ProductType type : recipe.outputTypes) {
                int idx = game.balance.getProductIndex(type);
                double minNeeded = game.balance.productConfigs.get(type).boxMultiplier * game.balance.baseCost;
                if (storage[idx] >= minNeeded) return true;
            }
            return false;
        }

        /**
         * Enum values are compared by identity; an empty array gives false.
         */
        private boolean contains(Balance.ProductType[] arr, Balance.ProductType val) {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] == val) return true;
            }
            return false;
        }

        /**
         * down picks the previous recipe and otherwise the next; progress resets and the choice is
         * written to the saved factory, but recipe, rates and icon follow only once reload runs.
         */
        public void switchRecipe(boolean down) {
            if (down) {
                recipeType = game.balance.getPreviousRecipe(recipeType);
            } else {
                recipeType = game.balance.getNextRecipe(recipeType);
            }
            progress = 0;
            factory.setRecipeType(recipeType);
        }

        public void update() {}

        /**
         * Builds the tile's state and actors at centre x, y for the given saved factory; reload
         * has to run before the icon and progress lines below because they read recipe.
         */
        public void setup(float x, float y, JFactory factory) {
            // The tile works on its own copy of the saved storage, which saveStorage writes back.
            // The saved array must hold at least productTypes.length entries.
            storage = new double[game.balance.productTypes.length];
            for (int i = 0; i < storage.length; ++i) {
                storage[i] = factory.getStorage()[i];
            }
            consumption = new double[game.balance.productTypes.length];
            production = new double[game.balance.productTypes.length];
            this.factory = factory;
            // Width scales with unitScale and height with scaledUnit, matching the two axes the
            // ports use.
            tileWidth = 2f * game.unitScale;
            tileHeight = 2f * game.scaledUnit;
            tileX = x;
            tileY = y;
            tileImage = game.textureStore.getRegion("fabrik/fabrik7");

            tileFrame = new Image(game.textureStore.getDrawable("mixed/trans_pixel_half"));
            tileFrame.setSize(tileWidth, tileHeight);
            tileFrame.setPosition(x - tileWidth / 2, y - tileHeight / 2);
            game.worldGroup.addActor(tileFrame);

            // A locked factory gets a buy button over the tile; an active one only gets the full
            // frame drawable.
            if (!factory.isActive()) {
                buyButton = new PurchaseButton(game, game.strings.get("buy"), game.buttonStyleGreen, true);
                buyButton.setSize(210, 120);
                buyButton.getLabel().setFontSize(51);
                buyButton.setPosition(x - buyButton.getWidth() / 2, y - buyButton.getHeight() / 2);
                game.worldGroup.addActor(buyButton);

                buyButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Paying unlocks this factory at level 1 and then calls createFactory,
                        // which appends the next locked tile, so each purchase reveals one more
                        // slot.
                        if (game.wallet.trySpend(game.balance.getBoxCost(factory.getIndex()))) {
                            factory.setActive(true);
                            factory.setLevel(1);
                            tileFrame.setDrawable(game.textureStore.getDrawable("mixed/trans_pixel_full"));
                            buyButton.remove();
                            reload();
                            createFactory();
                            buyButton.configure(game.balance.getBoxCost(factory.getIndex()), 1, "factory");
                            game.haptics.trigger(0);
                            game.sounds.play("buy", true, 0);
                        } else {
                            // Without enough money, a button in the ads state offers a rewarded
                            // ad; its callback adds the button price to account_all_time_wab
                            // inside a transaction and then runs the same unlock steps.
                            if (buyButton.isAdsState()) {
                                game.ads.showRewarded(new Runnable() {
                                    @Override
                                    public void run() {
                                        game.transaction.begin();
                                        game.saveManager.saveState.setAccount_all_time_wab(game.saveManager.saveState.getAccount_all_time_wab() + buyButton.price);
                                        game.transaction.end();
                                        factory.setActive(true);
                                        factory.setLevel(1);
                                        tileFrame.setDrawable(game.textureStore.getDrawable("mixed/trans_pixel_full"));
                                        buyButton.remove();
                                        reload();
                                        createFactory();
                                        buyButton.configure(game.balance.getBoxCost(factory.getIndex()), 1, "factory");
                                        game.haptics.trigger(0);
                                        game.sounds.play("buy", true, 0);
                                        game.ads.logEvent("buy_new_factory");
                                    }
                                });
                            } else {
                                game.haptics.trigger(1);
                            }
                        }
                        super.clicked(event, x, y);
                    }
                });
                // Price comes from getBoxCost for this factory's index, the same call the click
                // handler charges.
                buyButton.configure(game.balance.getBoxCost(factory.getIndex()), 1, "factory");
                game.updatables.add(buyButton);
            } else {
                tileFrame.setDrawable(game.textureStore.getDrawable("mixed/trans_pixel_full"));
            }

            // Kept because inside the anonymous listener this refers to the listener, not the
            // tile.
            final FactoryTile owner = this;
            tileFrame.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Taps on a locked tile do nothing, so the factory screen only opens for
                    // bought factories.
                    if (!factory.isActive()) return;
                    game.factoryScreen.setController(owner);
                    game.factoryScreen.show();
                    game.haptics.trigger(0);
                    super.clicked(event, x, y);
                }
            });

            // Created here but added to the world only by updateIcon while the factory is switched
            // off; touch is disabled so taps reach the tile frame.
            offButton = new Image(game.textureStore.getDrawable("button/offoff"));
            offButton.setSize(75, 75);
            offButton.setPosition(x - offButton.getWidth() / 2, y - offButton.getHeight() / 2);
            offButton.setTouchable(Touchable.disabled);
            moveTime = 0;
            pushTime = 0;
            // recipeType has to be read before reload, which looks the recipe up from it.
            recipeType = factory.getRecipeType();
            reload();
            recipeIcon = game.saveManager.productTexture(recipe.outputTypes[0]);
            int idx = game.balance.getProductIndex(recipe.outputTypes[0]);
            // Restores the bar from stored output: storage 25 with boxMultiplier 10 gives 25 % 10
            // = 5, and 5 / 10 = 0.5.
            progress = storage[idx] % game.balance.productConfigs.get(recipe.outputTypes[0]).boxMultiplier / game.balance.productConfigs.get(recipe.outputTypes[0]).boxMultiplier;
            updateIcon();
        }

        /**
         * Draws the tile image centred on tileX, tileY within the visible area.
         */
        public void drawBase() {
            if (game.isWebGl()) {
                game.spriteDrawer.drawRect(tileImage, tileX - tileWidth / 2, tileY - tileHeight / 2, tileWidth, tileHeight, game.visibleArea);
            } else {
                game.spriteDrawer.drawRect(tileImage, tileX - tileWidth / 2, tileY - tileHeight / 2, tileWidth, tileHeight, game.visibleArea);
            }
        }

        /**
         * Belts are drawn at 0.8 of their arm length; on WebGL as sprites rotated 90 for side A
         * and 270 for side B, otherwise as rectangles, with a negative width letting B extend to
         * the left.
         */
        public void drawBelts() {
            if (game.isWebGl()) {
                game.spriteDrawer.drawSized(game.saveManager.beltTexture, tileX, tileY + 50 - 50, beltLengthA * 0.8f, 100, 0, 0.5f, 90, game.visibleArea);
                game.spriteDrawer.drawSized(game.saveManager.beltTexture, tileX, tileY - 50 - 50, beltLengthB * 0.8f, 100, 0, 0.5f, 270, game.visibleArea);
            } else {
                game.spriteDrawer.drawRect(game.saveManager.beltTexture, tileX + 50, tileY - 50, beltLengthA * 0.8f, 100, game.visibleArea);
                game.spriteDrawer.drawRect(game.saveManager.beltTexture, tileX - 50, tileY - 50, -beltLengthB * 0.8f, 100, game.visibleArea);
            }
        }

        /**
         * Arrows show the flow direction from isInput_right, flipped by rotation on WebGL and by a
         * negative width otherwise.
         */
        public void drawArrows() {
            if (game.isWebGl()) {
                if (factory.isInput_right()) {
                    game.spriteDrawer.drawSized(game.saveManager.arrowTexture, tileX - 25, tileY + 90 - 12.5f, 50, 25, 0.5f, 0.5f, 270, game.visibleArea);
                    game.spriteDrawer.drawSized(game.saveManager.arrowTexture, tileX - 25, tileY - 90 - 12.5f, 50, 25, 0.5f, 0.5f, 270, game.visibleArea);
                } else {
                    game.spriteDrawer.drawSized(game.saveManager.arrowTexture, tileX - 25, tileY + 90 - 12.5f, 50, 25, 0.5f, 0.5f, 90, game.visibleArea);
                    game.spriteDrawer.drawSized(game.saveManager.arrowTexture, tileX - 25, tileY - 90 - 12.5f, 50, 25, 0.5f, 0.5f, 90, game.visibleArea);
                }
            } else {
                if (factory.isInput_right()) {
                    game.spriteDrawer.drawRect(game.saveManager.arrowTexture, tileX - 65, tileY - 15, -30, 30, game.visibleArea);
                    game.spriteDrawer.drawRect(game.saveManager.arrowTexture, tileX + 65 + 30, tileY - 15, -30, 30, game.visibleArea);
                } else {
                    game.spriteDrawer.drawRect(game.saveManager.arrowTexture, tileX - 65 - 30, tileY - 15, 30, 30, game.visibleArea);
                    game.spriteDrawer.drawRect(game.saveManager.arrowTexture, tileX + 65, tileY - 15, 30, 30, game.visibleArea);
                }
            }
        }

        /**
         * Draws the progress bar, a box with the output icon and a level label, and nothing for
         * locked factories.
         */
        public void drawInfo() {
            if (!factory.isActive()) return;
            game.spriteDrawer.drawRect(game.saveManager.barBgTexture, tileX - 100, tileY + 80, 200, 25, game.visibleArea);
            game.spriteDrawer.drawRect(game.saveManager.barFgTexture, tileX - 100, tileY + 80, 200 * (float) progress, 25, game.visibleArea);

            // The icon size and offset follow the saved box level of the output product, clamped
            // to maxLevel - 1: with maxLevel 5, a level of 7 uses entry 4.
            int lvl = game.saveManager.saveState.getBox_levels()[game.balance.getProductIndex(config.productType)];
            if (lvl > (config.maxLevel - 1)) lvl = config.maxLevel - 1;

            float w = config.iconScales[lvl] * 70;
            float h = config.iconScales[lvl] * 70;

            float offX = config.iconOffsetsX[lvl] * 0.46666667f;
            float offY = config.iconOffsetsY[lvl] * 0.46666667f;
            game.spriteDrawer.drawRect(game.saveManager.boxTexture, tileX - 45, tileY - 45, 90, 90, game.visibleArea);
            game.spriteDrawer.drawRect(recipeIcon, tileX - w / 2 + offX, tileY - h / 2 + offY, w, h, game.visibleArea);

            // textBuilder is shared, so it is cleared before the level text is built.
            game.textBuilder.clear();
            game.textBuilder.append("Lvl ").append(factory.getLevel());
            String levelText = game.textBuilder.toString();
            game.layout.setText(game.font, levelText);
            game.font.draw(game.spriteBatch, levelText, tileX - game.layout.width / 2, tileY + game.layout.height / 2 + 100 - 7);
        }

        /**
         * Places both ports two units from the centre on the axis that runs across the row; it has
         * to run again whenever tileX, tileY or the input side changes, as shiftTiles does.
         */
        public void updatePorts() {
            if (game.isWebGl()) {
                if (factory.isInput_right()) {
                    portAX = tileX;
                    portAY = tileY + 2f * game.scaledUnit;
                    portBX = tileX;
                    portBY = tileY - 2f * game.scaledUnit;
                } else {
                    portAX = tileX;
                    portAY = tileY - 2f * game.scaledUnit;
                    portBX = tileX;
                    portBY = tileY + 2f * game.scaledUnit;
                }
            } else {
                if (factory.isInput_right()) {
                    portAX = tileX + 2f * game.unitScale;
                    portAY = tileY;
                    portBX = tileX - 2f * game.unitScale;
                    portBY = tileY;
                } else {
                    portAX = tileX - 2f * game.unitScale;
                    portAY = tileY;
                    portBX = tileX + 2f * game.unitScale;
                    portBY = tileY;
                }
            }
        }

        /**
         * Removing first means the off marker is never added twice and ends up on top of actors
         * added earlier.
         */
        public void updateIcon() {
            offButton.remove();
            if (!factory.isOn()) {
                game.worldGroup.addActor(offButton);
            }
        }

        /**
         * Recomputes per-product consumption and production from the recipe, level and slider.
         * Example: computeRecipeRate 2 with slider 0.5 gives 1, the boost raises it to 1.5, and an
         * input amount of 2 gives consumption 3. rate then becomes 1 / 1.5, about 0.667, and
         * cycleTime is that times boxMultiplier.
         */
        public void reload() {
            for (int i = 0; i < consumption.length; i++) {
                consumption[i] = 0;
                production[i] = 0;
            }
            recipe = game.balance.recipeConfigs.get(recipeType);
            Balance.ProductType outType = recipe.outputTypes[0];
            config = game.balance.productConfigs.get(outType);
            rate = game.balance.computeRecipeRate(factory.getLevel(), recipeType) * factory.getSlider_percent();
            // The 1.5 boost applies only while hasAbcAtLeast4 holds and the farm boost timer is
            // above zero.
            if (game.hasAbcAtLeast4() && game.saveManager.saveState.getFarmboosttimer() > 0)
                rate *= 1.5f;
            for (int i = 0; i < recipe.inputTypes.length; ++i) {
                int idx = game.balance.getProductIndex(recipe.inputTypes[i]);
                consumption[idx] = rate * recipe.inputAmounts[i];
            }
            for (int i = 0; i < recipe.outputTypes.length; ++i) {
                int idx = game.balance.getProductIndex(recipe.outputTypes[i]);
                production[idx] = rate * recipe.outputAmounts[i];
            }
            rate = 1 / rate;
            cycleTime = rate * config.boxMultiplier;
            recipeIcon = game.saveManager.productTexture(recipe.outputTypes[0]);
            // The old label is released before a new one is made, so reloads do not stack labels.
            if (multiplierRow != null) {
                multiplierRow.release();
                multiplierRow = null;
            }
            if (config.unlockedLevel > 0 && factory.isActive()) {
                // Label text is 2 to the power unlockedLevel with no decimals: unlockedLevel 3
                // shows 8.
                multiplierRow = RowFactory.createRow(NumberFormatter.format(Math.pow(2, config.unlockedLevel), 0), RowFactory.ROW_TYPE_PRESTIGE_REQ);
                game.worldGroup.addActor(multiplierRow);
                multiplierRow.setPosition(tileX + 5 - multiplierRow.getWidth() / 2, tileY - 35);
                multiplierRow.setTouchable(Touchable.disabled);
                // Calling updateIcon again puts the off marker after the new label, so it is drawn
                // above it.
                updateIcon();
            }
        }

        /**
         * One frame of work in fixed order: take at the input, extend and retract the input arm,
         * produce, start a push, animate the push, retract the output arm. Locked factories skip
         * all of it.
         */
        public void advance(float delta) {
            if (!factory.isActive()) return;
            // Take a box from the input side, either handed over by a neighbour or picked from the belt.
            if (incoming != null) {
                // A box handed over by the partner is taken once waitTimer runs out, without any
                // search.
                waitTimer -= delta;
                if (waitTimer <= 0) {
                    grabbing = true;
                }
            } else if (canAccept(factory.isInput_right()) && !grabbing && !releasing && factory.isOn()) {
                moveTime = 0;
                if (factory.isInput_right()) {
                    beltLengthA = 70;
                    movingA = true;
                } else {
                    beltLengthB = 70;
                    movingA = false;
                }
                // The search spot is stored so the take at the end of the grab uses it, and
                // shiftTiles moves it with the tile.
                grabX = portAX;
                grabY = portAY;
                Array<Product> items = game.factoryGrid.getTileAt(portAX, portAY).inputs;
                // Nothing is searched while an output is already at its cap.
                if (items.size > 0 && !isOutputFull()) {
                    Product nearest = null;
                    float bestDist = Float.MAX_VALUE;
                    for (int i = 0; i < items.size; i++) {
                        Product p = items.get(i);
                        if (!contains(recipe.inputTypes, p.type)) continue;
                        int idx = game.balance.getProductIndex(p.type);
                        // Skips products whose type is already at its input cap or that another
                        // tile has taken.
                        if (storage[idx] >= game.balance.productConfigs.get(p.type).boxMultiplier * game.balance.initialCost || p.sold) continue;
                        float dist = GeometryUtil.distance(portAX, portAY, p.targetX, p.targetY);
                        if (dist < bestDist) {
                            bestDist = dist;
                            nearest = p;
                        }
                    }
                    // Only a product whose target lies within 10 units of the port starts a grab:
                    // one targeting 6 units away qualifies, one 12 away does not.
                    if (nearest != null && bestDist < 10) {
                        grabbing = true;
                        if (game.isWebGl()) {
                            // The sound is placed by the tile's coordinate along the row, which is
                            // x on WebGL and y otherwise.
                            game.sounds.play("factory1", false, tileX);
                        } else {
                            game.sounds.play("factory1", false, tileY);
                        }
                        // Locks the input side until the retraction ends.
                        if (factory.isInput_right()) busyA = true;
                        else busyB = true;
                    }
                }
            }
            // The arm extends from 70 to two units over inputRate. With unitScale 100 and
            // inputRate 0.5, after 0.25 the progress is 0.5, the offset 0.5 × 130 = 65 and the
            // length 135.
            if (grabbing) {
                float t = moveTime += delta;
                float prog = t / game.balance.inputRate;
                float ease = prog > 1 ? 1 : prog;
                float offset = ease * (game.unitScale * 2f - 70);
                if (movingA) beltLengthA = 70 + offset;
                else beltLengthB = 70 + offset;
                if (moveTime >= game.balance.inputRate) {
                    // A hand-off box becomes the grabbed box directly.
                    if (incoming != null) {
                        grabbed = incoming;
                        incoming = null;
                    } else {
                        // The actual take uses products and their current positions, while the check
                        // that started the grab used inputs and their target positions.
                        Array<Product> items = game.factoryGrid.getTileAt(grabX, grabY).products;
                        if (items.size > 0) {
                            Product nearest = null;
                            float bestDist = Float.MAX_VALUE;
                            for (int i = 0; i < items.size; i++) {
                                Product p = items.get(i);
                                if (!contains(recipe.inputTypes, p.type)) continue;
                                int idx = game.balance.getProductIndex(p.type);
                                if (storage[idx] >= game.balance.productConfigs.get(p.type).boxMultiplier * game.balance.initialCost || p.sold) continue;
                                float dist = GeometryUtil.distance(grabX, grabY, p.x, p.y);
                                if (dist < bestDist) {
                                    bestDist = dist;
                                    nearest = p;
                                }
                            }
                            // Stays null when no suitable product is left, and the arm then
                            // retracts empty.
                            grabbed = nearest;
                        }
                    }
                    // Marking it sold stops every other tile's search from picking the same
                    // product.
                    if (grabbed != null) grabbed.sold = true;
                    grabbing = false;
                    releasing = true;
                }
            }
            // moveTime counts back to zero and the arm shortens over the same span, carrying the
            // grabbed product from the port toward the tile centre.
            if (releasing) {
                moveTime -= delta;
                // Clamping makes moveTime reach exactly 0, which the completion test below depends
                // on.
                if (moveTime < 0) moveTime = 0;
                float p = moveTime / game.balance.inputRate;
                p = p > 1 ? 1 : p;
                float offset = p * (game.unitScale * 2f - 70);
                if (movingA) {
                    beltLengthA = 70 + offset;
                    if (grabbed != null) {
                        if (game.isWebGl()) {
                            grabbed.y = tileY + beltLengthA;
                        } else {
                            grabbed.x = tileX + beltLengthA;
                        }
                    }
                } else {
                    beltLengthB = 70 + offset;
                    if (grabbed != null) {
                        if (game.isWebGl()) {
                            grabbed.y = tileY - beltLengthB;
                        } else {
                            grabbed.x = tileX - beltLengthB;
                        }
                    }
                }
                // Keeps the carried product on the tile's centre line across the row.
                if (grabbed != null) {
                    if (game.isWebGl()) {
                        grabbed.x = tileX;
                    } else {
                        grabbed.y = tileY;
                    }
                }
                if (moveTime == 0) {
                    if (grabbed != null) {
                        // Only a recipe input adds its value to storage, but the product is
                        // removed from the product manager either way.
                        if (contains(recipe.inputTypes, grabbed.type)) {
                            int idx = game.balance.getProductIndex(grabbed.type);
                            storage[idx] += grabbed.value;
                        }
                        game.productManager.remove(grabbed);
                        grabbed = null;
                    }
                    releasing = false;
                    // Frees the side the grab used, as chosen by movingA.
                    if (movingA) busyA = false;
                    else busyB = false;
                }
            }
            // Produce as far as the scarcest input allows within this frame.
            double tickDt = Double.MAX_VALUE;
            // tickDt ends as the time until the scarcest input runs out: storage 3 with
            // consumption 2 allows 1.5. An input at exactly 0 stops production for this frame, and
            // a recipe without inputs keeps Double.MAX_VALUE until it is clamped to delta.
            boolean running = true;
            for (int i = 0; i < consumption.length; ++i) {
                if (consumption[i] > 0) {
                    if (storage[i] == 0) {
                        running = false;
                        break;
                    }
                    double maxTicks = storage[i] / consumption[i];
                    if (maxTicks < tickDt) tickDt = maxTicks;
                }
            }
            if (running && factory.isOn()) {
                // With storage 0.01 and consumption 2 only 0.005 of a 0.016 frame is produced;
                // otherwise the whole frame is.
                if (tickDt >= delta) tickDt = delta;
                for (int i = 0; i < consumption.length; ++i) {
                    storage[i] -= consumption[i] * tickDt;
                    storage[i] += production[i] * tickDt;
                    // Clamped so rounding never leaves a negative amount.
                    if (storage[i] < 0) storage[i] = 0;
                }
                double oldProg = progress;
                int idx = game.balance.getProductIndex(recipe.outputTypes[0]);
                // Progress is the share of a box in the primary output's stored amount.
                progress = storage[idx] % game.balance.productConfigs.get(recipe.outputTypes[0]).boxMultiplier / game.balance.productConfigs.get(recipe.outputTypes[0]).boxMultiplier;
                // A drop means a whole box was completed: with boxMultiplier 10, storage rising
                // from 9.9 to 10.1 takes progress from 0.99 to 0.01 and spawns a popup.
                if (oldProg > progress) {
                    popupPool.obtain().spawn(tileX, tileY);
                }
            }
            // Push a finished box out, to the neighbouring factory if it takes it, else onto the belt.
            idleTime += delta;
            // A push starts only while the output side is free, no push or return is running, the
            // factory is on, and more than 0.1 has passed since the last return.
            if (canAccept(!factory.isInput_right()) && !sending && !returning && factory.isOn() && idleTime > 0.1f) {
                // Scans products from the highest index down and pushes at most one box per frame,
                // the first output type holding a full box.
                for (int i = storage.length - 1; i >= 0; i--) {
                    if (!contains(recipe.outputTypes, game.balance.getProductByIndex(i))) {
                        continue;
                    }
                    // A box needs at least boxMultiplier of that product in storage.
                    if (storage[i] < game.balance.productConfigs.get(game.balance.getProductByIndex(i)).boxMultiplier) continue;
                    boolean forwarded = false;
                    boolean droppedOnFloor = false;
                    // Passing to the partner is tried first; the belt is the fallback.
                    if (canPassTo(game.balance.getProductByIndex(i))) {
                        forwarded = true;
                    } else {
                        // With input on the right the output leaves on side B, so the belt tile
                        // two units toward the negative side is checked.
                        if (factory.isInput_right()) {
                            if (game.isWebGl()) {
                                // A belt tile takes a dropped box only while it holds fewer than 5
                                // products. Otherwise the box stays in storage and a warning shows.
                                if (game.factoryGrid.getTileAt(tileX, tileY - game.scaledUnit * 2f).products.size < 5) droppedOnFloor = true;
                            } else {
                                // Same belt-capacity check on the x axis off WebGL.
                                if (game.factoryGrid.getTileAt(tileX - game.unitScale * 2f, tileY).products.size < 5) droppedOnFloor = true;
                            }
                            // When the box cannot be dropped it stays in storage and the check
                            // repeats next frame.
                            if (!droppedOnFloor) {
                                String msg = game.strings.get("belt_full");
                                game.layout.setText(game.uiFont, msg);
                                if (game.isWebGl()) {
                                    // lastWarningTime is fed back into addText on every frame in which
                                    // the belt stays full.
                                    lastWarningTime = game.floatText.addText(tileX - game.layout.width / 2 - 18, tileY - 50, msg, Color.RED, lastWarningTime);
                                } else {
                                    lastWarningTime = game.floatText.addText(tileX - game.layout.width / 2 - 18, tileY - 50, msg, Color.RED, lastWarningTime);
                                }
                            }
                        } else {
                            // Mirror case: output leaves on side A, so the belt tile on the
                            // positive side is checked.
                            if (game.isWebGl()) {
                                if (game.factoryGrid.getTileAt(tileX, tileY + game.scaledUnit * 2f).products.size < 5) droppedOnFloor = true;
                            } else {
                                if (game.factoryGrid.getTileAt(tileX + game.unitScale * 2f, tileY).products.size < 5) droppedOnFloor = true;
                            }
                            if (!droppedOnFloor) {
                                String msg = game.strings.get("belt_full");
                                game.layout.setText(game.uiFont, msg);
                                if (game.isWebGl()) {
                                    lastWarningTime = game.floatText.addText(tileX - game.layout.width / 2 - 18, tileY - 50, msg, Color.RED, lastWarningTime);
                                } else {
                                    lastWarningTime = game.floatText.addText(tileX - game.layout.width / 2 - 18, tileY - 50, msg, Color.RED, lastWarningTime);
                                }
                            }
                        }
                    }
                    // Either route removes exactly one box from storage, clamped at zero.
                    if (forwarded || droppedOnFloor) {
                        storage[i] -= game.balance.productConfigs.get(game.balance.getProductByIndex(i)).boxMultiplier;
                        storage[i] = storage[i] < 0 ? 0 : storage[i];
                        // The new box appears at the output port, which is the same point as port
                        // B.
                        if (factory.isInput_right()) {
                            float ox, oy;
                            if (game.isWebGl()) {
                                ox = tileX;
                                oy = tileY - 2f * game.scaledUnit;
                            } else {
                                ox = tileX - 2f * game.unitScale;
                                oy = tileY;
                            }
                            // Taken from the product manager and marked sold so no tile grabs it
                            // from the belt during the push.
                            outgoing = game.productManager.obtain();
                            outgoing.init(ox, oy, game.balance.productConfigs.get(game.balance.getProductByIndex(i)).boxMultiplier, game.balance.getProductByIndex(i));
                            outgoing.sold = true;
                            // With onSideB false the push animation below drives belt B, which is
                            // the output side here.
                            onSideB = false;
                            // Marks both the product pushed and LAUCH as produced at least once.
                            game.saveManager.saveState.getProduced_first()[game.balance.getProductIndex(Balance.ProductType.LAUCH)] = true;
                            game.saveManager.saveState.getProduced_first()[i] = true;
                        } else {
                            float ox, oy;
                            if (game.isWebGl()) {
                                ox = tileX;
                                oy = tileY + 2f * game.scaledUnit;
                            } else {
                                ox = tileX + 2f * game.unitScale;
                                oy = tileY;
                            }
                            outgoing = game.productManager.obtain();
                            outgoing.init(ox, oy, game.balance.productConfigs.get(game.balance.getProductByIndex(i)).boxMultiplier, game.balance.getProductByIndex(i));
                            outgoing.sold = true;
                            // With onSideB true the push drives belt A.
                            onSideB = true;
                            game.saveManager.saveState.getProduced_first()[game.balance.getProductIndex(Balance.ProductType.LAUCH)] = true;
                            game.saveManager.saveState.getProduced_first()[i] = true;
                        }
                        sending = true;
                        // The partner waits defaultInputRate - inputRate before its grab, clamped
                        // at zero: with 1.0 and 0.6 it waits 0.4 and then grabs over 0.6, so its
                        // take ends as this push ends.
                        if (forwarded) {
                            partner.waitTimer = game.balance.defaultInputRate - game.balance.inputRate;
                            partner.waitTimer = partner.waitTimer < 0 ? 0 : partner.waitTimer;
                            partner.incoming = outgoing;
                            // flagged keeps the box sold when the push ends, so it stays reserved
                            // for the partner.
                            partner.incoming.flagged = true;
                            // The partner's input side is locked at once so it does not start its
                            // own belt search in the meantime.
                            if (partner.factory.isInput_right()) {
                                partner.beltLengthA = 70;
                                partner.movingA = true;
                                partner.busyA = true;
                            } else {
                                partner.beltLengthB = 70;
                                partner.movingA = false;
                                partner.busyB = true;
                            }
                        }
                        if (game.isWebGl()) {
                            game.sounds.play("factory1", false, tileX);
                        } else {
                            game.sounds.play("factory1", false, tileY);
                        }
                        // Locks this tile's output side until the return finishes.
                        if (factory.isInput_right()) busyB = true;
                        else busyA = true;
                        break;
                    }
                }
            }
            // The output arm extends over defaultInputRate and carries the outgoing box along with
            // it.
            if (sending) {
                float t = pushTime += delta;
                float prog = t / game.balance.defaultInputRate;
                float ease = prog > 1 ? 1 : prog;
                float offset = ease * (game.unitScale * 2f - 70);
                if (!onSideB) {
                    beltLengthB = 70 + offset;
                    if (game.isWebGl()) {
                        outgoing.y = tileY - beltLengthB;
                    } else {
                        outgoing.x = tileX - beltLengthB;
                    }
                } else {
                    beltLengthA = 70 + offset;
                    if (game.isWebGl()) {
                        outgoing.y = tileY + beltLengthA;
                    } else {
                        outgoing.x = tileX + beltLengthA;
                    }
                }
                if (game.isWebGl()) {
                    outgoing.x = tileX;
                } else {
                    outgoing.y = tileY;
                }
                // An unflagged box is released to the belt by clearing sold; a flagged one stays
                // reserved for the partner.
                if (pushTime >= game.balance.defaultInputRate) {
                    if (!outgoing.flagged) outgoing.sold = false;
                    outgoing = null;
                    sending = false;
                    returning = true;
                }
            }
            // The output arm retracts over defaultInputRate while pushTime counts back down.
            if (returning) {
                float dur = game.balance.defaultInputRate;
                pushTime -= delta;
                if (pushTime < 0) pushTime = 0;
                float prog = pushTime / dur;
                float ease = prog > 1 ? 1 : prog;
                float offset = ease * (game.unitScale * 2f - 70);
                if (!onSideB) beltLengthB = 70 + offset;
                else beltLengthA = 70 + offset;
                // At rest the side is unlocked, its belt set back to 70 and the push cooldown
                // restarted.
                if (pushTime == 0) {
                    returning = false;
                    idleTime = 0;
                    if (!onSideB) {
                        busyB = false;
                        beltLengthB = 70;
                    } else {
                        busyA = false;
                        beltLengthA = 70;
                    }
                }
            }
        }

        /**
         * reload applies the new level's rate at once.
         */
        public void levelUp() {
            factory.setLevel(factory.getLevel() + 1);
            reload();
        }

        /**
         * Only the saved level changes; nothing in this tile is recomputed.
         */
        public void upgradeCompressor() {
            factory.setCompressor_level(factory.getCompressor_level() + 1);
        }

        public void upgradeOptimizer() {
            factory.setOptimzer_level(factory.getOptimzer_level() + 1);
        }

        public void upgradeRefiner() {
            factory.setRefiner_level(factory.getRefiner_level() + 1);
        }
    }

    /**
     * Tiles are kept in placement order, which linkNeighbours relies on for pairing.
     */
    public Array<FactoryTile> factories = new Array<FactoryTile>();
    /**
     * Created only by rebuild when the save holds no factories.
     */
    public PurchaseButton addButton;
    /**
     * Count of odd-index tiles placed so far; placeFactory and positionAddButton read it, so it is
     * reset before a full rebuild.
     */
    public int oddCount = 0;

    /**
     * Short explosion animation shown where a box was completed.
     */
    private class Popup {
        private float age;
        private float popupX;
        private float popupY;
        private float popupWidth;
        private float popupHeight;

        /**
         * Reinitialises a pooled instance, so a recycled popup restarts from its first frame.
         */
        public void spawn(float x, float y) {
            popupX = x;
            popupY = y;
            popupWidth = 300;
            popupHeight = 300;
            popups.add(this);
            age = 0;
        }

        public void draw() {
            TextureRegion frame = game.saveManager.explosionAnim.getKeyFrame(age);
            game.spriteDrawer.drawRect(frame, popupX - popupWidth / 2, popupY - popupHeight / 2, popupWidth, popupHeight, game.visibleArea);
        }

        /**
         * Returns true once the animation has fully played, which tells advanceAll to free it.
         */
        public boolean advance(float delta) {
            age += delta;
            return age >= game.saveManager.explosionAnim.getAnimationDuration();
        }
    }

    /**
     * Starts empty; rebuild creates the tiles.
     */
    public FactoryManager(GameApp game) {
        this.game = game;
    }

    /**
     * Appends a locked factory at the next save index with the default recipe, input on the right,
     * zero storage, switched on and slider at 1; index 0 starts active at level 1. Placing it,
     * updating every tile's ports and relinking follow so the new tile joins the pairing.
     */
    private void createFactory() {
        int factoryIndex = game.saveManager.saveState.getFactories().size;
        JFactory factory = new JFactory();
        factory.setActive(false);
        factory.setIndex(factoryIndex);
        factory.setLevel(0);
        factory.setRecipeType(Balance.RecipeType.LAUCHSUPPE);
        factory.setInput_right(true);
        factory.setStorage(new double[game.balance.productTypes.length]);
        factory.setOn(true);
        factory.setSlider_percent(1f);
        game.saveManager.saveState.getFactories().add(factory);
        if (factory.getIndex() == 0) {
            factory.setActive(true);
            factory.setLevel(1);
        }
        placeFactory(factory.getIndex());
        for (FactoryTile tile : factories) tile.updatePorts();
        linkNeighbours();
    }

    /**
     * Odd indices sit at 2.5 units across the row and even ones at 6.5, with the grid grown for
     * even ones. Along the row the position is (3.5 + maxLevel) units plus 3 per earlier odd tile
     * plus 2 per full group of four: indices 0 and 1 share an offset of 0, 2 and 3 get 3, 4 and 5
     * get 8, 6 and 7 get 11. This only holds when tiles are placed in index order.
     */
    private void placeFactory(int i) {
        JFactory factory = game.saveManager.saveState.getFactories().get(i);

        float x, y;
        if (i % 2 == 1) {
            if (game.isWebGl()) {
                x = game.scaledUnit * 2f + game.levelBounds.maxLevel * game.scaledUnit + 2.5f * game.scaledUnit + 3f * game.scaledUnit * oddCount + game.scaledUnit * 2f * (i / 4) - game.scaledUnit;
                y = game.unitScale * 2.5f;
            } else {
                x = game.unitScale * 2.5f;
                y = game.scaledUnit * 2f + game.levelBounds.maxLevel * game.scaledUnit + 2.5f * game.scaledUnit + 3f * game.scaledUnit * oddCount + game.scaledUnit * 2f * (i / 4) - game.scaledUnit;
            }
            oddCount += 1;
        } else {
            if (game.isWebGl()) {
                game.factoryGrid.expandGridHorizontally(i);
                x = game.scaledUnit * 2f + game.levelBounds.maxLevel * game.scaledUnit + 2.5f * game.scaledUnit + 3f * game.scaledUnit * oddCount + game.scaledUnit * 2f * (i / 4) - game.scaledUnit;
                y = game.unitScale * 6.5f;
            } else {
                game.factoryGrid.expandGridVertically(i);
                x = game.unitScale * 6.5f;
                y = game.scaledUnit * 2f + game.levelBounds.maxLevel * game.scaledUnit + 2.5f * game.scaledUnit + 3f * game.scaledUnit * oddCount + game.scaledUnit * 2f * (i / 4) - game.scaledUnit;
            }
        }

        FactoryTile tile = new FactoryTile();
        tile.setup(x, y, factory);
        factories.add(tile);
    }

    /**
     * Does nothing before rebuild has created the button; it is smaller and placed nearer the
     * start while no odd tile exists.
     */
    private void positionAddButton() {
        if (addButton == null) return;
        if (game.isWebGl()) {
            if (oddCount == 0) {
                addButton.setSize(3f * game.unitScale, game.scaledUnit);
                addButton.setPosition(game.scaledUnit * (game.levelBounds.maxLevel + 1) - addButton.getWidth() / 2, game.unitScale * 5f + 20);
            } else {
                addButton.setSize(4f * game.unitScale, game.scaledUnit);
                addButton.setPosition(game.scaledUnit * (game.levelBounds.maxLevel + game.levelBounds.minLevel - 1.5f), game.unitScale * 4.5f);
            }
        } else {
            if (oddCount == 0) {
                addButton.setSize(3f * game.unitScale, game.scaledUnit);
                addButton.setPosition(game.unitScale * 4.5f, game.scaledUnit * (game.levelBounds.maxLevel + 0.5f));
            } else {
                addButton.setSize(4f * game.unitScale, game.scaledUnit);
                addButton.setPosition(game.unitScale * 4.5f, game.scaledUnit * (game.levelBounds.maxLevel + game.levelBounds.minLevel - 1.5f));
            }
        }
    }

    // Pairs each even tile with the following odd one.
    private void linkNeighbours() {
        // Links are cleared first, and a trailing even tile without a partner keeps partner null.
        // canPassTo then refuses every hand-off for it.
        for (int i = 0; i < factories.size; ++i) {
            // An odd tile always links back to the tile before it.
            FactoryTile factory = factories.get(i);
            factory.partner = null;
            if (i % 2 == 0) {
                if (i == factories.size - 1) break;
                factory.partner = factories.get(i + 1);
            } else {
                factory.partner = factories.get(i - 1);
            }
        }
    }

    /**
     * Calls each tile's update hook.
     */
    public void update() {
        for (FactoryTile tile : factories) {
            tile.update();
        }
    }

    /**
     * Resets counters and lists, then rebuilds tiles from the save in saved order. With no saved
     * factories an add button appears, and buying it creates two factories: index 0 active and
     * index 1 locked with its own buy button.
     */
    public void rebuild() {
        oddCount = 0;
        factories.clear();
        popups.clear();
        if (game.saveManager.saveState.getFactories().size == 0) {
            addButton = new PurchaseButton(game, game.strings.get("add_factory"), game.buttonStyleGreen, true);
            positionAddButton();
            game.worldGroup.addActor(addButton);
            addButton.getLabel().setFontSize(47);
            addButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The first createFactory produces index 0, which starts active.
                    if (game.wallet.trySpend(game.balance.getFactoryCost())) {
                        createFactory();
                        createFactory();
                        addButton.remove();
                        game.factoryGrid.positionGrabButton();
                        addButton.configure(game.balance.getFactoryCost(), 2, "factory_init");
                        addButton.fadeReady = true;
                        game.haptics.trigger(0);
                        game.sounds.play("buy", true, 0);
                        // Called after a successful purchase, in both the paid and the rewarded
                        // path.
                        Cursor.releaseAll();
                    } else {
                        if (addButton.isAdsState()) {
                            game.ads.showRewarded(new Runnable() {
                                @Override
                                public void run() {
                                    game.transaction.begin();
                                    // Same crediting pattern as the per-tile buy button's rewarded
                                    // path.
                                    game.saveManager.saveState.setAccount_all_time_wab(game.saveManager.saveState.getAccount_all_time_wab() + addButton.price);
                                    game.transaction.end();
                                    createFactory();
                                    createFactory();
                                    addButton.remove();
                                    game.factoryGrid.positionGrabButton();
                                    addButton.configure(game.balance.getFactoryCost(), 2, "factory_init");
                                    addButton.fadeReady = true;
                                    game.haptics.trigger(0);
                                    game.sounds.play("buy", true, 0);
                                    Cursor.releaseAll();
                                    game.ads.logEvent("buy_new_factory");
                                }
                            });
                        } else {
                            game.haptics.trigger(1);
                        }
                    }
                    super.clicked(event, x, y);
                }
            });
            addButton.configure(game.balance.getFactoryCost(), 2, "factory_init");
            game.updatables.add(addButton);
        }
        for (int i = 0; i < game.saveManager.saveState.getFactories().size; i++) {
            // Placement goes by the saved index, which must match the list order for the pairing
            // and the oddCount layout to hold.
            placeFactory(game.saveManager.saveState.getFactories().get(i).getIndex());
        }
        for (FactoryTile tile : factories) tile.updatePorts();
        // Runs reload on every tile after ports are set, ahead of relinking.
        refreshAll();
        linkNeighbours();
    }

    /**
     * Moves every tile and its actors by scroll along the row axis and recomputes ports; grabX and
     * grabY move too, so a grab in progress takes from the moved port.
     */
    public void shiftTiles(float scroll) {
        positionAddButton();
        for (FactoryTile tile : factories) {
            if (game.isWebGl()) {
                tile.tileX += scroll;
                tile.tileFrame.setX(tile.tileFrame.getX() + scroll);
                if (tile.buyButton != null) tile.buyButton.setX(tile.buyButton.getX() + scroll);
                if (tile.multiplierRow != null) tile.multiplierRow.setX(tile.multiplierRow.getX() + scroll);
                tile.updatePorts();
                tile.grabX += scroll;
                tile.offButton.setX(tile.offButton.getX() + scroll);
            } else {
                tile.tileY += scroll;
                tile.tileFrame.setY(tile.tileFrame.getY() + scroll);
                if (tile.buyButton != null) tile.buyButton.setY(tile.buyButton.getY() + scroll);
                if (tile.multiplierRow != null) tile.multiplierRow.setY(tile.multiplierRow.getY() + scroll);
                tile.updatePorts();
                tile.grabY += scroll;
                tile.offButton.setY(tile.offButton.getY() + scroll);
            }
        }
    }

    /**
     * Belts are drawn before the tile base so the base covers their inner ends; popups come next
     * and info last so it sits on top. Locked tiles are skipped in the first pass, and drawInfo
     * skips them itself.
     */
    public void render() {
        game.spriteBatch.setColor(Color.WHITE);
        for (FactoryTile tile : factories) {
            if (!tile.factory.isActive()) continue;
            tile.drawBelts();
            tile.drawBase();
            tile.drawArrows();
        }
        for (Popup popup : popups) {
            popup.draw();
        }
        game.spriteBatch.setColor(Color.WHITE);
        for (FactoryTile tile : factories) {
            tile.drawInfo();
        }
    }

    /**
     * Fills the background with stretched copies of one texture. Off WebGL the texture is scaled
     * to the world width and the height split into whole segments: a height of 2000 with a scaled
     * texture height of 900 gives 2 + 1 = 3 segments of about 667 each. On WebGL the sprites are
     * rotated 90 and laid along x.
     */
    public void drawBackground() {
        float height = game.levelBounds.minLevel * game.scaledUnit - 250;
        TextureRegion texture = game.textureStore.getRegion("bg/industry_new_1");
        if (game.isWebGl()) {
            float offset = game.levelBounds.maxLevel * game.unitScale;
            height = (game.levelBounds.minLevel - 3) * game.unitScale;
            float texScale = game.worldHeight / 1020f;
            float texWidth = 1020 * texScale;
            int nClips = (int) ((height / (500 * texScale * 1.2f))) + 1;
            float segHeight = height / nClips;
            for (int i = 0; i < nClips; i++) {
                game.spriteDrawer.drawSized(texture, (i + 0.5f) * segHeight + offset - texWidth / 2, game.worldHeight / 2 - segHeight / 2, texWidth, segHeight, 0.5f, 0.5f, 90, null);
            }
        } else {
            float offset = (game.levelBounds.maxLevel - 1) * game.scaledUnit;
            float texScale = game.worldWidth / texture.getRegionWidth();
            int nClips = (int) ((height / (texture.getRegionHeight() * texScale))) + 1;
            float segHeight = height / nClips;
            for (int i = 0; i < nClips; i++) {
                game.spriteDrawer.drawRect(texture, 0, i * segHeight + offset, game.worldWidth, segHeight, game.visibleArea);
            }
        }
    }

    /**
     * Copies each tile's storage back into its saved array, the reverse of the copy in setup.
     */
    public void saveStorage() {
        for (FactoryTile tile : factories) {
            for (int i = 0; i < tile.storage.length; i++) {
                tile.factory.getStorage()[i] = tile.storage[i];
            }
        }
    }

    /**
     * Reloads every tile, for example after a change that affects rates.
     */
    public void refreshAll() {
        for (FactoryTile tile : factories) {
            tile.reload();
        }
    }

    /**
     * Tiles advance first so popups they spawn this frame are aged in the same call; finished
     * popups are removed through the iterator and returned to the pool.
     */
    public void advanceAll(float delta) {
        for (FactoryTile tile : factories) {
            tile.advance(delta);
        }
        Iterator<Popup> iter = popups.iterator();
        while (iter.hasNext()) {
            Popup popup = iter.next();
            boolean done = popup.advance(delta);
            if (done) {
                iter.remove();
                popupPool.free(popup);
            }
        }
    }
}
