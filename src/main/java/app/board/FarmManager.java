/*
 * Turns the game's saved farms into on-screen farm rows that feed leek boxes onto the factory
 * grid. load() rebuilds a FarmView for the saved farms; buying a farm appends a new locked JFarm
 * and view through buyNewFarm. Each frame update() advances every view and returns finished
 * LeekEffects to the pool, drawGround() tiles the background, and draw() paints farms and then
 * effects. Farms 0 and 1 are tap farms that fill the shared leftStock and rightStock counters.
 * Farms from index 2 up produce on a timer from their level. WebGL builds lay rows out
 * horizontally; other builds lay them out vertically.
 */
package app.board;

import com.welnovan.games.leek.factory.tycoon.base.Balance;
import com.welnovan.games.leek.factory.tycoon.json.JFarm;

import app.game.GameApp;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import hud.Cursor;
import hud.NumberFormatter;
import hud.PurchaseButton;
import hud.RowFactory;

import java.util.Iterator;

public class FarmManager {
    /**
     * Views in creation order. On WebGL farm 1 gets no view, so positions here do not always equal
     * farm indexes.
     */
    public Array<FarmView> farmViews = new Array<>();
    /**
     * Taps collected by the left tap farm that have not yet made a full box; the remainder carries
     * over to the next tap.
     */
    public double leftStock = 0.0;
    public double rightStock = 0.0;
    /**
     * Reused by containsPoint so a hit test allocates nothing.
     */
    private Rectangle hitRect = new Rectangle();
    /**
     * Builds each LeekEffect instance handed out by leekEffectPool.
     */
    private Pool<LeekEffect> leekEffectPool = new Pool<LeekEffect>() {
        @Override
        protected LeekEffect newObject() {
            return new LeekEffect();
        }
    };
    private GameApp game;

    private TextureRegion backgroundTexture;

    /**
     * Effects now animating. LeekEffect.spawn adds itself here, and update() removes it and frees
     * it back to leekEffectPool.
     */
    private Array<LeekEffect> activeEffects = new Array<>();
    private BitmapFont font;

    public FarmManager(GameApp app) {
        this.game = app;
    }

    /**
     * Appends a locked level-0 farm, then makes room for it. An even index shifts the grid and
     * pushes every existing view 3 units (along x with unitScale on WebGL, along y with scaledUnit
     * elsewhere). An odd index adds feeders instead. For example, with farms 0..2 saved the new
     * farm is index 3, so addFeeders(3) runs; the next purchase gets index 4 and shifts. load()
     * repeats this same pattern for each saved farm, so a change here must be matched there.
     */
    private void buyNewFarm() {
        JFarm f = new JFarm();
        f.setActive(false);
        // The index is the farm count taken before the add, so indexes stay 0..n-1 and match the
        // positions createFarmView reads with get(i).
        f.setIndex(game.saveManager.saveState.getFarms().size);
        f.setLevel(0);
        game.saveManager.saveState.getFarms().add(f);
        if (f.getIndex() % 2 == 0) {
            // Existing views move before createFarmView runs, so the new view keeps its fixed base
            // position and only the older rows are pushed aside.
            if (game.isWebGl()) {
                game.factoryGrid.shiftGridRight();
                int OFFSET = 3;
                for (FarmView fv : farmViews) {
                    fv.x += OFFSET * game.unitScale;
                    fv.farmImage.setX(fv.farmImage.getX() + game.unitScale * OFFSET);
                    fv.buyButton.setX(fv.buyButton.getX() + game.unitScale * OFFSET);
                }
            } else {
                game.factoryGrid.shiftGridDown();
                float OFFSET = 3;
                for (FarmView fv : farmViews) {
                    fv.y += OFFSET * game.scaledUnit;
                    fv.farmImage.setY(fv.farmImage.getY() + game.scaledUnit * OFFSET);
                    fv.buyButton.setY(fv.buyButton.getY() + game.scaledUnit * OFFSET);
                }
            }

        } else {
            game.factoryGrid.addFeeders(f.getIndex());
        }

        // createFarmView ends with updateFarmViews, which rebuilds every view's income label at
        // its shifted position.
        createFarmView(f.getIndex());
    }

    /**
     * Brackets every view's render in one filled, red ShapeRenderer pass, so views can draw shapes
     * without opening their own pass.
     */
    public void render() {
        game.shapeRenderer.begin(ShapeType.Filled);
        game.shapeRenderer.setColor(Color.RED);
        for (FarmView v : farmViews) {
            v.render();
        }
        game.shapeRenderer.end();
    }

