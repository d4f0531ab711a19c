/*
 * Keeps a board of belt tiles, each linked to the tile it feeds through nextTile, and grows,
 * shifts and draws that board while also owning the belt, boxes, grab and tap upgrade buttons.
 * Tiles come from a pool and register themselves in both the tiles list and the tileMap cell index
 * through Tile.place. Moving a tile with setPosition leaves tileMap stale, so every move loop is
 * followed by rebuildTileMap before getTile is used again. One of the two build-layout methods
 * must run first, because it lays out the initial chain and creates the buttons that the shift and
 * positioning methods later move. Each reshaping method moves tiles, rebuilds the index, splices
 * new tiles into the chain, recomputes chain lengths, then shifts the camera, managers and bounds
 * to match.
 */
package app.board;

import app.game.GameApp;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.Pool;

import com.welnovan.games.leek.factory.tycoon.base.Balance;

import hud.Cursor;
import hud.GeometryUtil;
import hud.LabelUtil;
import hud.PurchaseButton;

/**
 * Manages the factory tile grid, pathing, belt animation, and
 * resource-production upgrades such as belt speed and tap.
 */
public class FactoryGrid {
    /**
     * Every method reaches the save state, balance, wallet, layout units, managers and world group
     * through this reference.
     */
    private GameApp game;

    /** All tile objects currently active on the board. */
    public Array<Tile> tiles = new Array<>();

    /** Index lookup mapping packed grid coordinates to tiles. */
    private IntMap<Tile> tileMap = new IntMap<>();

    /** Pooled tile instances reused across board rebuilds. */
    private Pool<Tile> tilePool = new Pool<Tile>() {
        @Override
        protected Tile newObject() {
            // Tile is an inner class, so each new tile is bound to this FactoryGrid and uses its
            // game, tiles and tileMap. Tile does not implement libGDX Pool.Poolable, so a recycled
            // tile comes back from obtain with its old field values until place and the caller
            // overwrite them.
            return new Tile();
        }
    };

    // buttons
    /** Button that upgrades belt speed. */
    private PurchaseButton beltButton;
    /** Button that opens the box upgrade workbench. */
    public TextButton boxesButton;
    /** Image that toggles stopleek production. */
    private Image stopleekToggle;
    /** Button that upgrades grabbing or input speed. */
    private PurchaseButton grabButton;
    /** Button that upgrades tap production. */
    private PurchaseButton tapButton;

    /** Accumulated animation time used for belt animation. */
    private float animationTime;

    /** Creates the grid controller for the given game. */
    public FactoryGrid(final GameApp game) {
        // Only stores the context. No tiles or buttons exist until buildVerticalLayout or
        // buildHorizontalLayout runs, and the shift, expand and positioning methods read buttons
        // that those build methods create.
        this.game = game;
    }

    /** Walks the tiles and tracks which grid cells are taken. */
    private void validateTiles() {
        // Uses the same packed index as tileMap, so two tiles count as one cell here exactly when
        // one would overwrite the other in rebuildTileMap. Both expand methods call this after
        // their bounds and labels are refreshed.
        IntSet seen = new IntSet();

        for (Tile t : tiles) {
            int idx = toIndex(t.gridX, t.gridY);

            if (seen.contains(idx)) {
                // a cell taken twice is not acted upon
            }

            seen.add(idx);
        }
    }