    /**
     * Precondition: the save must hold at least two farms, because views 0 and 1 are created
     * unconditionally. The stock counters are not reset here.
     */
    public void load() {

        // Clearing the pool and active effects drops any running leek animations from a previous
        // load.
        farmViews.clear();
        leekEffectPool.clear();
        activeEffects.clear();

        backgroundTexture = game.textureStore.getRegion("bg/farm_new_2");
        font = game.uiFont;

        for (int i = 0; i < 2; i++) {
            createFarmView(i);
        }

        // Replays buyNewFarm's layout steps for each saved farm from index 2 up. Each shift moves
        // only the views created before it, which rebuilds the layout the purchases produced.
        for (int i = 2; i < game.saveManager.saveState.getFarms().size; i++) {
            if (i % 2 == 0) {
                if (game.isWebGl()) {
                    game.factoryGrid.shiftGridRight();
                    int OFFSET = 3;
                    for (FarmView fv : farmViews) {
                        fv.x += OFFSET * game.unitScale;
                        fv.farmImage.setX(fv.farmImage.getX() + game.unitScale * OFFSET);
                        fv.buyButton.setX(fv.buyButton.getX() + game.unitScale * OFFSET);
                    }


                } else {
                    game.factoryGrid.shiftGridDown();
                    float OFFSET = 3;
                    for (FarmView fv : farmViews) {
                        fv.y += OFFSET * game.scaledUnit;
                        fv.farmImage.setY(fv.farmImage.getY() + game.scaledUnit * OFFSET);
                        fv.buyButton.setY(fv.buyButton.getY() + game.scaledUnit * OFFSET);
                    }
                }


            } else {
                game.factoryGrid.addFeeders(i);
            }

            createFarmView(i);

        }

        // Runs once more after all views exist so every income label reflects the final positions.
        updateFarmViews();
    }

    /**
     * Picks a base position from the farm index and the platform, then builds and stores the view.
     */
    private void createFarmView(int i) {
        float x = 0;
        float y = 0;
        JFarm f = game.saveManager.saveState.getFarms().get(i);

        if (game.isWebGl()) {
            // On WebGL farm 1 gets no view at all, so only farm 0 is shown among the tap farms
            // there.
            if (i == 1) return;
            int side = i % 2;
            x = 195;
            if (side == 0) {
                // Reduces to worldHeight * 0.25 - 75; with worldHeight 1000 that puts even farms
                // at y 175.
                y = (game.worldHeight * 0.25f) - (25) - 50 + 50 - 100 + 50;
            } else {

                // Reduces to worldHeight * 0.75 + 15; with worldHeight 1000 odd farms sit at y
                // 765.
                y = (game.worldHeight * 0.75f) - (25) - 50 + 50 + 100 - 60;
            }


        } else {
            // Even farms sit left of centre at worldWidth * 0.25 - 75, and odd farms right at
            // worldWidth * 0.75 + 75. With worldWidth 1080 these are 195 and 885.
            if (i % 2 == 0) {
                x = (game.worldWidth * 0.25f) - (25) - 50;
            } else {
                x = (game.worldWidth * 0.75f) + (25) + 50;
            }
            y = (game.scaledUnit * 1.5f) + 0;

        }


        FarmView fv = new FarmView();
        fv.setup(x, y, f);
        farmViews.add(fv);

        // Refreshes every view, not just the new one, so labels of rows moved by a shift are
        // rebuilt too.
        updateFarmViews();
    }

    /**
     * Hit-tests only the unlocked tap farms against their farmImage bounds. The point must be in
     * the same coordinate space as those actor positions.
     */
    public boolean containsPoint(float screenX, float screenY) {
        for (FarmView fm : farmViews) {
            // Locked views and timed farms are skipped even when the point lies on them.
            if (!fm.unlocked) continue;
            if (fm.farm.getIndex() >= 2) continue;
            hitRect.set(
                    fm.farmImage.getX(),
                    fm.farmImage.getY(),
                    fm.farmImage.getWidth(),
                    fm.farmImage.getHeight()
            );
            if (hitRect.contains(screenX, screenY)) return true;
        }
        return false;
    }

    /**
     * Tiles the background from a fixed top edge down to the scroller's minimum. On WebGL the
     * tiles are turned 90 degrees and laid along x.
     */
    public void drawGround() {
        game.spriteBatch.setColor(Color.WHITE);
        if (game.isWebGl()) {

            float top = (game.levelBounds.defaultLevel + 4) * game.scaledUnit;

            // Tiles are scaled to the world height. With worldHeight 1020, scale is 1, each tile
            // is 1020 wide, and its drawn height is 500 * 1.5 = 750.
            float scale = game.worldHeight / 1020.0f;
            float displayWidth = 1020f * scale;
            float displayHeight = 500f * scale * 1.5f;

            // Example: top 2000, minPos 0 and displayHeight 750 give 2 + 1 = 3 tiles. count2 adds
            // one more so the far edge is never left bare.
            int count = (int) ((top - game.scroller.minPos) / displayHeight) + 1;

            int count2 = count + 1;
            for (int i = 0; i < count2; i++) {
                // Tile i is centred (i + 0.5) tile heights below top, so consecutive tiles are one
                // displayHeight apart.
                float left = top - (i + 0.5f) * displayHeight;
                float bottom = 0;
                game.spriteDrawer.drawSized(
                        backgroundTexture,
                        left - (displayWidth / 2f),
                        (displayWidth / 2f) + bottom - (displayHeight / 2f),
                        displayWidth,
                        displayHeight,
                        0.5f, 0.5f, 90.0f,
                        null
                );
            }

        } else {
            float top = (game.levelBounds.defaultLevel + 3) * game.scaledUnit;
            // Scales the texture to the full world width and keeps its aspect ratio for the
            // height.
            float scale = game.worldWidth / backgroundTexture.getRegionWidth();
            float displayHeight = backgroundTexture.getRegionHeight() * scale;
            // Calculate How many tiles needed
            int count = (int) ((top - game.scroller.minPos) / displayHeight) + 1;
            for (int i = 0; i < count; i++) {
                // Tile i spans from top - (i + 1) * displayHeight up to top - i * displayHeight.
                // With top 2000, minPos 0 and displayHeight 600, four tiles reach down to -400,
                // past 0.
                game.spriteDrawer.drawRect(backgroundTexture, 0, top - displayHeight - (i * displayHeight), game.worldWidth, displayHeight, game.visibleArea);
            }
        }
    }

    public void draw() {
        // Draw farms first
        for (FarmView v : farmViews) {
            v.draw();
        }

        // FarmView.draw leaves the batch tinted green from its progress bar, so the colour is
        // reset before the effects are drawn.
        game.spriteBatch.setColor(Color.WHITE);

        // Draw leek effects on top
        for (LeekEffect ce : activeEffects) {
            ce.draw();
        }


    }

    /**
     * Recomputes production and rebuilds the income label for every view.
     */
    public void updateFarmViews() {
        for (FarmView v : farmViews) {
            v.updateIncome();
        }
    }

    /**
     * Steps each view, then each live effect. An effect is removed and returned to the pool in the
     * same frame its update reports it finished.
     */
    public void update(float delta) {
        for (FarmView v : farmViews) {
            v.update(delta);
        }

        // The explicit iterator lets finished effects be removed while walking the list.
        Iterator<LeekEffect> iterator = activeEffects.iterator();
        while (iterator.hasNext()) {
            LeekEffect ce = iterator.next();
            if (ce.update(delta)) {
                iterator.remove();
                leekEffectPool.free(ce);
            }
        }
    }

    /**
     * One farm row: its sprite, its invisible touch area, its buy/upgrade button, its labels, and
     * either tap handling (index 0 and 1) or timed production (index 2 and up).
     */
    public class FarmView {
        public float x;
        public float y;
        public float width;
        public float height;
        /**
         * Starts from the saved active flag and is set when the farm is bought. It gates tapping,
         * the progress bar and the button's buy-versus-upgrade path.
         */
        private boolean unlocked;
        /**
         * Units produced since the last box on a timed farm; a box is dropped each time it reaches
         * boxMultiplier.
         */
        private double progress;
        /**
         * Units per second, set by updateIncome.
         */
        private double production;
        private TextureRegion sprite;
        private PurchaseButton buyButton;
        private Image farmImage;
        /**
         * Animation clock for fieldAnim. setup starts it at a random point so farms do not move in
         * step.
         */
        private float bobPhase;
        private RowFactory.CachedRow levelLabel;
        private JFarm farm;
        /**
         * Time handed to floatText.addText and replaced with its return value, so belt-full
         * warnings from this view share one throttle.
         */
        private float lastWarningTime = 0;
        private RowFactory.CachedRow incomeLabel = null;
        /**
         * Progress-bar fill from 0 to 1 used by draw.
         */
        private float fillRatio = 0;

        public void render() {

        }