    /**
     * Builds and positions the permanent UI buttons for belt, box, grab, and tap
     * upgrades, wiring their click handlers to gameplay state changes.
     */
    private void createUpgradeButtons() {
        // The belt and grab buttons share one pattern: create, size, attach a listener that spends
        // from the wallet or falls back to a rewarded ad, set the initial price or max state from
        // the saved level, and register in game.updatables. The tap button follows the purchase
        // flow but has a box-level gate and no max state.
        beltButton = new PurchaseButton(game, game.strings.get("belt_speed_plus"), game.buttonStyleGreen, true);
        beltButton.setSize(game.unitScale * 3, game.scaledUnit);

        // x is 1.5 grid units from the left and y is defaultLevel + 1.5 rows. With scaledUnit 80
        // and defaultLevel 6 that gives y = 600. shiftGridDown reapplies the same formula after
        // defaultLevel grows.
        beltButton.setPosition(1.5f * game.unitScale, (game.levelBounds.defaultLevel + 1.5f) * game.scaledUnit);
        game.worldGroup.addActor(beltButton);

        beltButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // trySpend receives the cost for the current level, read before the level changes,
                // and the level is raised only when it reports success.
                if (game.wallet.trySpend(game.balance.beltUpgradeCost())) {
                    game.saveManager.saveState.setBelt_speed_level(game.saveManager.saveState.getBelt_speed_level() + 1);
                    // Must run after the level is raised and before configure, so that
                    // beltUpgradeCost below returns the price of the next level rather than the
                    // one just paid.
                    game.balance.refreshDerivedValues();

                    // Update Display
                    if (game.saveManager.saveState.getBelt_speed_level() >= game.balance.maxBeltLevel) {
                        // At or above maxBeltLevel the price becomes Double.MAX_VALUE, the text
                        // switches to the max string and the label's bottom padding drops from 50
                        // to 6. Below the cap only the price changes, and the padding set at
                        // creation stays.
                        beltButton.configure(
                            Double.MAX_VALUE,
                            2,
                            "upgrade_belt");
                        beltButton.setText(game.strings.get("belt_speed_max"));
                        beltButton.getLabelCell().padBottom(6);
                    } else {
                        beltButton.configure(
                            game.balance.beltUpgradeCost(),
                            2,
                            "upgrade_belt");
                    }

                    // Set on every granted upgrade, on the wallet path and the ad-reward path
                    // alike, together with haptic state 0 and the buy sound.
                    beltButton.fadeReady = true;
                    game.haptics.trigger(0);
                    game.sounds.play("buy", true, 0f);
                    // The floating confirmation label is centred on the button. Under WebGL it
                    // appears 45 below the button's bottom edge, and elsewhere 13 above its top
                    // edge.
                    if (game.isWebGl())
                        LabelUtil.createWithDelay(
                            game.strings.get("transportation_1"),
                            game.labelStyle,
                            game.worldGroup,
                            beltButton.getX() + beltButton.getWidth() / 2,
                            beltButton.getY() - 45,
                            Color.GREEN, 3.5f);

                    else
                        LabelUtil.createWithDelay(
                            game.strings.get("transportation_1"),
                            game.labelStyle,
                            game.worldGroup,
                            beltButton.getX() + beltButton.getWidth() / 2,
                            beltButton.getY() + beltButton.getHeight() + 13,
                            Color.GREEN, 3.5f);
                }
                // Purchase Failed
                else {
                    // The ad is offered only when the button reports its ads state. The level
                    // changes only if showRewarded runs the Runnable, so nothing is granted
                    // directly at this point.
                    if (beltButton.isAdsState()) {
                        game.ads.showRewarded(new Runnable() {
                            @Override
                            public void run() {
                                game.transaction.begin();
                                // beltButton.price is read before configure below replaces it, so
                                // the all-time total is credited with the price of the level being
                                // granted, not the next one. The credit sits between
                                // transaction.begin and transaction.end.
                                game.saveManager.saveState.setAccount_all_time_wab(
                                    game.saveManager.saveState.getAccount_all_time_wab() + beltButton.price);
                                game.transaction.end();

                                // Grants the same one-level step as a paid purchase, without
                                // touching the wallet.
                                game.saveManager.saveState.setBelt_speed_level(game.saveManager.saveState.getBelt_speed_level() + 1);
                                game.balance.refreshDerivedValues();

                                // Update Display
                                if (game.saveManager.saveState.getBelt_speed_level() >= game.balance.maxBeltLevel) {
                                    beltButton.configure(
                                        Double.MAX_VALUE,
                                        2,
                                        "upgrade_belt");
                                    beltButton.setText(game.strings.get("belt_speed_max"));
                                    beltButton.getLabelCell().padBottom(6);
                                } else {
                                    beltButton.configure(
                                        game.balance.beltUpgradeCost(),
                                        2,
                                        "upgrade_belt");
                                }

                                beltButton.fadeReady = true;
                                game.haptics.trigger(0);
                                game.sounds.play("buy", true, 0f);
                                if (game.isWebGl())
                                    LabelUtil.createWithDelay(
                                        game.strings.get("transportation_1"),
                                        game.labelStyle,
                                        game.worldGroup,
                                        beltButton.getX() + beltButton.getWidth() / 2,
                                        beltButton.getY() - 45,
                                        Color.GREEN, 3.5f);
                                else
                                    LabelUtil.createWithDelay(
                                        game.strings.get("transportation_1"),
                                        game.labelStyle,
                                        game.worldGroup,
                                        beltButton.getX() + beltButton.getWidth() / 2,
                                        beltButton.getY() + beltButton.getHeight() + 13,
                                        Color.GREEN,
                                        3.5f);

                                // The event is logged only on the ad path, after the display
                                // update. The wallet path logs nothing.
                                game.ads.logEvent("upgrade_belt");
                            }
                        });
                    }

                    else {
                        // haptics gets state 1 only here, when the purchase fails and no ad is
                        // offered. Every granted upgrade sets 0.
                        game.haptics.trigger(1);
                    }
                }

                super.clicked(event, x, y);
            }
        });

        // Sets the initial display from the saved level. A save already at maxBeltLevel starts in
        // the max state with padding 6; otherwise the padding is 50, which later below-cap click
        // updates leave in place.
        if (game.saveManager.saveState.getBelt_speed_level() >= game.balance.maxBeltLevel) {
            beltButton.configure(
                Double.MAX_VALUE,
                2,
                "upgrade_belt");
            beltButton.setText(game.strings.get("belt_speed_max"));
            beltButton.getLabelCell().padBottom(6);
        } else {
            beltButton.configure(
                game.balance.beltUpgradeCost(),
                2,
                "upgrade_belt");

            beltButton.getLabelCell().padBottom(50);
        }
        // The belt and grab buttons go into game.updatables. The tap button is not added there and
        // has update called only from tickTap.
        game.updatables.add(beltButton);

        // A plain TextButton with no price: a click only opens the box upgrade screen, so it needs
        // no wallet or level logic.
        boxesButton = new TextButton(game.strings.get("upgrade_boxes"), game.buttonStyleGreen);
        boxesButton.setSize(game.unitScale * 3, game.scaledUnit);

        // On WebGL, boxesButton sits beside beltButton and starts disabled at half alpha until a
        // factory exists. The mode-0 branch of expandGridHorizontally re-enables it. Other builds
        // place it at the belt row and never disable it here.
        if (game.isWebGl()) {
            boxesButton.setPosition(beltButton.getX() - boxesButton.getWidth() - 5, beltButton.getY());
            if (game.saveManager.saveState.getFactories().size == 0) {
                boxesButton.setTouchable(Touchable.disabled);
                boxesButton.setColor(1, 1, 1, 0.5f);
            }
        } else
            boxesButton.setPosition(beltButton.getX() + beltButton.getWidth() + game.unitScale, (game.levelBounds.defaultLevel + 1.5f) * game.scaledUnit);
        game.worldGroup.addActor(boxesButton);

        boxesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the screen whatever the factory count. Under WebGL, the disabled touchable
                // state set above is what blocks clicks before the first factory exists.
                game.boxUpgradeScreen.show();

                game.haptics.trigger(0);
                game.sounds.play("tap1", true, 0f);
                super.clicked(event, x, y);
            }
        });

        // A transparent-pixel Image used as an invisible hit area, unitScale + 40 wide and
        // scaledUnit + 20 tall, at defaultLevel + 4 rows minus 10. Of the shift methods, only
        // shiftGridDown moves it again, and only its y.
        stopleekToggle = new Image(game.textureStore.getDrawable("mixed/trans_pixel_full"));
        stopleekToggle.setSize(game.unitScale + 40, game.scaledUnit + 20);
        stopleekToggle.setPosition(0, (game.levelBounds.defaultLevel + 4) * game.scaledUnit - 10);
        game.worldGroup.addActor(stopleekToggle);

        stopleekToggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks are ignored while the save has no factories, so the stopleek flag can
                // change only once at least one factory exists. Each accepted click flips the
                // saved flag.
                if (game.saveManager.saveState.getFactories().size == 0)
                    return;

                game.haptics.trigger(0);
                game.sounds.play("tap1", true, 0f);
                game.saveManager.saveState.setStopleek(!game.saveManager.saveState.isStopleek());
                super.clicked(event, x, y);
            }
        });

        // Sized here but not positioned: positionGrabButton places it and re-adds it to
        // worldGroup.
        grabButton = new PurchaseButton(game, game.strings.get("grab_speed_plus"), game.buttonStyleGreen, true);

        // Under WebGL it matches the 3-unit width of the belt button it is stacked under. Other
        // builds use 2.5 units.
        if (game.isWebGl())
            grabButton.setSize(game.unitScale * 3, game.scaledUnit);
        else
            grabButton.setSize(game.unitScale * 2.5f, game.scaledUnit);
        game.worldGroup.addActor(grabButton);

        grabButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Same flow as the belt button, driven by input_speed_level, inputUpgradeCost and
                // maxInputLevel instead of the belt values.
                if (game.wallet.trySpend(game.balance.inputUpgradeCost())) {
                    game.saveManager.saveState.setInput_speed_level(game.saveManager.saveState.getInput_speed_level() + 1);
                    game.balance.refreshDerivedValues();

                    // Grab and tap upgrades reset the farm tap stocks, but belt upgrades do
                    // not.
                    game.farmManager.leftStock = 0;
                    game.farmManager.rightStock = 0;

                    // Update Display
                    if (game.saveManager.saveState.getInput_speed_level() >= game.balance.maxInputLevel) {
                        grabButton.configure(
                            Double.MAX_VALUE,
                            2,
                            "upgrade_input_speed");
                        grabButton.setText(game.strings.get("grab_speed_max"));
                        grabButton.getLabelCell().padBottom(6);
                    } else {
                        grabButton.configure(
                            game.balance.inputUpgradeCost(),
                            2,
                            "upgrade_input_speed");
                    }

                    grabButton.fadeReady = true;
                    game.haptics.trigger(0);
                    game.sounds.play("buy", true, 0f);
                    LabelUtil.createWithDelay(
                        game.strings.get("transportation_2"),
                        game.labelStyle,
                        game.worldGroup,
                        grabButton.getX() + grabButton.getWidth() / 2,
                        grabButton.getY() + grabButton.getHeight() + 13,
                        Color.GREEN, 3.5f);
                }
                // Purchase Failed
                else {
                    // The ad fallback mirrors the belt button: grabButton.price is credited to the
                    // all-time total before configure replaces it, so the credit is the price of
                    // the granted level.
                    if (grabButton.isAdsState()) {
                        game.ads.showRewarded(new Runnable() {
                            @Override
                            public void run() {
                                game.transaction.begin();
                                game.saveManager.saveState.setAccount_all_time_wab(
                                    game.saveManager.saveState.getAccount_all_time_wab() + grabButton.price);
                                game.transaction.end();

                                game.saveManager.saveState.setInput_speed_level(game.saveManager.saveState.getInput_speed_level() + 1);
                                game.balance.refreshDerivedValues();

                                game.farmManager.leftStock = 0;
                                game.farmManager.rightStock = 0;

                                // Update Display
                                if (game.saveManager.saveState.getInput_speed_level() >= game.balance.maxInputLevel) {
                                    grabButton.configure(
                                        Double.MAX_VALUE,
                                        2,
                                        "upgrade_input_speed");
                                    grabButton.setText(game.strings.get("grab_speed_max"));
                                    grabButton.getLabelCell().padBottom(6);
                                } else {
                                    grabButton.configure(
                                        game.balance.inputUpgradeCost(),
                                        2,
                                        "upgrade_input_speed");
                                }

                                grabButton.fadeReady = true;
                                game.haptics.trigger(0);
                                game.sounds.play("buy", true, 0f);
                                LabelUtil.createWithDelay(
                                    game.strings.get("transportation_2"),
                                    game.labelStyle,
                                    game.worldGroup,
                                    grabButton.getX() + grabButton.getWidth() / 2,
                                    grabButton.getY() + grabButton.getHeight() + 13,
                                    Color.GREEN, 3.5f);

                                game.ads.logEvent("upgrade_input_speed");
                            }
                        });
                    } else {
                        game.haptics.trigger(1);
                    }
                }

                super.clicked(event, x, y);
            }
        });

        // Initial state from the saved input level. At maxInputLevel or above it shows the max
        // string with padding 6; otherwise it shows the current cost with padding 50.
        if (game.saveManager.saveState.getInput_speed_level() >= game.balance.maxInputLevel) {
            grabButton.configure(
                Double.MAX_VALUE,
                2,
                "upgrade_input_speed");
            grabButton.setText(game.strings.get("grab_speed_max"));
            grabButton.getLabelCell().padBottom(6);
        } else {
            grabButton.configure(
                game.balance.inputUpgradeCost(),
                2,
                "upgrade_input_speed");
            grabButton.getLabelCell().padBottom(50);
        }
        game.updatables.add(grabButton);

        // Unlike the other two PurchaseButtons it has no max state. Its price is always
        // getTapValue, and purchases are limited by the box-level gate in its listener instead.
        tapButton = new PurchaseButton(game, game.strings.get("tap_x2"), game.buttonStyleGreen, true);

        // Under WebGL the size is a fixed 300 by 110 rather than being derived from unitScale and
        // scaledUnit.
        if (game.isWebGl())
            tapButton.setSize(300, 110);
        else
            tapButton.setSize(game.unitScale * 3f, game.scaledUnit);
        tapButton.getLabelCell().padBottom(50);
        game.worldGroup.addActor(tapButton);

        tapButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // A click passes only while the box level stored for the LAUCH product is higher
                // than tap_level. With box level 3 and tap level 2, one purchase is allowed;
                // tap_level then becomes 3, and clicks do nothing until the box level rises. A
                // click that fails this gate gives no haptic and no sound.
                if (game.saveManager.saveState.getBox_levels()[game.balance.getProductIndex(Balance.ProductType.LAUCH)] > game.saveManager.saveState.getTap_level()) {
                    // getTapValue is the price for both trySpend and configure, so the amount
                    // shown and the amount spent come from the same derived value.
                    if (game.wallet.trySpend(game.balance.getTapValue())) {
                        game.saveManager.saveState.setTap_level(game.saveManager.saveState.getTap_level() + 1);
                        game.balance.refreshDerivedValues();

                        // configure runs after refreshDerivedValues, so it receives the value for
                        // the new tap_level; refreshVisuals then redraws the button with it.
                        tapButton.configure(
                            game.balance.getTapValue(),
                            2,
                            "upgrade_tap");
                        tapButton.refreshVisuals();

                        tapButton.fadeReady = true;

                        game.farmManager.leftStock = 0;
                        game.farmManager.rightStock = 0;
                        game.haptics.trigger(0);
                        game.sounds.play("buy", true, 0f);
                        LabelUtil.createWithDelay(
                            game.strings.get("transportation_3"),
                            game.labelStyle,
                            game.worldGroup,
                            tapButton.getX() + tapButton.getWidth() / 2,
                            tapButton.getY() + tapButton.getHeight() + 13,
                            Color.GREEN, 3.5f);
                    }
                    // Purchase Failed
                    else {
                        if (tapButton.isAdsState()) {
                            game.ads.showRewarded(new Runnable() {
                                @Override
                                public void run() {
                                    // tapButton.price still holds the price of the level being
                                    // granted here, because configure runs later in this Runnable.
                                    game.transaction.begin();
                                    game.saveManager.saveState.setAccount_all_time_wab(
                                        game.saveManager.saveState.getAccount_all_time_wab() + tapButton.price);
                                    game.transaction.end();

                                    game.saveManager.saveState.setTap_level(game.saveManager.saveState.getTap_level() + 1);
                                    game.balance.refreshDerivedValues();

                                    tapButton.configure(
                                        game.balance.getTapValue(),
                                        2,
                                        "upgrade_tap");
                                    tapButton.refreshVisuals();

                                    tapButton.fadeReady = true;

                                    game.farmManager.leftStock = 0;
                                    game.farmManager.rightStock = 0;
                                    game.haptics.trigger(0);
                                    game.sounds.play("buy", true, 0f);
                                    LabelUtil.createWithDelay(
                                        game.strings.get("transportation_3"),
                                        game.labelStyle,
                                        game.worldGroup,
                                        tapButton.getX() + tapButton.getWidth() / 2,
                                        tapButton.getY() + tapButton.getHeight() + 13,
                                        Color.GREEN, 3.5f);
                                    game.ads.logEvent("upgrade_tap");
                                }
                            });
                        }

                        else {
                            game.haptics.trigger(1);
                        }
                    }
                }

                super.clicked(event, x, y);
            }
        });

        // Initial price from the saved tap_level. No padding change is made here, because
        // padBottom(50) was already applied at creation.
        tapButton.configure(
            game.balance.getTapValue(),
            2,
            "upgrade_tap");
        tapButton.refreshVisuals();
    }

    /**
     * Rebuilds the index from the tiles list alone, which is what makes getTile correct again
     * after any setPosition loop. When two tiles share a cell, the one later in tiles wins,
     * because IntMap.put replaces the earlier entry.
     */
    private void rebuildTileMap() {
        tileMap.clear();

        for (Tile t : tiles) {
            tileMap.put(toIndex(t.gridX, t.gridY), t);
        }
    }

    /** Returns the tile occupying the given grid cell, if present. */
    private Tile getTile(int x, int y) {
        // Only one coordinate is range-checked: y under WebGL and x elsewhere, the same coordinate
        // that toIndex adds without scaling. Out-of-range and empty cells return null. The
        // chain-building code dereferences the result directly, so each getTile used before
        // .nextTile must name an occupied cell.
        if (game.isWebGl()) {
            if (y < 0 || y >= game.gridUnits)
                return null;
        } else if (x < 0 || x >= game.gridUnits)
            return null;

        Tile cached = tileMap.get(toIndex(x, y));
        if (cached != null)
            return cached;

        return null;
    }

    /** Packs x and y into one integer map index. */
    private int toIndex(int x, int y) {
        // WebGL packs column-major and other builds pack row-major. With gridUnits 9, cell (4, 2)
        // packs to 2 + 4 * 9 = 38 under WebGL and to 4 + 2 * 9 = 22 otherwise. Keeping the added
        // coordinate in 0 to gridUnits - 1, as getTile checks, gives every cell a distinct index
        // whatever the other coordinate is.
        if (game.isWebGl())
            return y + x * (game.gridUnits);

        return x + y * (game.gridUnits);
    }

    /** Advances belt-animation time. */
    public void addTime(float delta) {
        // Only accumulates. Tile.render wraps the shared value by the current belt period, so no
        // reset is needed here.
        animationTime += delta;
    }

    /** Ticks the tap-upgrade button when manual production is unlocked. */
    public void tickTap(float delta) {
        // Uses the same box-level gate as the tap button's listener, so the button receives no
        // update calls while tap purchases are locked.
        if (game.saveManager.saveState.getBox_levels()[game.balance.getProductIndex(Balance.ProductType.LAUCH)] > game.saveManager.saveState.getTap_level())
            tapButton.update(delta);
    }

    /**
     * Shifts all board actors, tiles, and UI by three tiles and adds new
     * tiles at the bottom of the grid.
     */
    public void shiftGridDown() {
        // Moves every tile with non-negative gridY three rows higher, while tiles below row 0 stay
        // put. The old start cell (4, 1) becomes (4, 4), which frees rows 1 to 3 for the new
        // tiles.
        for (Tile t : tiles) {
            if (t.gridY >= 0)
                t.setPosition(t.gridX, t.gridY + 3);
        }
        // Required before getTile(4, 4) below, because setPosition does not touch tileMap.
        rebuildTileMap();

        // Placed top-down so each new tile can link to the one placed just before. The chain
        // becomes (3, 1) to (4, 1) to (4, 2) to (4, 3) to the moved (4, 4). Reversing the order
        // would look up empty cells and link to null.
        tilePool.obtain().place(4, 3).nextTile = getTile(4, 4);
        tilePool.obtain().place(4, 2).nextTile = getTile(4, 3);
        tilePool.obtain().place(4, 1).nextTile = getTile(4, 2);
        tilePool.obtain().place(3, 1).nextTile = getTile(4, 1);

        // Both bounds rise by the three added rows, which keeps the button rows derived from
        // defaultLevel aligned with the moved belt.
        game.levelBounds.maxLevel += 3;
        game.levelBounds.defaultLevel += 3;

        // Gives the new tiles their distance to the chain end. Tiles downstream of them keep their
        // lengths, because chainLength counts only links ahead.
        updateChainLengths();
        // The camera, factory tiles, labels, cursors and cranes all move by the same three scaled
        // rows, so the view and overlays stay over the moved belt.
        game.worldCamera.translate(0, game.scaledUnit * 3);
        game.factoryManager.shiftTiles(game.scaledUnit * 3);
        LabelUtil.moveBy(0, game.scaledUnit * 3);
        Cursor.moveAll(0, game.scaledUnit * 3);
        game.craneManager.shift(0, game.scaledUnit * 3);

        // Buttons are re-laid from the new defaultLevel: belt and boxes on row defaultLevel + 1.5,
        // tap half a row below boxes, and grab through positionGrabButton.
        beltButton.setPosition(1.5f * game.unitScale, (game.levelBounds.defaultLevel + 1.5f) * game.scaledUnit);
        boxesButton.setPosition(beltButton.getX() + beltButton.getWidth() + game.unitScale, (game.levelBounds.defaultLevel + 1.5f) * game.scaledUnit);
        stopleekToggle.setY((game.levelBounds.defaultLevel + 4) * game.scaledUnit - 10);
        tapButton.setPosition(boxesButton.getX(), boxesButton.getY() - tapButton.getHeight() - game.scaledUnit / 2);
        positionGrabButton();
        game.restaurantScreen.shiftEntities(0, game.scaledUnit * 3);
        // updateBounds runs after the maxLevel and defaultLevel changes and the entity shifts. The
        // camera update comes last, so the translated camera is applied once everything has moved.
        game.levelBounds.updateBounds();

        game.restaurantScreen.refreshLabels();
        game.productManager.refresh();
        game.worldCamera.update();

    }

    /**
     * Shifts the whole factory grid right by three tiles and adds new tiles at
     * the start of the belt.
     */
    public void shiftGridRight() {
        // The horizontal counterpart: tiles with non-negative gridX move three columns right, so
        // the old start cell (1, 4) becomes (4, 4).
        for (Tile t : tiles) {
            if (t.gridX >= 0)
                t.setPosition(t.gridX + 3, t.gridY);
        }
        rebuildTileMap();

        // New belt tiles (3, 4), (2, 4) and (1, 4) are placed right to left so each links to the
        // one before, followed by feeders (1, 3) and (1, 2) leading into (1, 4). The resulting
        // chain is (1, 2), (1, 3), (1, 4), (2, 4), (3, 4), then the moved (4, 4).
        tilePool.obtain().place(3, 4).nextTile = getTile(4, 4);
        tilePool.obtain().place(2, 4).nextTile = getTile(3, 4);
        tilePool.obtain().place(1, 4).nextTile = getTile(2, 4);

        tilePool.obtain().place(1, 3).nextTile = getTile(1, 4);
        tilePool.obtain().place(1, 2).nextTile = getTile(1, 3);

        game.levelBounds.maxLevel += 3;
        game.levelBounds.defaultLevel += 3;

        updateChainLengths();
        // Horizontal moves use unitScale, the column width, because a tile's x is computed as
        // (gridX + 0.5) * unitScale.
        game.worldCamera.translate(game.unitScale * 3, 0);
        game.factoryManager.shiftTiles(game.unitScale * 3);
        LabelUtil.moveBy(game.unitScale * 3, 0);
        Cursor.moveAll(game.unitScale * 3, 0);
        game.craneManager.shift(game.unitScale * 3, 0);

        // The buttons stack in the column near defaultLevel - 1.5: tap 20 above the bottom, boxes
        // 20 below worldHeight, and belt 5 to the right of boxes. farmBoostButton is re-laid here
        // as well, which shiftGridDown does not do.
        tapButton.setPosition((game.levelBounds.defaultLevel - 1.5f) * game.unitScale - tapButton.getWidth() / 2, 20);
        boxesButton.setPosition(tapButton.getX(), game.worldHeight - boxesButton.getHeight() - 20);
        beltButton.setPosition(boxesButton.getX() + boxesButton.getWidth() + 5, boxesButton.getY());

        positionGrabButton();
        game.farmBoostButton.layoutButton();
        game.restaurantScreen.shiftEntities(game.scaledUnit * 3, 0);
        game.levelBounds.updateBounds();

        game.restaurantScreen.refreshLabels();
        game.productManager.refresh();
        game.worldCamera.update();
    }

    /**
     * Expands the board vertically for the given stage and reconnects the
     * production paths.
     */
    public void expandGridVertically(int stage) {

        // units stays 0 when factoryManager.oddCount is not 0 and the stage is 0 or odd. In that case
        // minLevel, entities and the cursor are left in place.
        int units = 0;

        // With factoryManager.oddCount 0 the stage is ignored and the fixed detour is always added.
        if (game.factoryManager.oddCount == 0) {
            // Opens three rows above maxLevel, then one more above the tiles that started at
            // maxLevel + 3 or higher. After the first move, the second loop's maxLevel + 6 test
            // matches exactly those tiles. Rows maxLevel + 1 and + 2 therefore end up three
            // higher, and everything from maxLevel + 3 ends up four higher.
            for (Tile t : tiles) {
                if (t.gridY >= game.levelBounds.maxLevel + 1)
                    t.setPosition(t.gridX, t.gridY + 3);
            }

            // Rebuilt between the two move loops and again after them, so the getTile calls below
            // see final positions.
            rebuildTileMap();

            for (Tile t : tiles) {
                if (t.gridY >= game.levelBounds.maxLevel + 6)
                    t.setPosition(t.gridX, t.gridY + 1);
            }

            rebuildTileMap();

            // Column 8 gains three tiles from maxLevel up to the moved maxLevel + 4. Each cell
            // looked up on the left must already hold a tile: the first is the unmoved (8,
            // maxLevel), and the rest are the tiles placed on the line before.
            getTile(8, game.levelBounds.maxLevel).nextTile = tilePool.obtain().place(8, game.levelBounds.maxLevel + 1);
            getTile(8, game.levelBounds.maxLevel + 1).nextTile = tilePool.obtain().place(8, game.levelBounds.maxLevel + 2);
            getTile(8, game.levelBounds.maxLevel + 2).nextTile = tilePool.obtain().place(8, game.levelBounds.maxLevel + 3);
            getTile(8, game.levelBounds.maxLevel + 3).nextTile = getTile(8, game.levelBounds.maxLevel + 4);

            // The detour walks down column 4 from maxLevel + 5 to maxLevel + 1, left along that
            // row to column 0, up column 0 six rows to maxLevel + 7, then right to column 3 and
            // into the existing (4, maxLevel + 7). With maxLevel 20 it starts at (4, 25) and
            // rejoins at (4, 27).
            int headerY = game.levelBounds.maxLevel + 5;

            for (int i = 0; i < 4; i++) {
                int xx = 4;
                int yy = headerY - i;
                getTile(xx, yy).nextTile = tilePool.obtain().place(xx, yy - 1);
            }

            // headerY is now maxLevel + 1, the row of the last tile placed by the loop above.
            headerY -= 4;

            for (int i = 0; i < 4; i++) {
                int xx = 4 - i;
                int yy = headerY;
                getTile(xx, yy).nextTile = tilePool.obtain().place(xx - 1, yy);
            }

            // xx is always 0: column 0 climbs six rows from maxLevel + 1.
            for (int i = 0; i < 6; i++) {
                int xx = 0 + 0;
                int yy = headerY + i;
                getTile(xx, yy).nextTile = tilePool.obtain().place(xx, yy + 1);
            }

            // headerY is now maxLevel + 7, the top of the column just built.
            headerY += 6;

            for (int i = 0; i < 3; i++) {
                int xx = 0 + i;
                int yy = headerY;
                getTile(xx, yy).nextTile = tilePool.obtain().place(xx + 1, yy);
            }

            // Closes the detour into a tile that already existed, so no pooled tile is placed at
            // (4, headerY).
            getTile(3, headerY).nextTile = getTile(4, headerY);

            // units is 6 in this mode, and it sets how far minLevel, restaurant entities and
            // cursors move below.
            units = 6;
        } else if (stage >= 4 && stage % 4 == 0) {

            // level counts groups of four stages: stage 4 gives 1 and stage 8 gives 2. Odd and
            // even levels build five-row detours that run in opposite directions.
            int level = stage / 4;

            if (level % 2 == 0) {
                // With stage 8 and defaultLevel 6, headerY is 0 + 0 - 1 = -1. Tiles from row 28
                // move up five, and cells (4..7, 28) are removed. The belt then climbs column 8
                // from 28 to 31, runs left to column 4, descends column 4 to row 27, runs left to
                // column 0, climbs to row 33, runs right to column 4 and rejoins the moved tile at
                // (4, 34).
                int headerY = (level - 2) * 8 + 0 + (game.levelBounds.defaultLevel - 6) - 1;

                for (Tile t : tiles) {
                    if (t.gridY >= headerY + 30)
                        t.setPosition(t.gridX, t.gridY + 5);
                }
                rebuildTileMap();

                // Removed before the new route is placed so these cells are free. The cell at
                // column 4 is placed again further down as part of the descending column.
                getTile(4, headerY + 29).remove();
                getTile(5, headerY + 29).remove();
                getTile(6, headerY + 29).remove();
                getTile(7, headerY + 29).remove();

                // Each link reads the tile placed on the previous line, so these statements must
                // keep this order.
                getTile(8, headerY + 29).nextTile = tilePool.obtain().place(8, headerY + 30);
                getTile(8, headerY + 30).nextTile = tilePool.obtain().place(8, headerY + 31);
                getTile(8, headerY + 31).nextTile = tilePool.obtain().place(8, headerY + 32);

                getTile(8, headerY + 32).nextTile = tilePool.obtain().place(7, headerY + 32);
                getTile(7, headerY + 32).nextTile = tilePool.obtain().place(6, headerY + 32);
                getTile(6, headerY + 32).nextTile = tilePool.obtain().place(5, headerY + 32);
                getTile(5, headerY + 32).nextTile = tilePool.obtain().place(4, headerY + 32);

                getTile(4, headerY + 32).nextTile = tilePool.obtain().place(4, headerY + 31);
                getTile(4, headerY + 31).nextTile = tilePool.obtain().place(4, headerY + 30);
                getTile(4, headerY + 30).nextTile = tilePool.obtain().place(4, headerY + 29);
                getTile(4, headerY + 29).nextTile = tilePool.obtain().place(4, headerY + 28);

                getTile(4, headerY + 28).nextTile = tilePool.obtain().place(3, headerY + 28);
                getTile(3, headerY + 28).nextTile = tilePool.obtain().place(2, headerY + 28);
                getTile(2, headerY + 28).nextTile = tilePool.obtain().place(1, headerY + 28);
                getTile(1, headerY + 28).nextTile = tilePool.obtain().place(0, headerY + 28);

                getTile(0, headerY + 28).nextTile = tilePool.obtain().place(0, headerY + 29);
                getTile(0, headerY + 29).nextTile = tilePool.obtain().place(0, headerY + 30);
                getTile(0, headerY + 30).nextTile = tilePool.obtain().place(0, headerY + 31);
                getTile(0, headerY + 31).nextTile = tilePool.obtain().place(0, headerY + 32);

                getTile(0, headerY + 32).nextTile = tilePool.obtain().place(0, headerY + 33);
                getTile(0, headerY + 33).nextTile = tilePool.obtain().place(0, headerY + 34);

                getTile(0, headerY + 34).nextTile = tilePool.obtain().place(1, headerY + 34);
                getTile(1, headerY + 34).nextTile = tilePool.obtain().place(2, headerY + 34);
                getTile(2, headerY + 34).nextTile = tilePool.obtain().place(3, headerY + 34);
                getTile(3, headerY + 34).nextTile = tilePool.obtain().place(4, headerY + 34);

                getTile(4, headerY + 34).nextTile = getTile(4, headerY + 35);

                // units is 5, the same five rows the tiles above headerY + 30 were moved.
                units = 5;
            }

            else {
                // With stage 4 and defaultLevel 6, headerY is 0 - 1 + 0 - 1 = -2. Tiles from row
                // 21 move up five, and cells (1..4, 20) are removed.
                int headerY = (level - 1) * 8 - 1 + (game.levelBounds.defaultLevel - 6) - 1;

                for (Tile t : tiles) {
                    if (t.gridY >= headerY + 23)
                        t.setPosition(t.gridX, t.gridY + 5);
                }
                rebuildTileMap();

                getTile(1, headerY + 22).remove();
                getTile(2, headerY + 22).remove();
                getTile(3, headerY + 22).remove();
                getTile(4, headerY + 22).remove();

                // Column 0 climbs from row 20 to 23. After headerY rises by one, the +24 offset
                // names row 23 again. The route then runs right along row 23 to column 4, down to
                // row 19, right to column 8, up to row 25, left to column 4 and into the moved (4,
                // 26).
                getTile(0, headerY + 22).nextTile = tilePool.obtain().place(0, headerY + 23);
                getTile(0, headerY + 23).nextTile = tilePool.obtain().place(0, headerY + 24);
                getTile(0, headerY + 24).nextTile = tilePool.obtain().place(0, headerY + 25);

                // from here, headerY += 1

                headerY += 1;

                getTile(0, headerY + 24).nextTile = tilePool.obtain().place(1, headerY + 24);
                getTile(1, headerY + 24).nextTile = tilePool.obtain().place(2, headerY + 24);
                getTile(2, headerY + 24).nextTile = tilePool.obtain().place(3, headerY + 24);
                getTile(3, headerY + 24).nextTile = tilePool.obtain().place(4, headerY + 24);

                getTile(4, headerY + 24).nextTile = tilePool.obtain().place(4, headerY + 23);
                getTile(4, headerY + 23).nextTile = tilePool.obtain().place(4, headerY + 22);
                getTile(4, headerY + 22).nextTile = tilePool.obtain().place(4, headerY + 21);
                getTile(4, headerY + 21).nextTile = tilePool.obtain().place(4, headerY + 20);

                getTile(4, headerY + 20).nextTile = tilePool.obtain().place(5, headerY + 20);
                getTile(5, headerY + 20).nextTile = tilePool.obtain().place(6, headerY + 20);
                getTile(6, headerY + 20).nextTile = tilePool.obtain().place(7, headerY + 20);
                getTile(7, headerY + 20).nextTile = tilePool.obtain().place(8, headerY + 20);

                getTile(8, headerY + 20).nextTile = tilePool.obtain().place(8, headerY + 21);
                getTile(8, headerY + 21).nextTile = tilePool.obtain().place(8, headerY + 22);
                getTile(8, headerY + 22).nextTile = tilePool.obtain().place(8, headerY + 23);
                getTile(8, headerY + 23).nextTile = tilePool.obtain().place(8, headerY + 24);

                getTile(8, headerY + 24).nextTile = tilePool.obtain().place(8, headerY + 25);
                getTile(8, headerY + 25).nextTile = tilePool.obtain().place(8, headerY + 26);

                getTile(8, headerY + 26).nextTile = tilePool.obtain().place(7, headerY + 26);
                getTile(7, headerY + 26).nextTile = tilePool.obtain().place(6, headerY + 26);
                getTile(6, headerY + 26).nextTile = tilePool.obtain().place(5, headerY + 26);
                getTile(5, headerY + 26).nextTile = tilePool.obtain().place(4, headerY + 26);
                getTile(4, headerY + 26).nextTile = getTile(4, headerY + 27);

                units = 5;
            }
        } else if (stage % 4 == 2) {

            // level is stage / 4, so stages 2, 6, 10 and 14 give 0, 1, 2 and 3. headerY is 15 +
            // defaultLevel - 7 + 8 * level, so stage 2 with defaultLevel 6 gives 14.
            int level = stage / 4;
            int startY = 15;
            int headerY = startY + (game.levelBounds.defaultLevel - 6) - 1 + level * 8;

            // Both parities move the tiles above headerY three rows and bridge the gap in columns
            // 0, 4 and 8 with three new tiles each: upward in columns 0 and 8, downward in column
            // 4. They differ only in the order the bridges are added to tiles.
            if (level % 2 == 1) {
                for (Tile t : tiles) {
                    if (t.gridY >= headerY + 1)
                        t.setPosition(t.gridX, t.gridY + 3);
                }
                rebuildTileMap();

                getTile(0, headerY).nextTile = tilePool.obtain().place(0, headerY + 1);
                getTile(0, headerY + 1).nextTile = tilePool.obtain().place(0, headerY + 2);
                getTile(0, headerY + 2).nextTile = tilePool.obtain().place(0, headerY + 3);
                getTile(0, headerY + 3).nextTile = getTile(0, headerY + 4);

                getTile(4, headerY + 4).nextTile = tilePool.obtain().place(4, headerY + 3);
                getTile(4, headerY + 3).nextTile = tilePool.obtain().place(4, headerY + 2);
                getTile(4, headerY + 2).nextTile = tilePool.obtain().place(4, headerY + 1);
                getTile(4, headerY + 1).nextTile = getTile(4, headerY);

                getTile(8, headerY).nextTile = tilePool.obtain().place(8, headerY + 1);
                getTile(8, headerY + 1).nextTile = tilePool.obtain().place(8, headerY + 2);
                getTile(8, headerY + 2).nextTile = tilePool.obtain().place(8, headerY + 3);
                getTile(8, headerY + 3).nextTile = getTile(8, headerY + 4);

                units = 3;
            } else {
                for (Tile t : tiles) {
                    if (t.gridY >= headerY + 1)
                        t.setPosition(t.gridX, t.gridY + 3);
                }
                rebuildTileMap();

                getTile(8, headerY).nextTile = tilePool.obtain().place(8, headerY + 1);
                getTile(8, headerY + 1).nextTile = tilePool.obtain().place(8, headerY + 2);
                getTile(8, headerY + 2).nextTile = tilePool.obtain().place(8, headerY + 3);
                getTile(8, headerY + 3).nextTile = getTile(8, headerY + 4);

                getTile(4, headerY + 4).nextTile = tilePool.obtain().place(4, headerY + 3);
                getTile(4, headerY + 3).nextTile = tilePool.obtain().place(4, headerY + 2);
                getTile(4, headerY + 2).nextTile = tilePool.obtain().place(4, headerY + 1);
                getTile(4, headerY + 1).nextTile = getTile(4, headerY);

                getTile(0, headerY).nextTile = tilePool.obtain().place(0, headerY + 1);
                getTile(0, headerY + 1).nextTile = tilePool.obtain().place(0, headerY + 2);
                getTile(0, headerY + 2).nextTile = tilePool.obtain().place(0, headerY + 3);
                getTile(0, headerY + 3).nextTile = getTile(0, headerY + 4);

                units = 3;
            }

        }

        // minLevel grows by units, which stays 0 when no branch matched. Restaurant entities and
        // cursors shift by the same number of rows.
        game.levelBounds.minLevel += units;

        // A final rebuild and chain-length pass covers every branch, including the case where
        // nothing moved.
        rebuildTileMap();
        updateChainLengths();
        game.restaurantScreen.shiftEntities(0, game.scaledUnit * units);
        Cursor.moveAll(0, game.scaledUnit * units);

        game.levelBounds.updateBounds();
        game.restaurantScreen.refreshLabels();

        // Cranes are added by stage number, even after a mode-0 expansion: stage 4 adds crane 0 and
        // stage 8 adds crane 1.
        if (stage >= 4 && stage % 4 == 0) {
            game.craneManager.addCrane((stage / 4) - 1);
        }

        validateTiles();
        game.productManager.refresh();
        game.worldCamera.update();

    }

    /**
     * Expands the board horizontally for the given stage and reconnects the
     * production paths.
     */
    public void expandGridHorizontally(int stage) {
        int units = 0;

        // Enabling boxesButton here undoes the WebGL disabling done in createUpgradeButtons before
        // the first factory.
        if (game.factoryManager.oddCount == 0) {
            boxesButton.setTouchable(Touchable.enabled);
            boxesButton.setColor(1, 1, 1, 1);

            // With defaultLevel 6 and the horizontal start layout, headerX is 10. Cells (11, 4)
            // and (12, 4) are removed, and the belt leaving (10, 4) rises to row 8, crosses to
            // column 13 and comes down into (13, 4). Cells (13, 1) to (13, 3) are removed
            // afterwards.
            int headerX = game.levelBounds.defaultLevel + 1 + 3;

            getTile(headerX + 1, 4).remove();

            getTile(headerX + 2, 4).remove();

            getTile(headerX, 4).nextTile = tilePool.obtain().place(headerX, 5);

            getTile(headerX, 5).nextTile = tilePool.obtain().place(headerX, 6);

            getTile(headerX, 6).nextTile = tilePool.obtain().place(headerX, 7);

            getTile(headerX, 7).nextTile = tilePool.obtain().place(headerX, 8);

            getTile(headerX, 8).nextTile = tilePool.obtain().place(headerX + 1, 8);

            getTile(headerX + 1, 8).nextTile = tilePool.obtain().place(headerX + 2, 8);

            getTile(headerX + 2, 8).nextTile = tilePool.obtain().place(headerX + 3, 8);

            getTile(headerX + 3, 8).nextTile = tilePool.obtain().place(headerX + 3, 7);

            getTile(headerX + 3, 7).nextTile = tilePool.obtain().place(headerX + 3, 6);

            getTile(headerX + 3, 6).nextTile = tilePool.obtain().place(headerX + 3, 5);

            getTile(headerX + 3, 5).nextTile = getTile(headerX + 3, 4);

            getTile(headerX + 3, 3).remove();

            getTile(headerX + 3, 2).remove();

            getTile(headerX + 3, 1).remove();

            // Same two-pass move as the vertical mode-0 branch, applied to columns: columns
            // maxLevel + 1 and + 2 move right three, and those from maxLevel + 3 move right four.
            for (Tile t : tiles) {
                if (t.gridX >= game.levelBounds.maxLevel + 1)
                    t.setPosition(t.gridX + 3, t.gridY);
            }

            rebuildTileMap();

            for (Tile t : tiles) {
                if (t.gridX >= game.levelBounds.maxLevel + 6)
                    t.setPosition(t.gridX + 1, t.gridY);
            }

            rebuildTileMap();

            // Row 8 is bridged from maxLevel to the moved maxLevel + 4 with three new tiles,
            // linked in placement order.
            getTile(game.levelBounds.maxLevel, 8).nextTile = tilePool.obtain().place(game.levelBounds.maxLevel + 1, 8);
            getTile(game.levelBounds.maxLevel + 1, 8).nextTile = tilePool.obtain().place(game.levelBounds.maxLevel + 2, 8);
            getTile(game.levelBounds.maxLevel + 2, 8).nextTile = tilePool.obtain().place(game.levelBounds.maxLevel + 3, 8);
            getTile(game.levelBounds.maxLevel + 3, 8).nextTile = getTile(game.levelBounds.maxLevel + 4, 8);

            // The detour starts at column detourX. The loops walk columns the way
            // expandGridVertically walks rows.
            int detourX = game.levelBounds.maxLevel + 5;

            // From maxLevel + 5 the route runs left along row 4 to column maxLevel + 1, down that
            // column to row 0, then right along row 0.
            for (int i = 0; i < 4; i++) {
                int xx = detourX - i;
                int yy = 4;
                getTile(xx, yy).nextTile = tilePool.obtain().place(xx - 1, yy);
            }

            detourX -= 4;

            for (int i = 0; i < 4; i++) {
                int xx = detourX;
                int yy = 4 - i;
                getTile(xx, yy).nextTile = tilePool.obtain().place(xx, yy - 1);
            }

            // detourX stays maxLevel + 1, so the row-0 loop starts from the bottom of the column
            // just built.
            detourX -= 0;

            for (int i = 0; i < 3; i++) {
                int xx = detourX + i;
                int yy = 0;
                getTile(xx, yy).nextTile = tilePool.obtain().place(xx + 1, yy);
            }

            // Row 0 continues through the existing tiles at detourX + 4 and detourX + 6, with a
            // new tile placed between them at detourX + 5.
            getTile(detourX + 3, 0).nextTile = getTile(detourX + 4, 0);

            getTile(detourX + 4, 0).nextTile = tilePool.obtain().place(detourX + 5, 0);

            getTile(detourX + 5, 0).nextTile = getTile(detourX + 6, 0);
            units = 6;
        } else if (stage >= 4 && stage % 4 == 0) {
            // level is stage / 4. Odd levels take the seven-column detour and even levels the
            // three-column one.
            int level = stage / 4;
            if (level % 2 != 0) {
                int startX = 1;
                // Take stage 4 with defaultLevel 6, which gives headerX -1. Columns from 22 move
                // right 7. The route then leaves (21, 0), climbs x = 24 to row 4, runs left to x =
                // 20, climbs to row 8, runs right to x = 26, drops back to row 0 and rejoins at
                // (29, 0). units is 7, the same as the shift.
                int headerX = startX + (game.levelBounds.defaultLevel - 6) - 1 + (level - 1) * 8 - 1;

                // Columns from headerX + 23 move seven to the right, matching the units value of 7
                // set at the end of this branch.
                for (Tile t : tiles) {
                    if (t.gridX >= headerX + 23)
                        t.setPosition(t.gridX + 7, t.gridY);
                }
                rebuildTileMap();

                // FIRST PART

                getTile(headerX + 22, 0).nextTile = tilePool.obtain().place(headerX + 23, 0);
                getTile(headerX + 23, 0).nextTile = tilePool.obtain().place(headerX + 24, 0);
                getTile(headerX + 24, 0).nextTile = tilePool.obtain().place(headerX + 25, 0);

                // from here, headerX += 1

                headerX += 1;

                getTile(headerX + 24, 0).nextTile = tilePool.obtain().place(headerX + 24, 1);
                getTile(headerX + 24, 1).nextTile = tilePool.obtain().place(headerX + 24, 2);
                getTile(headerX + 24, 2).nextTile = tilePool.obtain().place(headerX + 24, 3);
                getTile(headerX + 24, 3).nextTile = tilePool.obtain().place(headerX + 24, 4);

                getTile(headerX + 24, 4).nextTile = tilePool.obtain().place(headerX + 23, 4);
                getTile(headerX + 23, 4).nextTile = tilePool.obtain().place(headerX + 22, 4);
                getTile(headerX + 22, 4).nextTile = tilePool.obtain().place(headerX + 21, 4);
                getTile(headerX + 21, 4).nextTile = tilePool.obtain().place(headerX + 20, 4);

                getTile(headerX + 20, 4).nextTile = tilePool.obtain().place(headerX + 20, 5);
                getTile(headerX + 20, 5).nextTile = tilePool.obtain().place(headerX + 20, 6);
                getTile(headerX + 20, 6).nextTile = tilePool.obtain().place(headerX + 20, 7);
                getTile(headerX + 20, 7).nextTile = tilePool.obtain().place(headerX + 20, 8);

                getTile(headerX + 20, 8).nextTile = tilePool.obtain().place(headerX + 21, 8);
                getTile(headerX + 21, 8).nextTile = tilePool.obtain().place(headerX + 22, 8);
                getTile(headerX + 22, 8).nextTile = tilePool.obtain().place(headerX + 23, 8);
                getTile(headerX + 23, 8).nextTile = tilePool.obtain().place(headerX + 24, 8);

                getTile(headerX + 24, 8).nextTile = tilePool.obtain().place(headerX + 25, 8);
                getTile(headerX + 25, 8).nextTile = tilePool.obtain().place(headerX + 26, 8);

                getTile(headerX + 26, 8).nextTile = tilePool.obtain().place(headerX + 26, 7);
                getTile(headerX + 26, 7).nextTile = tilePool.obtain().place(headerX + 26, 6);
                getTile(headerX + 26, 6).nextTile = tilePool.obtain().place(headerX + 26, 5);
                getTile(headerX + 26, 5).nextTile = tilePool.obtain().place(headerX + 26, 4);
                getTile(headerX + 26, 4).nextTile = tilePool.obtain().place(headerX + 26, 3);
                getTile(headerX + 26, 3).nextTile = tilePool.obtain().place(headerX + 26, 2);
                getTile(headerX + 26, 2).nextTile = tilePool.obtain().place(headerX + 26, 1);
                getTile(headerX + 26, 1).nextTile = tilePool.obtain().place(headerX + 26, 0);

                getTile(headerX + 26, 0).nextTile = tilePool.obtain().place(headerX + 27, 0);
                getTile(headerX + 27, 0).nextTile = tilePool.obtain().place(headerX + 28, 0);

                getTile(headerX + 28, 0).nextTile = getTile(headerX + 29, 0);
                units = 7;
            } else {
                // Take stage 8 with defaultLevel 6, which gives headerX 0. Column 29 loses rows
                // 0..7 and columns from 30 move right 3. The route goes from (29, 8) right to 32,
                // down to row 4, left to 28, down to row 0, right to 34, and rejoins at (35, 0).
                // Cells (29, 4) and (29, 0) are removed and then placed again.
                int headerX = (level - 2) * 8 + 0 + (game.levelBounds.defaultLevel - 6) - 1 + 1;

                // Columns from headerX + 30 move three to the right. Column headerX + 29 is then
                // cleared on rows 0 to 7 before the route is rebuilt through it.
                for (Tile t : tiles) {
                    if (t.gridX >= headerX + 30)
                        t.setPosition(t.gridX + 3, t.gridY);
                }
                rebuildTileMap();

                getTile(headerX + 29, 4).remove();

                getTile(headerX + 29, 5).remove();

                getTile(headerX + 29, 6).remove();

                getTile(headerX + 29, 7).remove();

                getTile(headerX + 29, 0).remove();

                getTile(headerX + 29, 1).remove();

                getTile(headerX + 29, 2).remove();

                getTile(headerX + 29, 3).remove();

                getTile(headerX + 29, 8).nextTile = tilePool.obtain().place(headerX + 30, 8);
                getTile(headerX + 30, 8).nextTile = tilePool.obtain().place(headerX + 31, 8);
                getTile(headerX + 31, 8).nextTile = tilePool.obtain().place(headerX + 32, 8);

                getTile(headerX + 32, 8).nextTile = tilePool.obtain().place(headerX + 32, 7);
                getTile(headerX + 32, 7).nextTile = tilePool.obtain().place(headerX + 32, 6);
                getTile(headerX + 32, 6).nextTile = tilePool.obtain().place(headerX + 32, 5);
                getTile(headerX + 32, 5).nextTile = tilePool.obtain().place(headerX + 32, 4);

                getTile(headerX + 32, 4).nextTile = tilePool.obtain().place(headerX + 31, 4);
                getTile(headerX + 31, 4).nextTile = tilePool.obtain().place(headerX + 30, 4);
                getTile(headerX + 30, 4).nextTile = tilePool.obtain().place(headerX + 29, 4);

                // This cell was removed above and is placed again here as part of the row-4 run.
                getTile(headerX + 29, 4).nextTile = tilePool.obtain().place(headerX + 28, 4);

                getTile(headerX + 28, 4).nextTile = tilePool.obtain().place(headerX + 28, 3);
                getTile(headerX + 28, 3).nextTile = tilePool.obtain().place(headerX + 28, 2);
                getTile(headerX + 28, 2).nextTile = tilePool.obtain().place(headerX + 28, 1);
                getTile(headerX + 28, 1).nextTile = tilePool.obtain().place(headerX + 28, 0);

                getTile(headerX + 28, 0).nextTile = tilePool.obtain().place(headerX + 29, 0);
                getTile(headerX + 29, 0).nextTile = tilePool.obtain().place(headerX + 30, 0);
                getTile(headerX + 30, 0).nextTile = tilePool.obtain().place(headerX + 31, 0);
                getTile(headerX + 31, 0).nextTile = tilePool.obtain().place(headerX + 32, 0);

                getTile(headerX + 32, 0).nextTile = tilePool.obtain().place(headerX + 33, 0);
                getTile(headerX + 33, 0).nextTile = tilePool.obtain().place(headerX + 34, 0);

                getTile(headerX + 34, 0).nextTile = getTile(headerX + 35, 0);
                units = 3;
            }
        } else if (stage % 4 == 2) {
            // Uses the same stage groups and base formula as the vertical stage % 4 == 2 branch,
            // applied to columns instead of rows.
            int level = stage / 4;
            int startX = 15;
            int headerX = startX + (game.levelBounds.defaultLevel - 6) - 1 + level * 8;

            // Odd levels bridge rows 0, 4 and 8 with three new tiles each: rightward in rows 0 and
            // 8, leftward in row 4. With stage 6 and defaultLevel 6, headerX is 22, and tiles from
            // column 23 move three to the right.
            if (level % 2 == 1) {
                for (Tile t : tiles) {
                    if (t.gridX >= headerX + 1)
                        t.setPosition(t.gridX + 3, t.gridY);
                }
                rebuildTileMap();

                getTile(headerX, 0).nextTile = tilePool.obtain().place(headerX + 1, 0);
                getTile(headerX + 1, 0).nextTile = tilePool.obtain().place(headerX + 2, 0);
                getTile(headerX + 2, 0).nextTile = tilePool.obtain().place(headerX + 3, 0);
                getTile(headerX + 3, 0).nextTile = getTile(headerX + 4, 0);

                getTile(headerX + 4, 4).nextTile = tilePool.obtain().place(headerX + 3, 4);
                getTile(headerX + 3, 4).nextTile = tilePool.obtain().place(headerX + 2, 4);
                getTile(headerX + 2, 4).nextTile = tilePool.obtain().place(headerX + 1, 4);
                getTile(headerX + 1, 4).nextTile = getTile(headerX, 4);

                getTile(headerX, 8).nextTile = tilePool.obtain().place(headerX + 1, 8);
                getTile(headerX + 1, 8).nextTile = tilePool.obtain().place(headerX + 2, 8);
                getTile(headerX + 2, 8).nextTile = tilePool.obtain().place(headerX + 3, 8);
                getTile(headerX + 3, 8).nextTile = getTile(headerX + 4, 8);

                units = 3;
            } else {
                // Starts like the odd branch but bridges row 0 with only two tiles. The stage
                // check below then decides how row 0 is closed.
                for (Tile t : tiles) {
                    if (t.gridX >= headerX + 1)
                        t.setPosition(t.gridX + 3, t.gridY);
                }
                rebuildTileMap();

                getTile(headerX, 8).nextTile = tilePool.obtain().place(headerX + 1, 8);
                getTile(headerX + 1, 8).nextTile = tilePool.obtain().place(headerX + 2, 8);
                getTile(headerX + 2, 8).nextTile = tilePool.obtain().place(headerX + 3, 8);
                getTile(headerX + 3, 8).nextTile = getTile(headerX + 4, 8);

                getTile(headerX + 4, 4).nextTile = tilePool.obtain().place(headerX + 3, 4);
                getTile(headerX + 3, 4).nextTile = tilePool.obtain().place(headerX + 2, 4);
                getTile(headerX + 2, 4).nextTile = tilePool.obtain().place(headerX + 1, 4);
                getTile(headerX + 1, 4).nextTile = getTile(headerX, 4);

                getTile(headerX, 0).nextTile = tilePool.obtain().place(headerX + 1, 0);
                getTile(headerX + 1, 0).nextTile = tilePool.obtain().place(headerX + 2, 0);

                // Of the even levels (stages 2, 10, 18, ...), only stage 2 takes the else branch.
                // It adds two cells instead of three and pulls the tiles beyond back one column.
                // With defaultLevel 6, headerX is 14: the tile at (15, 0) first moves to (18, 0)
                // and then to (17, 0), and the new (16, 0) links to it. units is then 2.
                if (stage >= 10) {
                    getTile(headerX + 2, 0).nextTile = tilePool.obtain().place(headerX + 3, 0);
                    getTile(headerX + 3, 0).nextTile = getTile(headerX + 4, 0);
                } else {
                    for (Tile t : tiles) {
                        // Row 0 and the rows above use different thresholds (headerX + 3 and
                        // headerX + 6). Tiles with negative y are not moved.
                        if (t.gridX >= headerX + 3 && t.gridY == 0)
                            t.setPosition(t.gridX - 1, t.gridY);
                    }
                    for (Tile t : tiles) {
                        if (t.gridX >= headerX + 6 && t.gridY > 0)
                            t.setPosition(t.gridX - 1, t.gridY);
                    }
                    rebuildTileMap();

                    getTile(headerX + 2, 0).nextTile = getTile(headerX + 3, 0);
                }
                rebuildTileMap();

                if (stage < 10) {
                    units = 2;
                } else {
                    units = 3;
                }
            }
        }

        // As in the vertical case, minLevel grows by units, and restaurant entities and cursors
        // move by units along x.
        game.levelBounds.minLevel += units;

        rebuildTileMap();
        updateChainLengths();

        game.restaurantScreen.shiftEntities(game.scaledUnit * units, 0);
        Cursor.moveAll(game.scaledUnit * units, 0);

        game.levelBounds.updateBounds();
        game.restaurantScreen.refreshLabels();

        if (stage >= 4 && stage % 4 == 0) {
            game.craneManager.addCrane((stage / 4) - 1);
        }

        validateTiles();
        game.productManager.refresh();
        game.worldCamera.update();
    }

    /** Adds feeder tiles that lead into the start of the belt. */
    public void addFeeders(int farmIndex) {
        // Feeders point into the belt start, and nothing points into them. Under WebGL, (1, 5) is
        // placed before (1, 6) so the second can link to it. The other branch adds one feeder at
        // (5, 1) beside the vertical start (4, 1).
        if (game.isWebGl()) {
            tilePool.obtain().place(1, 5).nextTile = getTile(1, 4);
            tilePool.obtain().place(1, 6).nextTile = getTile(1, 5);
        } else {
            tilePool.obtain().place(5, 1).nextTile = getTile(4, 1);
        }
    }

    /** Recomputes each tile's distance to the end of its chain. */
    public void updateChainLengths() {
        // Each tile walks its own chain to the end, so the cost grows with the tile count times
        // the chain length. The walk stops only at a null nextTile, so a chain that loops back on
        // itself would never finish.
        for (Tile t : tiles) {
            Tile nextTile = t.nextTile;
            float length = 0;

            while (nextTile != null) {
                nextTile = nextTile.nextTile;
                // Every link adds unitScale, whatever its direction. With unitScale 100, a tile
                // three links before the chain end gets 300, and the last tile gets 0.
                length += game.unitScale;
            }

            t.chainLength = length;
        }
    }

    /** Ticks all tiles. */
    public void tickTiles() {
        // tick all tiles
        for (Tile t : tiles) {
            t.tick();
        }
    }

    /** Returns the tile at the given x/y position. */
    public Tile getTileAt(float worldX, float worldY) {
        // Converts world coordinates using unitScale across and scaledUnit up. The int cast
        // truncates toward zero, so with unitScale 100, worldX 250 maps to column 2 and worldX -50
        // to column 0. Off-grid or empty cells give null, as in getTile.
        return getTile((int) (worldX / game.unitScale), (int) (worldY / game.scaledUnit));
    }

    /** Creates the initial vertical belt layout and the upgrade buttons. */
    public void buildVerticalLayout() {
        // Starts from an empty board. Every tile below comes from tilePool.obtain and registers
        // itself through place.
        tiles.clear();
        tileMap.clear();

        // The first tile has no predecessor. Each later call links the tile placed just before to
        // a new one, so the chain is built from its start toward its end.
        tilePool.obtain().place(4, 1);

        // With defaultLevel 6 the full route is: column 4 rows 1 to 6, row 6 left to column 0,
        // column 0 up to row 9, row 9 right to column 8, column 8 up to row 12, row 12 left to
        // column 4, and column 4 up to row 19, where the chain ends.
        for (int i = 1; i < game.levelBounds.defaultLevel; i++) {
            int x = 4;
            int y = i;

            getTile(x, y).nextTile = tilePool.obtain().place(x, y + 1);
        }

        int baseX = 4;
        int baseY = game.levelBounds.defaultLevel;

        getTile(baseX, baseY).nextTile = tilePool.obtain().place(baseX - 1, baseY);

        int y2 = baseY;

        getTile(3, y2).nextTile = tilePool.obtain().place(3 - 1, y2);

        getTile(2, y2).nextTile = tilePool.obtain().place(2 - 1, y2);

        getTile(1, y2).nextTile = tilePool.obtain().place(1 - 1, y2);

        // add new tiles section
        int x3 = 0;
        int y3 = baseY;

        getTile(x3, y3).nextTile = tilePool.obtain().place(x3, y3 + 1);
        getTile(x3, y3 + 1).nextTile = tilePool.obtain().place(x3, y3 + 2);
        getTile(x3, y3 + 2).nextTile = tilePool.obtain().place(x3, y3 + 3);

        // AUTO INPUTS
        tilePool.obtain().place(3, 1).nextTile = getTile(4, 1);
        // (3, 1) and (5, 1) are side feeders into the start tile (4, 1), and no tile links into
        // them. The loop below starts from (0, baseY + 3), the top of the column built above.
        tilePool.obtain().place(5, 1).nextTile = getTile(4, 1);

        for (int i = 0; i < 8; i++) {
            int x = i;
            int y = baseY + 3;

            getTile(x, y).nextTile = tilePool.obtain().place(x + 1, y);
        }

        for (int i = 0; i < 3; i++) {
            int x = 8;
            int y = baseY + 3 + i;

            getTile(x, y).nextTile = tilePool.obtain().place(x, y + 1);
        }

        // startY is baseY + 6, the row where the column 8 climb ends.
        int startY = baseY + 3 + 3;

        for (int i = 0; i < 4; i++) {
            int x = 8 - i;
            int y = startY;

            getTile(x, y).nextTile = tilePool.obtain().place(x - 1, y);
        }

        for (int i = 0; i < 7; i++) {
            int x = 4;
            int y = startY + i;

            getTile(x, y).nextTile = tilePool.obtain().place(x, y + 1);
        }

        // Chain lengths are computed once the whole chain exists, and then the buttons are
        // created. The buttons are positioned from defaultLevel, not from the tiles.
        updateChainLengths();
        createUpgradeButtons();
    }

    /** Creates the initial horizontal layout and upgrade buttons. */
    public void buildHorizontalLayout() {
        tiles.clear();
        tileMap.clear();

        // Horizontal start at (1, 4). With defaultLevel 6 the route is: row 4 right to column 7,
        // column 7 down to row 0, row 0 right to column 10, column 10 up to row 4, row 4 right to
        // column 13, column 13 down to row 0, row 0 right to column 19, and column 19 up to row 7.
        tilePool.obtain().place(1, 4);

        for (int i = 1; i < game.levelBounds.defaultLevel + 1; i++) {
            int x = i;
            int y = 4;
            getTile(x, y).nextTile = tilePool.obtain().place(x + 1, y);
        }

        int y2 = 4;
        int x2 = game.levelBounds.defaultLevel + 1;
        getTile(x2, y2).nextTile = tilePool.obtain().place(x2, y2 - 1);

        int x3 = x2;
        int y3 = y2 - 1;
        getTile(x3, y3).nextTile = tilePool.obtain().place(x3, y3 - 1);

        int x4 = x2;
        int y4 = y2 - 2;
        getTile(x4, y4).nextTile = tilePool.obtain().place(x4, y4 - 1);

        int x5 = x2;
        int y5 = y2 - 3;
        getTile(x5, y5).nextTile = tilePool.obtain().place(x5, y5 - 1);

        int x6 = x2;
        int y6 = y2 - 4;
        getTile(x6, y6).nextTile = tilePool.obtain().place(x6 + 1, y6);

        int x7 = x2 + 1;
        int y7 = y2 - 4;
        getTile(x7, y7).nextTile = tilePool.obtain().place(x7 + 1, y7);

        getTile(x2 + 2, y7).nextTile = tilePool.obtain().place(x2 + 3, y7);

        // (1, 3) and (1, 2) form a two-tile feeder into the start (1, 4). (1, 3) is placed first
        // so that (1, 2) can link to it.
        tilePool.obtain().place(1, 3).nextTile = getTile(1, 4);
        tilePool.obtain().place(1, 2).nextTile = getTile(1, 3);

        int x8 = x2 + 3;

        // Column x2 + 3 climbs from row 0 to row 4, and row 4 then runs right three columns. The
        // same down-then-right pattern repeats from x10.
        for (int y = 0; y < 4; y++) {
            getTile(x8, y).nextTile = tilePool.obtain().place(x8, y + 1);
        }

        int y9 = 4;

        for (int i = 0; i < 3; i++) {
            int x = x8 + i;
            int y = y9;

            getTile(x, y).nextTile = tilePool.obtain().place(x + 1, y);
        }

        int x10 = x8 + 3;
        int y10 = y9;

        getTile(x10, y10).nextTile = tilePool.obtain().place(x10, y10 - 1);

        int x11 = x10;
        int y11 = y10 - 1;
        getTile(x11, y11).nextTile = tilePool.obtain().place(x11, y11 - 1);

        int x12 = x10;
        int y12 = y10 - 2;
        getTile(x12, y12).nextTile = tilePool.obtain().place(x12, y12 - 1);

        int x13 = x10;
        int y13 = y10 - 3;
        getTile(x13, y13).nextTile = tilePool.obtain().place(x13, y13 - 1);

        for (int i = 0; i < 6; i++) {
            int x = x10 + i;
            int y = y10 - 3 - 1;
            getTile(x, y).nextTile = tilePool.obtain().place(x + 1, y);
        }

        // The last climb ends the chain at row 7 of column x10 + 6.
        int x = x10 + 6;

        for (int y = 0; y < 7; y++) {
            getTile(x, y).nextTile = tilePool.obtain().place(x, y + 1);
        }

        updateChainLengths();
        createUpgradeButtons();
    }

    /** Draws every tile and tile-side edge. */
    public void renderTiles() {
        for (Tile t : tiles) {
            t.render();
        }
    }

    /** Places the grab-speed button for the current layout. */
    public void positionGrabButton() {

        // Removing first means repeated calls never add the button twice, and re-adding puts it
        // last in worldGroup so it is drawn above earlier actors. Outside WebGL the button stays
        // off the stage until at least one factory exists.
        grabButton.remove();

        if (game.isWebGl()) {
            grabButton.setPosition(beltButton.getX(), beltButton.getY() - grabButton.getHeight() - 5);
            game.worldGroup.addActor(grabButton);
        } else {
            if (game.saveManager.saveState.getFactories().size > 0) {
                // Outside WebGL it sits 30 to the left of boxesButton, at row defaultLevel + 5.
                grabButton.setPosition(boxesButton.getX() - 30, (game.levelBounds.defaultLevel + 5) * game.scaledUnit);
                game.worldGroup.addActor(grabButton);
            }
        }
    }

    /**
     * A single belt tile of the factory grid.
     */
    public class Tile {
        /**
         * A cell of belt: gridX and gridY name the cell, x and y hold its world centre, and
         * nextTile is the tile it feeds, which is null at the end of a chain. Tiles are created
         * only through tilePool and become visible to the grid through place.
         */
        public int gridX;
        public int gridY;
        /**
         * The world centre is (gridX + 0.5) * unitScale across and (gridY + 0.5) * scaledUnit up.
         * With unitScale 100 and scaledUnit 80, cell (4, 2) centres at (450, 200).
         */
        public float x;
        public float y;

        public Tile nextTile;
        /**
         * Distance in world units from this tile to its chain's end. It is set only by
         * updateChainLengths, so it is stale after links change until that method runs.
         */
        public float chainLength;

        public Array<Product> products = new Array<>();
        public Array<Product> inputs = new Array<>();

        /**
         * The last computed direction to nextTile. A tile with no successor keeps the angle from
         * its previous render.
         */
        private float angle;
        private boolean[] connected = new boolean[4];
        private TextureRegion texture;

        /**
         * Moves the tile without updating tiles or tileMap, so callers that move tiles must call
         * rebuildTileMap before looking tiles up by cell.
         */
        private void setPosition(int x, int y) {

            gridX = x;
            gridY = y;

            this.x = (x + 0.5f) * game.unitScale;
            this.y = (y + 0.5f) * game.scaledUnit;
        }

        public void tick() {

        }

        /**
         * Sets the cell and centre, appends the tile to tiles and indexes it under its cell, then
         * returns itself so callers can assign nextTile in the same expression. It sets no link
         * itself.
         */
        public Tile place(int x, int y) {
            gridX = x;
            gridY = y;

            this.x = (x + 0.5f) * game.unitScale;
            this.y = (y + 0.5f) * game.scaledUnit;

            tiles.add(this);
            tileMap.put(toIndex(x, y), this);
            return this;
        }

        /**
         * Drops the tile from tiles, by identity, and from tileMap, then returns it to the pool.
         * Other tiles whose nextTile points here keep that reference, so callers relink them.
         */
        public void remove() {
            tiles.removeValue(this, true);
            tileMap.remove(toIndex(gridX, gridY));
            tilePool.free(this);
        }

        /**
         * Draws the belt rotated toward its successor, with the shared animation phase. It then
         * adds 6-wide border strips on sides where the neighbour is missing; on the right and
         * bottom, a strip is also drawn when the neighbour is present but neither tile links to
         * the other.
         */
        public void render() {
            if (nextTile != null) {
                angle = GeometryUtil.angleBetween(x, y, nextTile.x, nextTile.y);
            }

            texture = game.saveManager.beltTexture;

            TextureRegion edgeTexture = game.saveManager.beltBorderTexture;

            float w = game.unitScale;
            float th = game.scaledUnit;
            float h = game.scaledUnit;

            // One belt cycle lasts 120 / beltSpeed. With beltSpeed 60 it lasts 2, so an
            // animationTime of 2.5 wraps to 0.5 and t becomes 0.25. A beltSpeed of 0 would make
            // runtime infinite in float arithmetic, and t would stay 0.
            float runtime = 120f / game.balance.beltSpeed;

            // animationTime is the FactoryGrid field, so every tile reads and wraps the same value
            // and all belts animate in phase. At most one period is subtracted per call.
            animationTime = animationTime > runtime ? animationTime - runtime : animationTime;
            float t = animationTime / runtime;

            game.spriteDrawer.drawSplit(texture, x - w / 2, y - h / 2, w, h, 0.5f, 0.5f, angle - 90, game.visibleArea, t);

            // The left strip checks only that the cell to the left is empty, not whether a link
            // joins the two tiles.
            if (getTile(gridX - 1, gridY) == null) {
                game.spriteDrawer.drawRect(edgeTexture, x - w / 2, y - h / 2, 6, th, game.visibleArea);
            }

            // The right strip is skipped when this tile and the right neighbour link to each other
            // in either direction, so a straight run along a row shows no seam between its cells.
            Tile right = getTile(gridX + 1, gridY);
            if (right == null || (right.nextTile != this && nextTile != right)) {
                game.spriteDrawer.drawRect(edgeTexture, x + w / 2 - 6, y - h / 2, 6, th, game.visibleArea);
            }

            Tile bottom = getTile(gridX, gridY - 1);
            // Uses the same link test as the right side, so a vertical run has no seam between the
            // rows it joins.
            if (bottom == null || (bottom.nextTile != this && nextTile != bottom)) {
                // The 6-by-th rectangle is centred on (x, y - h / 2 + 3), which is 3
                // inside the lower border. The top edge below mirrors this 3 inside the upper
                // border.
                game.spriteDrawer.drawSized(edgeTexture, x - 3, y - h / 2 - th / 2 + 3, 6, th, 0.5f, 0.5f, 270, game.visibleArea);
            }

            if (getTile(gridX, gridY + 1) == null) {
                // The top strip mirrors the bottom one, at y + h / 2 - 3. Like the left strip, it
                // is drawn only when the cell above is empty.
                game.spriteDrawer.drawSized(edgeTexture, x - 3, y + h / 2 - th / 2 - 3, 6, th, 0.5f, 0.5f, 270, game.visibleArea);
            }
        }

    }

}