        /**
         * Sets production to base production for this index times level, then applies the boosts.
         * While the boost timer runs it doubles, or multiplies by 1.5 when hasAbcAtLeast4 holds;
         * the starter pack adds a further 1.2. Example: base 4 at level 3 is 12, boosted with
         * hasAbcAtLeast4 is 18, and with the starter pack 21.6.
         */
        private void updateIncome() {
            float offset = 0;
            if (x > game.worldWidth / 2f) {
                offset = 15;
            } else {
                offset = -15;
            }
            // Level 0 gives 0, so a farm that is not yet bought produces nothing.
            production = game.balance.getFarmProduction(farm.getIndex()) * farm.getLevel();


            if (game.saveManager.saveState.getFarmboosttimer() > 0) {
                if (game.hasAbcAtLeast4()) {
                    production *= 1.5;
                } else {
                    production *= 2;
                }
            }
            if (game.saveManager.saveState.isHas_starter_pack()) {
                production *= 1.2;
            }
            // The old label is released before the early returns, so inactive farms and tap farms
            // end up showing no income label.
            if (incomeLabel != null) incomeLabel.release();
            if (!farm.isActive()) {
                return;
            }

            // Tap farms still get production computed but never show an income label.
            if (farm.getIndex() < 2) return;
            // The row type follows the same boost test as the multiplier above, so the label's
            // style matches the multiplier in effect.
            if (game.saveManager.saveState.getFarmboosttimer() > 0) {
                if (game.hasAbcAtLeast4()) {
                    incomeLabel = RowFactory.createRow(NumberFormatter.format(production, 2), RowFactory.ROW_TYPE_MULTIPLIER);
                } else {
                    incomeLabel = RowFactory.createRow(NumberFormatter.format(production, 2), RowFactory.ROW_TYPE_MULTIPLIER_OLD);
                }
            } else {
                incomeLabel = RowFactory.createRow(NumberFormatter.format(production, 2), RowFactory.ROW_TYPE_BUILDING_UPGRADES);
            }
            // WebGL places the label 15 left of the farm centre and 15 above it. Other builds
            // centre it, nudged 15 outward toward the farm's side.
            if (game.isWebGl()) {
                incomeLabel.setPosition(x - (15) - incomeLabel.getWidth() / 2f, y + 85 - 70);
            } else {
                incomeLabel.setPosition(x - incomeLabel.getWidth() / 2f + offset + 1, y + 85);
            }
            game.worldGroup.addActor(incomeLabel);

        }

        /**
         * Builds the button and touch area, wires their listeners, and draws the first labels.
         * This must run once before update, draw or harvest use farm.
         */
        public void setup(float x, float y, final JFarm farm) {
            this.farm = farm;
            width = 323;
            height = 170;
            this.x = x;
            this.y = y;
            // Taken from the save, so a reloaded farm keeps its bought state.
            this.unlocked = farm.isActive();
            float offset = 0;
            buyButton = new PurchaseButton(game, game.strings.get("buy"), game.buttonStyleGreen, true);

            // The bottom padding lifts the label to leave room for the level row that updateLabels
            // adds inside the button.
            buyButton.getLabelCell().padBottom(47);
            buyButton.setSize(300, 110);
            buyButton.setPosition(x - buyButton.getWidth() / 2f, y - buyButton.getHeight() / 2f);
            // Non-WebGL only: right-side farms shift their touch area by 2, and left-side ones by
            // -50.
            if (x > game.worldWidth / 2f) {
                offset = 2;
            } else {
                offset = -50;
            }
            // farmImage serves only as the touch area and its listener target; the farm graphic
            // itself is drawn in draw().
            farmImage = new Image(game.textureStore.getDrawable("mixed/trans_pixel_full"));
            if (game.isWebGl()) {
                farmImage.setSize(width + 50, height + 40);
                farmImage.setPosition(x - farmImage.getWidth() / 2f - 20, y - farmImage.getHeight() / 2f + 10 + 50 - 20);
            } else {
                farmImage.setSize(width + 50, height);
                farmImage.setPosition(x - width / 2f + offset, y - height / 2f);
            }
            game.worldGroup.addActor(farmImage);
            // Tapping acts on touchDown, so a press harvests at once without waiting for release.
            // Calling super still lets ClickListener track the press.
            farmImage.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only unlocked tap farms respond; timed farms ignore touches on their area.
                    if (unlocked && farm.getIndex() < 2) {
                        harvest(true);
                        game.haptics.trigger(0);
                    }
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            // Locked farms are bought and unlocked ones upgraded. Both charge computeHelperCost
            // for the current index and level, and an ad can pay if the wallet cannot.
            buyButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Buying sets level 1 and activates the farm. buyNewFarm then appends the next
                    // locked farm, whose view creation rebuilds all income labels, including this
                    // one at any shifted position.
                    if (!unlocked) {
                        // A failed trySpend takes nothing and falls through to the ad or error
                        // branch.
                        if (game.wallet.trySpend(game.balance.computeHelperCost(farm.getIndex(), farm.getLevel()))) {
                            unlocked = true;
                            farm.setActive(true);
                            farm.setLevel(1);
                            updateLabels();
                            buyButton.fadeReady = true;
                            updateIncome();
                            buyNewFarm(); // Triggers the new spawn!
                            // Only the unlock of farm 2 fires farmBoostButton.trigger. Later unlocks do not.
                            if (farm.getIndex() == 2) {
                                game.farmBoostButton.enableButton();
                            }
                        // Haptic 0 marks success; haptic 1 in the else branches marks a failed
                        // purchase.
                        game.haptics.trigger(0);
                            game.sounds.play("buy", true, 0);

                        } else {
                            // FALLBACK: Offer Video to get the money
                            if (buyButton.isAdsState()) {
                                // Only shown when the button is in its ads state; the Runnable
                                // runs the unlock only when the rewarded ad calls it.
                                game.ads.showRewarded(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reward adds the button's price to the all-time total
                                        // inside a transaction. The unlock then follows the
                                        // same steps as a paid purchase.
                                        game.transaction.begin();
                                        game.saveManager.saveState.setAccount_all_time_wab(game.saveManager.saveState.getAccount_all_time_wab() + buyButton.price);
                                        game.transaction.end();
                                        unlocked = true;
                                        farm.setActive(true);
                                        farm.setLevel(1);
                                        updateLabels();
                                        buyButton.fadeReady = true;
                                        updateIncome();
                                        buyNewFarm(); // Triggers the new spawn!
                                        if (farm.getIndex() == 2) {
                                            game.farmBoostButton.enableButton();
                                        }
                                        game.haptics.trigger(0);
                                        game.sounds.play("buy", true, 0);
                                        game.ads.logEvent("buy_new_farm");
                                    }
                                });
                            } else {
                                // No money and no ad offered: only the failure haptic plays and
                                // nothing changes.
                                game.haptics.trigger(1);
                            }
                        }
                    } else {
                        // Upgrade
                        if (game.wallet.trySpend(game.balance.computeHelperCost(farm.getIndex(), farm.getLevel()))) {
                            // Upgrading raises the level by one, so the next price comes from the
                            // new level when updateLabels reconfigures the button.
                            farm.setLevel(farm.getLevel() + 1);
                            updateLabels();
                            buyButton.fadeReady = true;
                            updateIncome();
                            game.haptics.trigger(0);
                            game.sounds.play("buy", true, 0);
                        } else {
                            // FALLBACK: Offer Video to get the money
                            if (buyButton.isAdsState()) {
                                game.ads.showRewarded(new Runnable() {
                                    @Override
                                    public void run() {
                                        game.transaction.begin();
                                        // Same reward step as the buy branch, followed by the
                                        // upgrade steps.
                                        game.saveManager.saveState.setAccount_all_time_wab(game.saveManager.saveState.getAccount_all_time_wab() + buyButton.price);
                                        game.transaction.end();
                                        farm.setLevel(farm.getLevel() + 1);
                                        updateLabels();
                                        buyButton.fadeReady = true;
                                        updateIncome();
                                        game.haptics.trigger(0);
                                        game.sounds.play("buy", true, 0);
                                        game.ads.logEvent("upgrade_farm");
                                    }
                                });
                            } else {
                                game.haptics.trigger(1);
                            }
                        }
                    }
                    // Called last so ClickListener's own click handling still runs after the
                    // purchase logic.
                    super.clicked(event, x, y);
                }
            });
            game.updatables.add(buyButton);

            // A random start between 0 and one animation length spreads farms across the cycle.
            this.bobPhase = MathUtils.random(0, game.saveManager.fieldAnim.getAnimationDuration());
            updateLabels();
            updateIncome();
        }

        /**
         * Re-lays out the button for the unlocked or locked state and refreshes its price. It runs
         * after every buy or upgrade so the price tracks the level.
         */
        private void updateLabels() {
            // WebGL always uses -15; other builds nudge 15 outward toward the farm's side.
            float offset = -15;
            if (!game.isWebGl()) {
                offset = (x > game.worldWidth / 2f) ? 15 : -15;
            }
            // An unlocked farm shows base production per level (without boosts) in a row placed
            // inside the button.
            if (unlocked) {
                if (levelLabel != null) levelLabel.release();
                levelLabel = RowFactory.createRow(NumberFormatter.format(game.balance.getFarmProduction(farm.getIndex()), 2), RowFactory.ROW_TYPE_BUILDING_DETAILS);
                buyButton.setText(""); // Clear default text

                // levelLabel is a child of buyButton, so it moves with the button when a shift
                // repositions it.
                buyButton.addActor(levelLabel);
                buyButton.setSize(300, 110);
                if (game.isWebGl()) {
                    // On WebGL the button is pinned 20 from the top edge for upper-half farms and
                    // 20 from the bottom for lower-half farms. Other builds place it 70 below the
                    // farm.
                    if (y > game.worldHeight / 2f) {
                        buyButton.setPosition(x - buyButton.getWidth() / 2f + offset, game.worldHeight - buyButton.getHeight() - (20));
                    } else {
                        buyButton.setPosition(x - buyButton.getWidth() / 2f + offset, 20);
                    }
                } else {
                    buyButton.setPosition(x - buyButton.getWidth() / 2f + offset, y - buyButton.getHeight() / 2f - (70));
                }
                // The position is relative to the button, since the label is its child.
                levelLabel.setPosition(buyButton.getWidth() / 2f - levelLabel.getWidth() / 2f, 60);

                // Sets the price to the cost at the current level.
                buyButton.configure(game.balance.computeHelperCost(farm.getIndex(), farm.getLevel()), 2, "farm");

            } else {
                // A locked farm drops the level row and shows the buy text again.
                if (levelLabel != null) levelLabel.release();
                buyButton.setText(game.strings.get("buy"));
                buyButton.setSize(300, 110);
                if (game.isWebGl()) {
                    if (y > game.worldHeight / 2f) {
                        buyButton.setPosition(x - buyButton.getWidth() / 2f + offset, game.worldHeight - buyButton.getHeight() - (20));

                    } else {

                        buyButton.setPosition(x - buyButton.getWidth() / 2f + offset, 20);
                    }

                } else {
                    buyButton.setPosition(x - buyButton.getWidth() / 2f + offset, y - buyButton.getHeight() / 2f - (70));
                }
                buyButton.configure(game.balance.computeHelperCost(farm.getIndex(), farm.getLevel()), 2, "farm");
            }
            // Farms 0 and 1 are tap farms, and their buy button is never added to worldGroup.
            if (farm.getIndex() > 1) {
                // Repeated calls just move the button to the top of worldGroup, because scene2d
                // removes an actor from its parent before adding it again.
                game.worldGroup.addActor(buyButton);
            }
        }

        /**
         * Drops one box onto the grid tile beside the farm, or shows a warning if that tile is
         * full. isClick is true for a tap on a tap farm, and false when a timed farm's progress
         * fills.
         */
        private void harvest(boolean isClick) {
            if (!game.soundEnabled) return;

            float dropX = 0;
            float dropY = 0;
            boolean isRightSide = false;
            // WebGL picks the side from height (the lower half counts as the right side); other
            // builds pick it from x.
            if (game.isWebGl()) {

                if (y < game.worldHeight / 2f) {
                    isRightSide = true;
                } else {
                    isRightSide = false;
                }
                if (isRightSide) {

                    dropX = x - 15;
                    dropY = game.scaledUnit * 2.5f;
                } else {

                    dropX = x - 15;
                    dropY = game.scaledUnit * 6;
                }

            } else {
                // Non-WebGL drop x is fixed per side (5.5 units for the right side, 3.5 units for
                // the left), and the drop y is the farm's own y.
                if (x > game.worldWidth / 2f) {
                    isRightSide = true;
                } else {
                    isRightSide = false;
                }
                float playerOffset = game.unitScale * 3.5f;

                if (isRightSide) {
                    dropX = game.unitScale * 5.5f;
                    dropY = y;
                } else {
                    dropX = playerOffset;
                    dropY = y;
                }
            }
            // The right branch uses rightStock and the left branch leftStock, so each side counts
            // its taps apart.
            if (isRightSide) {
                // More than 20 products on the drop tile counts as full: no box is made, and a red
                // warning is throttled through lastWarningTime.
                if (game.factoryGrid.getTileAt(dropX, dropY).products.size > 20) {
                    String warning = game.strings.get("belt_full");
                    if (game.isWebGl()) {
                        game.layout.setText(game.uiFont, warning);
                        // lastWarningTime is passed back into addText and replaced by its result,
                        // so repeated warnings from this farm keep addText's minimum gap.
                        lastWarningTime = game.floatText.addText(x - ((32) / 1f) - game.layout.width / 2f, y + 75, warning, Color.RED, lastWarningTime);
                    } else {
                        lastWarningTime = game.floatText.addText((game.worldWidth / 2f + 30), y + 50, warning, Color.RED, lastWarningTime);
                    }

                    // Discards a timed farm's remainder as well, so production restarts from zero
                    // after a full belt.
                    progress = 0;
                    return;
                }
                //RIGHT SIDE
                if (isClick) {
                    // Each tap adds tapMultiplier, and a box is made once the count reaches
                    // boxMultiplier. Example: tap 2 and box 5 give boxes on the 3rd tap, leaving 1
                    // carried over.
                    rightStock += game.balance.tapMultiplier;
                    if (rightStock >= game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier) {
                        rightStock -= game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier;
                        Product p = game.productManager.obtain();
                        p.init(dropX, dropY, game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier, Balance.ProductType.LAUCH);
                        if (game.isWebGl()) {
                            game.floatText.addNumber(p.x+15, p.y, game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier, 2);
                            LeekEffect effect = leekEffectPool.obtain();
                            effect.spawn(x + MathUtils.random(-30f, 30f) + 30, y + 40 + MathUtils.random(-30f, 30f));
                            game.sounds.play("leek1", false, x);
                        } else {
                            game.floatText.addNumber(p.x, p.y, game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier, 2);
                            LeekEffect effect = leekEffectPool.obtain();
                            effect.spawn(x + MathUtils.random(-30f, 30f) + 30, y + 40 + MathUtils.random(-30f, 30f));
                            game.sounds.play("leek1", false, y);
                        }

                        // Runs only when a tap completes a box.
                        Cursor.releaseAll();
                    } else {
                        // A tap that does not complete a box just plays the tap sound.
                        game.sounds.play("tap3", true, 0);

                    }

                } else {
                    // A timed harvest always drops one full box; its progress was already reduced
                    // by the caller.
                    Product p = game.productManager.obtain();
                    p.init(dropX, dropY, game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier, Balance.ProductType.LAUCH);
                    if (game.isWebGl()) {
                        game.floatText.addNumber(p.x+15, p.y, game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier, 2);
                        LeekEffect effect = leekEffectPool.obtain();
                        effect.spawn(x + MathUtils.random(-30f, 30f) + 30, y + 40 + MathUtils.random(-30f, 30f));
                        game.sounds.play("leek1", false, x);
                    } else {
                        game.floatText.addNumber(p.x, p.y, game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier, 2);
                        LeekEffect effect = leekEffectPool.obtain();
                        effect.spawn(x + MathUtils.random(-30f, 30f) + 30, y + 40 + MathUtils.random(-30f, 30f));
                        game.sounds.play("leek1", false, y);
                    }

                }
            } else {
                // Same full-tile rule as the right side; only the warning position differs.
                if (game.factoryGrid.getTileAt(dropX, dropY).products.size > 20) {
                    String warning = game.strings.get("belt_full");
                    game.layout.setText(game.uiFont, warning);
                    if (game.isWebGl()) {
                        lastWarningTime = game.floatText.addText(x - ((32) / 1f) - game.layout.width / 2f, y - 150, warning, Color.RED, lastWarningTime);
                    } else {
                        lastWarningTime = game.floatText.addText(game.worldWidth / 2f - (70) - game.layout.width, y + 50, warning, Color.RED, lastWarningTime);
                    }

                    progress = 0;
                    return;
                }
                //LEFT SIDE
                if (isClick) {
                    // Same counting as the right branch, but on leftStock; the effect is not
                    // offset by the extra 30.
                    leftStock += game.balance.tapMultiplier;
                    if (leftStock >= game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier) {
                        leftStock -= game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier;
                        Product p = game.productManager.obtain();
                        p.init(dropX, dropY, game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier, Balance.ProductType.LAUCH);
                        game.floatText.addNumber(p.x, p.y, game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier, 2);
                        LeekEffect effect = leekEffectPool.obtain();
                        effect.spawn(x + MathUtils.random(-30f, 30f), y + 40 + MathUtils.random(-30f, 30f));
                        if (game.isWebGl()) {
                            game.sounds.play("leek1", false, x);
                        } else {
                            game.sounds.play("leek1", false, y);
                        }

                        Cursor.releaseAll();
                    } else {
                        game.sounds.play("tap3", true, 0);

                    }

                } else {
                    Product p = game.productManager.obtain();
                    p.init(dropX, dropY, game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier, Balance.ProductType.LAUCH);
                    if (game.isWebGl()) {
                        game.floatText.addNumber(p.x+15, p.y, game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier, 2);
                        LeekEffect effect = leekEffectPool.obtain();
                        effect.spawn(x + MathUtils.random(-30f, 30f), y + 40 + MathUtils.random(-30f, 30f));
                        game.sounds.play("leek1", false, x);
                    } else {
                        game.floatText.addNumber(p.x, p.y, game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier, 2);
                        LeekEffect effect = leekEffectPool.obtain();
                        effect.spawn(x + MathUtils.random(-30f, 30f), y + 40 + MathUtils.random(-30f, 30f));
                        game.sounds.play("leek1", false, y);
                    }

                }


            }

        }


        /**
         * Draws the sprite at its bob phase, then a progress bar for unlocked timed farms, or for
         * tap farms when a box needs more than one tap.
         */
        public void draw() {
            float xOffset = -15;
            float offsetY = 0;
            float offsetX = 0;
            if (game.isWebGl()) {
                offsetY = -70;
                xOffset = -15;
                offsetX = xOffset;
            } else {
                if (x < game.worldWidth / 2f) {
                    xOffset = -15;
                } else {
                    xOffset = 15;
                }
                offsetX = xOffset;
            }
            // Loops fieldAnim from this view's own bobPhase.
            sprite = game.saveManager.fieldAnim.getKeyFrame(bobPhase, true);
            // On WebGL the locked farm 2 is drawn at half opacity.
            if (game.isWebGl() && !farm.isActive() && farm.getIndex() == 2) {
                game.spriteBatch.setColor(1, 1, 1, 0.5f);
            } else {
                game.spriteBatch.setColor(Color.WHITE);
            }
            game.spriteDrawer.drawRect(sprite, x - width / 2f + xOffset, y - height / 2f + 30, width, height, game.visibleArea);
            // Tap farms always return here, and locked timed farms return before the bar.
            if (farm.getIndex() < 2) {
                // When one tap already fills a box the bar would never show partial progress, so
                // it is skipped.
                if (game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier > game.balance.tapMultiplier) {
                    game.spriteDrawer.drawRect(game.saveManager.barBgTexture, x - 100 + offsetX, y + 60 + offsetY, 200, 25, game.visibleArea);
                    game.spriteBatch.setColor(Color.GREEN);
                    game.spriteDrawer.drawRect(game.saveManager.barFgTexture, x - 100 + offsetX, y + 60 + offsetY, fillRatio * 200, 25, game.visibleArea);
                }
                return;
            } else {
                // A locked timed farm shows only its sprite.
                if (!unlocked) return;
            }
            game.spriteDrawer.drawRect(game.saveManager.barBgTexture, x - 100 + offsetX, y + 60 + offsetY, 200, 25, game.visibleArea);
            game.spriteBatch.setColor(Color.GREEN);
            game.spriteDrawer.drawRect(game.saveManager.barFgTexture, x - 100 + offsetX, y + 60 + offsetY, fillRatio * 200, 25, game.visibleArea);

        }

        /**
         * Advances the bob clock. Tap farms read their fill from the shared stock counter; timed
         * farms accumulate progress and harvest when it reaches a box.
         */
        public void update(float delta) {
            bobPhase += delta;
            if (farm.getIndex() < 2) {
                if (game.isWebGl()) {
                    // WebGL upper-half farms show leftStock and lower-half ones rightStock, the
                    // same split harvest uses for sides.
                    if (y > game.worldHeight / 2f) {
                        fillRatio = (float) (leftStock / game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier);
                    } else {
                        fillRatio = (float) (rightStock / game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier);
                    }
                } else {
                    if (x < game.worldWidth / 2f) {
                        fillRatio = (float) (leftStock / game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier);
                    } else {
                        fillRatio = (float) (rightStock / game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier);
                    }
                }

                return;
            }


            // Example: production 12 per second, box 5, delta 0.5 gives progress 6, one box, 1
            // left, fill 0.2.
            progress += production * delta;
            // At most one box per frame; any excess stays in progress for later frames.
            if (progress >= game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier) {
                progress -= game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier;
                harvest(false);
            }
            // Clamped to 1 because progress can exceed a box when production outpaces one box per
            // frame.
            fillRatio = (float) (progress / game.balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier);
            if (fillRatio > 1) {
                fillRatio = 1;
            }
        }
    }

    // --- LEEK ANIMATION EFFECT ---
    private class LeekEffect {
        private float x, y;
        private float elapsed;
        private float width,height;

        /**
         * Resets the effect to a fixed 402.5 by 201.25 size centred on the start point and
         * registers it in activeEffects. An effect taken from the pool is drawn and updated only
         * after spawn.
         */
        public void spawn(float startX, float startY) {
            this.x = startX;
            this.y = startY;
            this.width = 402.5f;
            this.height = 201.25f;
            activeEffects.add(this);
            elapsed = 0;
        }

        /**
         * Picks leekAnim's frame for the elapsed time and draws it centred on x, y.
         */
        public void draw() {
            TextureRegion frame = game.saveManager.leekAnim.getKeyFrame(elapsed);
            game.spriteDrawer.drawRect(frame, x-width/2f, y- height/2f, width, height, game.visibleArea);
        }

        /**
         * Returns true once elapsed reaches leekAnim.getAnimationDuration(), which is when update drops the
         * effect.
         */
        public boolean update(float delta) {
            // Time since spawn, compared with leekAnim's duration.
            elapsed += delta;
            return elapsed >= game.saveManager.leekAnim.getAnimationDuration();
        }
    }

}
