/*
 * Shows a modal popup for one factory tile with two pages: a factory page with stock columns, a
 * progress bar, a rate slider, a level-up purchase button and a recipe chooser, and an upgrade
 * page with three upgrade rows under a leekcoin balance bar. build creates the actors once,
 * setController picks the tile, and show reads that tile's recipe and factory state into the
 * actors, takes over input, registers itself in game.openScreens and buyButton in game.updatables,
 * then opens the factory page; close undoes this. While active, update rebuilds the stock rows
 * from controller.storage, sizes the bar fill from controller.progress and turns the gear. Button
 * listeners change the tile through controller and then re-run the matching refresh method, so
 * what is drawn is re-derived from the tile rather than kept here. Placement has two branches:
 * under WebGL the content goes into two side-by-side subpanels of a wide 1632x873 panel, otherwise
 * straight into a tall 864x1536 panel.
 */
package app.crane.ui;

import app.board.FactoryManager;
import com.welnovan.games.leek.factory.tycoon.base.Balance;
import app.game.GameApp;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import hud.NumberFormatter;
import hud.PurchaseButton;
import hud.RowFactory;

/**
 * One instance serves whichever tile setController last set; show re-reads the tile, so apart from
 * the pooled rows and lastProgress no per-tile state survives between openings.
 */
public class FactoryScreen implements Screen{

    private final float buttonWidth = 25, buttonHeight = 30, buttonMargin = 1;
    /**
     * panelWidth is not the width of any actor but the total horizontal inset of the tall layout,
     * half of it on each side: boxes start at x 55 and full-width buttons span 864 - 110 = 754.
     * panelMargin is the gap around and between the two WebGL subpanels.
     */
    private float panelWidth = 110, panelMargin = 30;

    private TextButton leftArrow;
    private TextButton rightArrow;
    private Image arrowBackdrop;
    private Group upgradeBar;
    private Image upgradeBarBg;
    private Label leekcoinLabel;
    /**
     * Pooled row for the balance figure; refreshLeekcoin removes and releases the old one before
     * creating the next, and it stays null until the upgrade page is first laid out.
     */
    private RowFactory.CachedRow leekcoinCard;
    /**
     * Each of the sprite and card arrays gets four slots in build, so a recipe may list at most
     * four input and four output types; slot i always matches index i of rc.inputTypes or
     * rc.outputTypes.
     */
    private Image[] inputSprites;
    private Image[] outputSprites;
    /**
     * Stock rows for the production columns, released and recreated on every update call; a slot
     * is null when the current recipe has no type at that index.
     */
    private RowFactory.CachedRow[] inputCards;
    private RowFactory.CachedRow[] outputCards;
    /**
     * The two 130x300 stock columns of the factory page; input icons and rows are laid out down
     * leftBox, output ones down rightBox, and the progress bar fills the gap between them.
     */
    private Image leftBox;
    private Image rightBox;
    private Image barBackground;
    private Image barFill;
    private Label headerLabel;
    private Label valueLabel;
    /**
     * Icons and amount rows of the recipe preview boxes (leftBoxSprite and rightBoxSprite); the
     * Images are reused while the rows are released and recreated in refreshFactory.
     */
    private Image[] recipeInputSprites;
    private Image[] recipeOutputSprites;
    private RowFactory.CachedRow[] recipeInputCards;
    private RowFactory.CachedRow[] recipeOutputCards;
    /**
     * Tile being shown; read by almost every refresh and changed by every listener, so it must be
     * set before show and before any button can be clicked.
     */
    private FactoryManager.FactoryTile controller;

    /**
     * Overlays are children of swapSidesButton, not of a panel, so they move with the button;
     * their drawables come only from updateSideSprites.
     */
    private Image leftSpriteOverlay;
    private Image rightSpriteOverlay;
    private Image background, frame;
    private Group panel;
    /**
     * True only between show and close; update does nothing while it is false.
     */
    private boolean active;
    private TextButton closeButton;
    /**
     * Both subpanels exist only under WebGL and stay null otherwise, which is why every use of
     * them sits behind an isWebGl check.
     */
    private Group productionPanel;
    private Group recipePanel;
    /**
     * Second page, parented straight to hudStage like panel; showFactoryPanel and showUpgradePanel
     * each take the other page off the stage, so only one page shows at a time.
     */
    private Group upgradePanel;
    private Image upgradeBackground;
    private TextButton upgradeCloseButton;
    private TextButton swapSidesButton;
    private TextButton leftRecipeButton;
    private TextButton rightRecipeButton;
    private Image gearSprite;
    private Image leftBoxSprite;
    private Image rightBoxSprite;
    private Image leftPointer;
    private Image rightPointer;
    /**
     * toggleIcon is on screen only while the factory is switched off; refreshToggle decides that.
     */
    private TextButton toggleButton;
    private Image toggleIcon;
    private Label titleLabel;
    private Slider slider;
    private Label incomeLabel;
    private Label incomeValueLabel;
    private Label incomeSuffixLabel;
    /**
     * buyButton sits in game.updatables from show until close, so it gets per-frame updates only
     * while this screen is open.
     */
    private PurchaseButton buyButton;
    /**
     * Rows in the order build adds them, drawn top to bottom; layoutUpgrades places them from the
     * last one upward.
     */
    private Array<UpgradeEntry> upgradeRows = new Array<UpgradeEntry>();
    /**
     * Progress seen by the previous update call; the gear turns only when the new value differs
     * from it.
     */
    private double lastProgress = 0.0;

    private GameApp game;

    /**
     * Only stores the game; no actor exists until build runs.
     */
    public FactoryScreen(GameApp game){
        this.game = game;
    }

    /**
     * The overlays are removed and re-added on swapSidesButton each time, since this runs again on every
     * input-side toggle. For the same isInput_right value, WebGL picks the opposite texture pair
     * and also turns both overlays 270 degrees, so keep both branches in step. Both overlays sit
     * 40 px in from the sides of swapSidesButton and are centred vertically plus 1.
     */
    private void updateSideSprites(){
        // Removing and re-adding puts the overlays at the end of the button's child list, so they
        // draw above the button's label each time.
        leftSpriteOverlay.remove();
        rightSpriteOverlay.remove();

        if (game.isWebGl()) {
            if (!controller.factory.isInput_right()) {
                leftSpriteOverlay.setDrawable(game.textureStore.getDrawable("fabrik/fac_left_2"));
                rightSpriteOverlay.setDrawable(game.textureStore.getDrawable("fabrik/fac_right_1"));
            } else {
                leftSpriteOverlay.setDrawable(game.textureStore.getDrawable("fabrik/fac_left_1"));
                rightSpriteOverlay.setDrawable(game.textureStore.getDrawable("fabrik/fac_right_2"));
            }

            // The size has to be set before setOrigin, because the alignment origin is computed
            // from the current size; with 100x100 it lands at (50,50).
            leftSpriteOverlay.setSize(100, 100);
            rightSpriteOverlay.setSize(100, 100);

            // Origin alignment 1 is center, so the 270 degree turn happens about the middle and
            // the square keeps the same footprint.
            leftSpriteOverlay.setOrigin(1);
            rightSpriteOverlay.setOrigin(1);

            leftSpriteOverlay.setRotation(270f);
            rightSpriteOverlay.setRotation(270f);
        } else {
            if (controller.factory.isInput_right()) {
                leftSpriteOverlay.setDrawable(game.textureStore.getDrawable("fabrik/fac_left_2"));
                rightSpriteOverlay.setDrawable(game.textureStore.getDrawable("fabrik/fac_right_1"));
            } else {
                leftSpriteOverlay.setDrawable(game.textureStore.getDrawable("fabrik/fac_left_1"));
                rightSpriteOverlay.setDrawable(game.textureStore.getDrawable("fabrik/fac_right_2"));
            }

            leftSpriteOverlay.setSize(100, 100);
            rightSpriteOverlay.setSize(100, 100);
        }

        swapSidesButton.addActor(leftSpriteOverlay);
        swapSidesButton.addActor(rightSpriteOverlay);
        // Position is set after adding and sizing: on a 130 px tall button the overlay y is 65 -
        // 50 + 1 = 16.
        leftSpriteOverlay.setPosition(40, swapSidesButton.getHeight()/2f - leftSpriteOverlay.getHeight()/2f + 1);
        // The right overlay's right edge ends 40 px from the button's right edge, so its x is
        // width - 100 - 40.
        rightSpriteOverlay.setPosition(swapSidesButton.getWidth() - rightSpriteOverlay.getWidth() - 40, swapSidesButton.getHeight()/2f - rightSpriteOverlay.getHeight()/2f + 1);
    }

    /**
     * Rebuilds the parts of the factory page that depend on the recipe and level: header and index
     * labels, the purchase button's price, the production icons, the income line and slider, and
     * the recipe preview icons and rows. It finishes with update(0), which redraws the stock rows
     * and bar fill at once without turning the gear since delta is 0; when called from show,
     * active is still false and that call returns straight away.
     */
    private void refreshFactory() {
        Balance.RecipeConfig rc = controller.recipe;

        headerLabel.setText(rc.nameText);
        // pack comes before positioning so the centring uses the width of the new text.
        headerLabel.pack();
        if (game.isWebGl()) {
            // In WebGL the header is in recipePanel coordinates, 280 above the gear's y (280), so
            // at y 560; the tall layout uses a fixed 728 in panel coordinates.
            headerLabel.setPosition(recipePanel.getWidth() / 2f - headerLabel.getWidth() / 2f, gearSprite.getY() + 280);
        } else {
            headerLabel.setPosition(panel.getWidth() / 2f - headerLabel.getWidth() / 2f, 728f);
        }
        // The index label is one-based: recipe index 0 shows as "#1".
        valueLabel.setText("#" + (game.balance.getRecipeIndex(rc.recipeType) + 1));
        valueLabel.pack();

        if (game.isWebGl()) {
            // Right-aligned panelMargin in from recipePanel's right edge, with its top edge level
            // with the header's top edge.
            valueLabel.setPosition(recipePanel.getWidth() - panelMargin - valueLabel.getWidth(), headerLabel.getY() + headerLabel.getHeight() - valueLabel.getHeight());
        } else {
            valueLabel.setPosition(panel.getWidth() - panelWidth / 2f - valueLabel.getWidth(), headerLabel.getY() + headerLabel.getHeight() - valueLabel.getHeight());
        }

        // The price shown comes from the same getProductCost call on the current level that the
        // click listener charges, so label and charge agree.
        buyButton.configure(game.balance.getProductCost(controller.factory.getLevel()), 2, "upgrade_factory");
        if (game.isWebGl()) {
            productionPanel.addActor(buyButton);
            // In WebGL the button sits centred 20 px above productionPanel's bottom; the tall
            // layout puts it at y 860 in the panel.
            buyButton.setPosition(productionPanel.getWidth() / 2.0f - buyButton.getWidth() / 2.0f, panelMargin - 10);
        } else {
            panel.addActor(buyButton);
            buyButton.setPosition(panel.getWidth() / 2f - buyButton.getWidth() / 2f, 930 - 70);
        }

        // All four slots are cleared, not just those the old recipe used, so icons and rows left
        // over from a recipe with more types disappear; recipe rows are released and nulled so the
        // loops below start from empty slots.
        for(int i = 0; i < inputSprites.length; ++i) {
            inputSprites[i].remove();
            outputSprites[i].remove();
            recipeInputSprites[i].remove();
            recipeOutputSprites[i].remove();
            if(recipeInputCards[i] != null) {
                recipeInputCards[i].release();
                recipeInputCards[i] = null;
            }
            if(recipeOutputCards[i] != null) {
                recipeOutputCards[i].release();
                recipeOutputCards[i] = null;
            }
        }
        // Each input type gets an icon in leftBox, looked up by the type's product config;
        // textBuilder is shared, so it is cleared before the asset name is built from cc.assetPath
        // plus "_1".
        for(int i = 0; i < rc.inputTypes.length; ++i){
                Balance.ProductConfig cc = game.balance.productConfigs.get(rc.inputTypes[i]);
                game.textBuilder.clear();
                inputSprites[i].setDrawable(game.textureStore.getDrawable(game.textBuilder.append(cc.assetPath).append("_1").toString()));
                // Icon side is 50 px times the first icon scale: a scale of 1.2 gives 60 px.
                inputSprites[i].setSize(50 * cc.iconScales[0], 50 * cc.iconScales[0]);
                // The icon centre is 30 px in from leftBox's left edge and 103 + 50*i below its
                // top, so with the 300 px box row 0 is centred 197 above the box bottom and row 1
                // 147 above it. Offsets are multiplied by a third here and by four thirds for the
                // 200 px preview icons, the same 1:4 ratio as the 50 and 200 px icon sizes.
                inputSprites[i].setPosition(leftBox.getX() + 5 + 25 - inputSprites[i].getWidth() / 2f + cc.iconOffsetsX[0] * 0.33333334f,
                        leftBox.getY() + 25 - inputSprites[i].getHeight() / 2f + leftBox.getHeight() - 100 - i * 50 - 20 + cc.iconOffsetsY[0] * 0.33333334f - 8);

                if (game.isWebGl()) {
                    productionPanel.addActor(inputSprites[i]);
                } else {
                    panel.addActor(inputSprites[i]);
                }
        }
        // Outputs use the same rules as inputs, laid out down rightBox.
        for(int i = 0; i < rc.outputTypes.length; ++i){
            Balance.ProductConfig cc = game.balance.productConfigs.get(rc.outputTypes[i]);
            game.textBuilder.clear();
            outputSprites[i].setDrawable(game.textureStore.getDrawable(game.textBuilder.append(cc.assetPath).append("_1").toString()));
            outputSprites[i].setSize(50 * cc.iconScales[0], 50 * cc.iconScales[0]);
            outputSprites[i].setPosition(rightBox.getX() + 5 + 25 - outputSprites[i].getWidth() / 2f + cc.iconOffsetsX[0] * 0.33333334f,
                    rightBox.getY() + 25 - outputSprites[i].getHeight() / 2f + rightBox.getHeight() - 100 - i * 50 - 20 + cc.iconOffsetsY[0] * 0.33333334f - 8);

            if (game.isWebGl()) {
                productionPanel.addActor(outputSprites[i]);
            } else {
                panel.addActor(outputSprites[i]);
            }
        }
        // Income depends on the level and recipe, so it is recomputed here. refreshSlider comes
        // after it, and when the stored share differs from the slider's value, setValue fires the
        // slider's ChangeListener, which writes the share back, runs updateIncomeLabels again with
        // the new value and calls controller.reload.
        updateIncomeLabels();
        refreshSlider();

        // Preview rows show each recipe amount formatted with no decimal places and are created
        // fresh, since the previous ones were released above.
        for(int i = 0; i < rc.inputTypes.length; ++i){
            Balance.ProductConfig cc = game.balance.productConfigs.get(rc.inputTypes[i]);
            game.textBuilder.clear();
            recipeInputSprites[i].setDrawable(game.textureStore.getDrawable(game.textBuilder.append(cc.assetPath).append("_1").toString()));
            game.textBuilder.clear();
            String[] incT = NumberFormatter.format(rc.inputAmounts[i], 0);
            recipeInputCards[i] = RowFactory.createRow(incT, RowFactory.ROW_TYPE_PRESTIGE_REQ);
            // A lone type fills its box: a 200 px icon centred in the 200 px box, with its amount
            // row 5 px below centre.
            if(rc.inputTypes.length == 1) {
                recipeInputSprites[i].setSize(200*cc.iconScales[0], 200*cc.iconScales[0]);
                recipeInputSprites[i].setPosition(leftBoxSprite.getX() + leftBoxSprite.getWidth() / 2f - recipeInputSprites[i].getWidth()/2f + cc.iconOffsetsX[0] * 1.3333334f,
                        leftBoxSprite.getY() + leftBoxSprite.getHeight() / 2f - recipeInputSprites[i].getHeight()/2f + cc.iconOffsetsY[0] * 1.3333334f);
                recipeInputCards[i].setPosition(leftBoxSprite.getX() + leftBoxSprite.getWidth() / 2f - recipeInputCards[i].getWidth()/2f,
                        leftBoxSprite.getY() + leftBoxSprite.getHeight() / 2f - recipeInputCards[i].getHeight()/2f - 5);
            } else {
                // Up to four products share the box as a 2x2 grid.
                float offsetX, offsetY;
                // Offsets of 40 px from the box centre give the four cells: index 0 top left, 1
                // top right, 2 bottom left, and 3 (or anything higher) bottom right. With 80 px
                // icons the grid covers the middle 160 px of the box.
                if(i == 0){
                    offsetX = -40;
                    offsetY = 40;
                } else if(i == 1){
                    offsetX = 40;
                    offsetY = 40;
                } else if(i == 2){
                    offsetX = -40;
                    offsetY = -40;
                } else {
                    offsetX = 40;
                    offsetY = -40;
                }
                recipeInputSprites[i].setSize(80 * cc.iconScales[0], 80 * cc.iconScales[0]);
                recipeInputSprites[i].setPosition(leftBoxSprite.getX() + leftBoxSprite.getWidth() / 2f + offsetX - recipeInputSprites[i].getWidth()/2f,
                        leftBoxSprite.getY() + leftBoxSprite.getHeight() / 2f + offsetY - recipeInputSprites[i].getHeight()/2f);
                // The amount row is centred on its icon and drops 30 px below the icon's centre so
                // the amount sits on the lower half of the icon.
                recipeInputCards[i].setPosition(recipeInputSprites[i].getX() + recipeInputSprites[i].getWidth() / 2f - recipeInputCards[i].getWidth()/2f,
                        recipeInputSprites[i].getY() + recipeInputSprites[i].getHeight() / 2f - recipeInputCards[i].getHeight()/2f - 30f);
            }

            if (game.isWebGl()) {
                recipePanel.addActor(recipeInputSprites[i]);
                recipePanel.addActor(recipeInputCards[i]);
            } else {
                panel.addActor(recipeInputSprites[i]);
                panel.addActor(recipeInputCards[i]);
            }
        }
        // Outputs follow the same single-or-grid rules in rightBoxSprite.
        for(int i = 0; i < rc.outputTypes.length; ++i){
            Balance.ProductConfig cc = game.balance.productConfigs.get(rc.outputTypes[i]);
            game.textBuilder.clear();
            recipeOutputSprites[i].setDrawable(game.textureStore.getDrawable(game.textBuilder.append(cc.assetPath).append("_1").toString()));
            game.textBuilder.clear();
            String[] incT = NumberFormatter.format(rc.outputAmounts[i], 0);
            recipeOutputCards[i] = RowFactory.createRow(incT, RowFactory.ROW_TYPE_PRESTIGE_REQ);
            if(rc.outputTypes.length == 1) {
                recipeOutputSprites[i].setSize(200*cc.iconScales[0], 200*cc.iconScales[0]);
                recipeOutputSprites[i].setPosition(rightBoxSprite.getX() + rightBoxSprite.getWidth() / 2f - recipeOutputSprites[i].getWidth()/2f + cc.iconOffsetsX[0] * 1.3333334f,
                        rightBoxSprite.getY() + rightBoxSprite.getHeight() / 2f - recipeOutputSprites[i].getHeight()/2f + cc.iconOffsetsY[0] * 1.3333334f);
                recipeOutputCards[i].setPosition(rightBoxSprite.getX() + rightBoxSprite.getWidth() / 2f - recipeOutputCards[i].getWidth()/2f,
                        rightBoxSprite.getY() + rightBoxSprite.getHeight() / 2f - recipeOutputCards[i].getHeight()/2f - 5);
            } else {
                float offsetX, offsetY;
                if(i == 0){
                    offsetX = -40;
                    offsetY = 40;
                } else if(i == 1){
                    offsetX = 40;
                    offsetY = 40;
                } else if(i == 2){
                    offsetX = -40;
                    offsetY = -40;
                } else {
                    offsetX = 40;
                    offsetY = -40;
                }
                recipeOutputSprites[i].setSize(80 * cc.iconScales[0], 80 * cc.iconScales[0]);
                recipeOutputSprites[i].setPosition(rightBoxSprite.getX() + rightBoxSprite.getWidth() / 2f + offsetX - recipeOutputSprites[i].getWidth()/2f,
                        rightBoxSprite.getY() + rightBoxSprite.getHeight() / 2f + offsetY - recipeOutputSprites[i].getHeight()/2f);
                recipeOutputCards[i].setPosition(recipeOutputSprites[i].getX() + recipeOutputSprites[i].getWidth() / 2f - recipeOutputCards[i].getWidth()/2f,
                        recipeOutputSprites[i].getY() + recipeOutputSprites[i].getHeight() / 2f - recipeOutputCards[i].getHeight()/2f - 30f);
            }

            if (game.isWebGl()) {
                recipePanel.addActor(recipeOutputSprites[i]);
                recipePanel.addActor(recipeOutputCards[i]);
            } else {
                panel.addActor(recipeOutputSprites[i]);
                panel.addActor(recipeOutputCards[i]);
            }
        }

        // Called last so that the stock rows are created after the icons they overlay.
        update(0);
    }

    /**
     * Rebuilds the balance bar of the upgrade page and sizes it to its content; layoutUpgrades
     * calls it before placing rows, and each upgrade purchase calls it so the balance shown drops
     * at once.
     */
    private void refreshLeekcoin(){
        leekcoinLabel.setText(game.strings.get("available"));
        leekcoinLabel.pack();

        if(leekcoinCard != null){
            leekcoinCard.remove();
            leekcoinCard.release();
            leekcoinCard = null;
        }
        // The row is built from the saved leekcoin count at this moment; nothing else updates it
        // while the page is open.
        leekcoinCard = RowFactory.createSimpleRow(null, game.saveManager.saveState.getLeekcoin());

        // Width formula
        float w = 15 + leekcoinLabel.getWidth() + 5 + leekcoinCard.getWidth() + 15;

        // With a 200 px label and a 120 px row the bar is 15 + 200 + 5 + 120 + 15 = 355 wide and
        // 80 tall; the backdrop image gets the same size.
        upgradeBar.setSize(w, 80);
        upgradeBarBg.setSize(w, 80);

        // Backdrop is added first so the label and row draw over it.
        upgradeBar.addActor(upgradeBarBg);
        upgradeBar.addActor(leekcoinLabel);
        upgradeBar.addActor(leekcoinCard);

        // The label sits 15 px from the left, vertically centred; the row follows 5 px after it
        // and 2 px higher.
        leekcoinLabel.setPosition(15, upgradeBar.getHeight()/2f - leekcoinLabel.getHeight()/2f);
        leekcoinCard.setPosition(leekcoinLabel.getX() + leekcoinLabel.getWidth() + 5, upgradeBar.getHeight()/2f - leekcoinCard.getHeight()/2f + 2f);

        // Only x is recentred here for the new width; y is set by layoutUpgrades, so a purchase
        // keeps the bar at its height.
        upgradePanel.addActor(upgradeBar);
        upgradeBar.setX(upgradePanel.getWidth()/2f - upgradeBar.getWidth()/2f);
    }

    /**
     * The button style follows isOn; the icon is taken off in every case and put back only while
     * the factory is off.
     */
    private void refreshToggle(){
        toggleIcon.remove();
        if(controller.factory.isOn()){
            toggleButton.setStyle(game.industryOnStyle);
        } else {
            toggleButton.setStyle(game.industryOffStyle);
            if (game.isWebGl()) {
                productionPanel.addActor(toggleIcon);
            } else {
                panel.addActor(toggleIcon);
            }
        }
    }

    /**
     * The rate comes from balance for the tile's level and recipe type, then gets the 1.5 factor
     * when both boost conditions hold; the same check chooses the "(x1.5)" suffix so figure and
     * suffix agree.
     */
    private void updateIncomeLabels(){
        double income = game.balance.computeRecipeRate(controller.factory.getLevel(), controller.recipeType);

        if (game.hasAbcAtLeast4() && game.saveManager.saveState.getFarmboosttimer() > 0){
            income = income * 1.5;
        }

        // The figure is the rate times the raw slider value, which runs 0 to 1. A rate of 0.5
        // with the slider at 0.4 shows 0.2.
        String[] incT = NumberFormatter.formatFull(income * slider.getValue(), 2, true);
        // formatFull returns parts: the first goes to incomeLabel, the second to incomeValueLabel,
        // whose colour colorFor picks from that same text.
        incomeLabel.setText(incT[0]);
        incomeLabel.pack();
        if (game.isWebGl()) {
            productionPanel.addActor(incomeLabel);
        } else {
            panel.addActor(incomeLabel);
        }

        incomeValueLabel.setText(incT[1]);
        incomeValueLabel.setColor(NumberFormatter.colorFor(incT[1]));

        incomeValueLabel.pack();
        if (game.isWebGl()) {
            productionPanel.addActor(incomeValueLabel);
        } else {
            panel.addActor(incomeValueLabel);
        }

        if (game.hasAbcAtLeast4() && game.saveManager.saveState.getFarmboosttimer() > 0){
            incomeSuffixLabel.setText("/s (x1.5)");
        } else {
            incomeSuffixLabel.setText("/s");
        }

        incomeSuffixLabel.pack();
        if (game.isWebGl()) {
            productionPanel.addActor(incomeSuffixLabel);
        } else {
            panel.addActor(incomeSuffixLabel);
        }

        // The three labels overlap: the value starts 5 px before the first label ends and the
        // suffix 8 px before the value ends, hence the 5 + 8 = 13 taken off. Widths 100, 60 and 40
        // give 187, so the line starts 93.5 left of centre, 10 px below the progress bar.
        float width = incomeLabel.getWidth() + incomeValueLabel.getWidth() + incomeSuffixLabel.getWidth() - 13;
        if (game.isWebGl()) {
            incomeLabel.setPosition(productionPanel.getWidth() / 2f - width / 2f, barBackground.getY() - incomeLabel.getHeight() - 10);
        } else {
            incomeLabel.setPosition(panel.getWidth() / 2f - width / 2f, barBackground.getY() - incomeLabel.getHeight() - 10);
        }
        incomeValueLabel.setPosition(incomeLabel.getX() + incomeLabel.getWidth() - 5, incomeLabel.getY());
        incomeSuffixLabel.setPosition(incomeValueLabel.getX() + incomeValueLabel.getWidth() - 8, incomeValueLabel.getY());
    }

    /**
     * Puts the slider on the page and loads the tile's stored share; a changed value fires the
     * slider's ChangeListener with its side effects on the tile.
     */
    private void refreshSlider(){
        if (game.isWebGl()) {
            productionPanel.addActor(slider);
        } else {
            panel.addActor(slider);
        }
        slider.setValue(controller.factory.getSlider_percent());
    }

    /**
     * Switches to the factory page: the left arrow is disabled and faded to half alpha because it
     * leads to this page, the right one enabled at full alpha.
     */
    private void showFactoryPanel(){
        leftArrow.setTouchable(Touchable.disabled);
        rightArrow.setTouchable(Touchable.enabled);
        leftArrow.setColor(1, 1, 1, 0.5f);
        rightArrow.setColor(1, 1, 1,1f);

        // The arrows and their backdrop are taken out of upgradePanel first; they go back onto
        // panel only when isDesktopOnly holds, otherwise the factory page shows no arrows.
        arrowBackdrop.remove();
        leftArrow.remove();
        rightArrow.remove();
        upgradePanel.remove();
        if (game.isDesktopOnly()) {
            panel.addActor(arrowBackdrop);
            panel.addActor(leftArrow);
            panel.addActor(rightArrow);
        }
        // panel is added after the dimming background from show, so it draws on top of it.
        game.hudStage.addActor(panel);
    }

    /**
     * Mirror of showFactoryPanel: the right arrow is faded and disabled, and the arrows move into
     * upgradePanel whatever isDesktopOnly says.
     */
    private void showUpgradePanel(){
        leftArrow.setTouchable(Touchable.enabled);
        rightArrow.setTouchable(Touchable.disabled);
        leftArrow.setColor(1, 1, 1, 1f);
        rightArrow.setColor(1, 1, 1,0.5f);

        arrowBackdrop.remove();
        upgradePanel.addActor(arrowBackdrop);
        leftArrow.remove();
        upgradePanel.addActor(leftArrow);
        rightArrow.remove();
        upgradePanel.addActor(rightArrow);

        // panel leaves the stage before upgradePanel goes on, and layoutUpgrades runs last so rows
        // show current values.
        panel.remove();
        game.hudStage.addActor(upgradePanel);
        layoutUpgrades();
    }

    /**
     * Stacks the upgrade rows from the bottom with equal gaps, then the balance bar above them.
     * refreshLeekcoin must run first since the bar's 80 px height is part of the budget.
     */
    private void layoutUpgrades(){
        refreshLeekcoin();
        // The height left over by the rows is spread evenly between them.
        float space = 1274 - upgradeBar.getHeight();
        for(UpgradeEntry row : upgradeRows){
            row.refresh();
            upgradePanel.addActor(row);
            space -= row.getHeight();
        }
        // Three rows 300 px tall leave 1274 - 80 - 900 = 294, a gap of 98 px each.
        float rowGap = space / upgradeRows.size;

        // Placement starts 46 px up and goes from the last row to the first, so the first row
        // added ends on top. With the numbers above the rows land at y 46, 444 and 842 and the bar
        // at 1240.
        float ly = 30f + 16f;
        for(int i = upgradeRows.size - 1; i >= 0; i--){
            UpgradeEntry row = upgradeRows.get(i);
            row.setPosition(upgradePanel.getWidth()/2f - row.getWidth()/2f, ly);
            ly += row.getHeight() + rowGap;
        }
        upgradeBar.setPosition(upgradePanel.getWidth()/2f - upgradeBar.getWidth()/2f, ly);
    }

    /**
     * Undoes what show registers: it leaves openScreens and updatables by identity and ends
     * the focus effect. Each show adds those entries again, so show and close must stay paired.
     */
    @Override
    public void close() {
        // All three are removed because either page may be the one showing.
        background.remove();
        panel.remove();
        upgradePanel.remove();
        active = false;
        // Pairs with saveProcessors in show, handing input back to whatever was active before.
        game.inputRouter.restoreProcessors();

        game.openScreens.removeValue(this, true);
        game.sounds.play("tap1", true, 0);
        game.updatables.removeValue(buyButton, true);
    }

    /**
     * Creates every actor once and must run before show. productionPanel and recipePanel exist
     * only under WebGL, and every use of them is behind isWebGl.
     */
    public void build(){
        // Half-transparent layer over the whole world; show adds it before the panel so it dims
        // the game behind the popup.
        background = new Image(game.textureStore.getDrawable("mixed/trans_pixel_half"));
        background.setSize(game.worldWidth, game.worldHeight);

        float panelW;
        float panelH;
        panel = new Group();
        // Landscape for WebGL, portrait otherwise, centred on the viewport centre: with a centre
        // of (960, 540) the WebGL panel's corner is at (144, 103.5).
        if (game.isWebGl()) {
            panelW = 1632; panelH = 873;
        } else {
            panelW = 864; panelH = 1536;
        }
        panel.setSize(panelW, panelH);
        panel.setPosition(game.viewportCenterX - panelW/2f, game.viewportCenterY - panelH/2f);

        // Frame is the first child, so every later child draws over it.
        frame = new Image(game.popupBackground);
        frame.setSize(panel.getWidth(), panel.getHeight());
        panel.addActor(frame);

        if (game.isWebGl()) {
            productionPanel = new Group();
            recipePanel = new Group();
        }

        closeButton = new TextButton("", game.closeButtonStyle);
        closeButton.setSize(125, 125);
        panel.addActor(closeButton);
        // Top-right corner with a 30 px inset: in the tall layout (709, 1381).
        closeButton.setPosition(panel.getWidth() - closeButton.getWidth() - 30f, panel.getHeight() - closeButton.getHeight() - 30f);
        closeButton.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                close();
                game.haptics.trigger(0);
                super.clicked(event, x, y);
            }
        });

        titleLabel = new Label(game.strings.get("ui_factory_1"), game.labelExtraLarge);
        // Alignment 1 is center; the title's top lies 53 px below the panel top in WebGL and 65 px
        // below it otherwise.
        titleLabel.setAlignment(1);
        titleLabel.pack();
        panel.addActor(titleLabel);
        if (game.isWebGl()) {
            titleLabel.setPosition(panel.getWidth() / 2f - titleLabel.getWidth() / 2f, panel.getHeight() - titleLabel.getHeight() - 53f);
        } else {
            titleLabel.setPosition(panel.getWidth() / 2f - titleLabel.getWidth() / 2f, panel.getHeight() - titleLabel.getHeight() - 50f - 5f - 10);
        }

        swapSidesButton = new TextButton(game.strings.get("change_in_out"), game.buttonStyleGreen);
        if (!game.isWebGl()) {
            // In the tall layout the button is 864 - 55 - 25 = 784 wide; under WebGL its size is
            // set later to productionPanel's width.
            swapSidesButton.setSize(panel.getWidth() - panelWidth / 2f - 25f, 130);
        }
        swapSidesButton.getLabelCell().pad(4);
        swapSidesButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                // The side flag is flipped before updateSideSprites, which reads it to choose the
                // overlay textures; controller.updatePorts runs in between.
                controller.factory.setInput_right(!controller.factory.isInput_right());
                controller.updatePorts();
                updateSideSprites();
                game.haptics.trigger(0);
                game.sounds.play("tap1", true, 0f);
                super.clicked(event, x, y);
            }
        });


        if (!game.isWebGl()) {
            // Centred in the tall panel at y 46.
            swapSidesButton.setPosition(panel.getWidth() / 2f - swapSidesButton.getWidth() / 2f, 130 - 84f);
            panel.addActor(swapSidesButton);
        }

        if (game.isWebGl()) {
            panelMargin = 30f;
            // Two subpanels and three 30 px margins share the width, so each subpanel is (1632 -
            // 90) / 2 = 771 wide. productionPanel sits in the right half and recipePanel in the
            // left half.
            float w = (panel.getWidth() - panelMargin * 3) / 2f;
            // Each subpanel is 771 wide; productionPanel starts at 816 + 15 = 831, leaving 30 px
            // to the panel's right edge, and at y 873 - 510 - 175 = 188.
            productionPanel.setSize(w, 510);
            productionPanel.setPosition(panel.getWidth() / 2f + panelMargin / 2f, panel.getHeight() - productionPanel.getHeight() - 175f);
            panel.addActor(productionPanel);

            // Inner background is the subpanel's first child so all its content draws over it.
            Image bckgr = new Image(game.innerPanelDrawable);
            bckgr.setSize(productionPanel.getWidth(), productionPanel.getHeight());
            bckgr.setPosition(0, 0);
            productionPanel.addActor(bckgr);

            swapSidesButton.setSize(productionPanel.getWidth(), 130);
            // swapSidesButton hangs 30 px below productionPanel, outside its bounds at a negative y.
            swapSidesButton.setPosition(productionPanel.getWidth() / 2f - swapSidesButton.getWidth() / 2f, -swapSidesButton.getHeight() - 30f);

            productionPanel.addActor(swapSidesButton);

            // recipePanel is 510 + 130 + 30 = 670 tall so its bottom lines up with swapSidesButton at y 28.
            // Both subpanel tops are 175 below the panel top.
            recipePanel.setSize(w, productionPanel.getHeight() + swapSidesButton.getHeight() + 30f);
            // recipePanel sits 30 px from the panel's left edge, matching the right margin of
            // productionPanel.
            recipePanel.setPosition(panelMargin, panel.getHeight() - recipePanel.getHeight() - 175f);
            panel.addActor(recipePanel);

            bckgr = new Image(game.innerPanelDrawable);
            bckgr.setSize(recipePanel.getWidth(), recipePanel.getHeight());
            bckgr.setPosition(0, 0);
            recipePanel.addActor(bckgr);
        } else {
            // Two inner backgrounds 864 - 110 + 40 = 794 wide, centred at x 35: the production
            // area at y 845 to 1345 and the recipe area at y 210 to 810.
            float bw = panel.getWidth() - panelWidth + 40f;
            Image bckgr = new Image(game.innerPanelDrawable);
            bckgr.setSize(bw, 500);
            bckgr.setPosition(panel.getWidth() / 2f - bw / 2f, 845);
            panel.addActor(bckgr);

            bw = panel.getWidth() - panelWidth + 40f;
            bckgr = new Image(game.innerPanelDrawable);
            bckgr.setSize(bw, 600);
            bckgr.setPosition(panel.getWidth() / 2f - bw / 2f, 210);
            panel.addActor(bckgr);
        }

        float recipeButtonWidth;
        if (game.isWebGl()) {
            // Two buttons fit each area: 771 / 2 - 30 = 355.5 wide under WebGL, (864 - 110) / 2 -
            // 10 = 367 otherwise.
            recipeButtonWidth = recipePanel.getWidth() / 2f - 30f;
        } else {
            recipeButtonWidth = (panel.getWidth() - panelWidth) / 2f - 10;
        }
        leftRecipeButton = new TextButton(game.strings.get("ui_factory_2"), game.buttonStyleGreen);
        leftRecipeButton.setSize(recipeButtonWidth, 130);
        leftRecipeButton.getLabelCell().pad(4);
        // The extra 110 px of left padding keeps the label clear of the pointer drawn 100 px left
        // of centre; the right button pads the right side for the same reason.
        leftRecipeButton.getLabelCell().padLeft(110);
        if (game.isWebGl()) {
            recipePanel.addActor(leftRecipeButton);
        } else {
            panel.addActor(leftRecipeButton);
        }
        leftRecipeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                // switchRecipe takes a direction flag; reload and then refreshFactory follow, and
                // refreshFactory has to come after since it reads controller.recipe.
                controller.switchRecipe(true);
                controller.reload();
                refreshFactory();
                game.haptics.trigger(0);
                game.sounds.play("tap1", true, 0f);
                super.clicked(event, x, y);
            }
        });
        if (game.isWebGl()) {
            leftRecipeButton.setPosition(20f, 20f);
        } else {
            // In the tall layout both buttons sit at y 230, 10 px either side of centre: x 55 and
            // 442.
            leftRecipeButton.setPosition(panel.getWidth() / 2f - leftRecipeButton.getWidth() - 10f, 230f);
        }
        rightRecipeButton = new TextButton(game.strings.get("ui_factory_2"), game.buttonStyleGreen);
        rightRecipeButton.setSize(recipeButtonWidth, 130);
        rightRecipeButton.getLabelCell().pad(4);
        rightRecipeButton.getLabelCell().padRight(110);
        if (game.isWebGl()) {
            recipePanel.addActor(rightRecipeButton);
        } else {
            panel.addActor(rightRecipeButton);
        }
        rightRecipeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                controller.switchRecipe(false);
                controller.reload();
                refreshFactory();
                game.haptics.trigger(0);
                game.sounds.play("tap1", true, 0f);
                super.clicked(event, x, y);
            }
        });
        if (game.isWebGl()) {
            rightRecipeButton.setPosition(recipePanel.getWidth() - rightRecipeButton.getWidth() - 20f, 20f);
        } else {
            rightRecipeButton.setPosition(panel.getWidth() / 2f + 10f, 230f);
        }

        leftPointer = new Image(game.textureStore.getDrawable("hud/pointer_short"));
        // Both pointers share one texture; the left one is turned 180 degrees about its centre so
        // the two point away from each other.
        leftPointer.setOrigin(1);
        leftPointer.rotateBy(180f);
        rightPointer = new Image(game.textureStore.getDrawable("hud/pointer_short"));

        // Inserted before the label so the pointer draws under the label text.
        leftRecipeButton.addActorBefore(leftRecipeButton.getLabel(), leftPointer);
        leftPointer.setPosition(leftRecipeButton.getWidth()/2f - leftPointer.getWidth()/2f - 100f, leftRecipeButton.getHeight()/2f - leftPointer.getHeight()/2f);
        rightRecipeButton.addActorBefore(rightRecipeButton.getLabel(), rightPointer);
        rightPointer.setPosition(rightRecipeButton.getWidth()/2f - rightPointer.getWidth()/2f + 100f, rightRecipeButton.getHeight()/2f - rightPointer.getHeight()/2f);

        gearSprite = new Image(game.textureStore.getDrawable("hud/zahnrad2"));

        gearSprite.setSize(160, 160);
        if (game.isWebGl()) {
            gearSprite.setPosition(recipePanel.getWidth() / 2f - gearSprite.getWidth() / 2f, 280f);
            recipePanel.addActor(gearSprite);
        } else {
            gearSprite.setPosition(panel.getWidth() / 2f - gearSprite.getWidth() / 2f, 480f);
            panel.addActor(gearSprite);
        }
        // Origin is set after the 160 px size so the rotateBy in update spins the gear about its
        // centre.
        gearSprite.setOrigin(1);

        // Local only: centred on the gear 5 px to the right and added after it so it draws over
        // the turning gear; nothing changes it later.
        Image pointer = new Image(game.textureStore.getDrawable("hud/pointer"));

        pointer.setSize(250, 50);
        pointer.setPosition(gearSprite.getX() + gearSprite.getWidth()/2f - pointer.getWidth()/2f + 5,
                gearSprite.getY() + gearSprite.getHeight()/2f - pointer.getHeight()/2f);
        if (game.isWebGl()) {
            recipePanel.addActor(pointer);
        } else {
            panel.addActor(pointer);
        }

        leftBoxSprite = new Image(game.textureStore.getDrawable("box/box"));
        rightBoxSprite = new Image(game.textureStore.getDrawable("box/box"));

        leftBoxSprite.setSize(200, 200);
        rightBoxSprite.setSize(leftBoxSprite.getWidth(), leftBoxSprite.getHeight());
        if (game.isWebGl()) {
            // The boxes are vertically centred on the gear centre: under WebGL the gear centre is
            // 360, so the boxes sit at y 260, left at x 40 and right at 771 - 40 - 200 = 531; the
            // tall layout gives x 55 and 609 at y 460.
            leftBoxSprite.setPosition(40f, gearSprite.getY() + gearSprite.getHeight() / 2f - leftBoxSprite.getHeight() / 2f);
            rightBoxSprite.setPosition(recipePanel.getWidth() - 40f - rightBoxSprite.getWidth(), leftBoxSprite.getY());

            recipePanel.addActor(leftBoxSprite);
            recipePanel.addActor(rightBoxSprite);
        } else {
            leftBoxSprite.setPosition(panelWidth / 2f, gearSprite.getY() + gearSprite.getHeight() / 2f - leftBoxSprite.getHeight() / 2f);
            rightBoxSprite.setPosition(panel.getWidth() - panelWidth / 2f - rightBoxSprite.getWidth(), leftBoxSprite.getY());

            panel.addActor(leftBoxSprite);
            panel.addActor(rightBoxSprite);
        }

        buyButton = new PurchaseButton(game, game.strings.get("ui_factory_3"), game.buttonStyleGreen, true);
        if (game.isWebGl()) {
            // 20 px narrower than productionPanel on each side (731 px) under WebGL, 754 px
            // otherwise.
            buyButton.setSize(productionPanel.getWidth() - 40f, 130f);
        } else {
            buyButton.setSize(panel.getWidth() - panelWidth, 130f);
        }
        buyButton.getLabelCell().pad(56.0f);

        buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The cost is read for the current level, the same value configure showed. After
                // levelUp, refreshFactory re-configures the button with the next level's cost.
                if (game.wallet.trySpend(game.balance.getProductCost(controller.factory.getLevel()))) {
                    controller.levelUp();
                    controller.reload();
                    refreshFactory();
                    buyButton.fadeReady = true;
                    game.haptics.trigger(0);
                    game.sounds.play("buy", true, 0);
                } else {
                    // When spending fails the button either just gives haptic feedback or, in its
                    // ads state, plays a rewarded ad.
                    if (!buyButton.isAdsState()) game.haptics.trigger(1);
                    else game.ads.showRewarded(new Runnable() {
                        @Override
                        public void run() {
                            // Once the ad reward fires, buyButton.price is added to the saved
                            // account_all_time_wab total between transaction begin and end, then
                            // the same level-up steps run as for a paid purchase, with no trySpend
                            // on this path.
                            game.transaction.begin();
                            game.saveManager.saveState.setAccount_all_time_wab(game.saveManager.saveState.getAccount_all_time_wab() + buyButton.price);
                            game.transaction.end();

                            controller.levelUp();
                            controller.reload();
                            refreshFactory();
                            buyButton.fadeReady = true;
                            game.haptics.trigger(0);
                            game.sounds.play("buy", true, 0);
                            game.ads.logEvent("upgrade_factory");
                        }
                    });
                }
                super.clicked(event, x, y);
            }
        });

        // Created empty; updateIncomeLabels sets text, parent and position each time it runs.
        incomeLabel = new Label("", game.labelStyle);
        incomeValueLabel = new Label("", game.labelStyle);
        incomeSuffixLabel = new Label("", game.labelStyle);

        leftBox = new Image(game.innerPanelDrawable);

        leftBox.setSize(130f, 300f);
        if (game.isWebGl()) {
            productionPanel.addActor(leftBox);
            // WebGL column at (20, 190) in productionPanel; the tall layout puts it at (55, 1025)
            // in the panel.
            leftBox.setPosition(20, 190f);
        } else {
            panel.addActor(leftBox);
            leftBox.setPosition(panelWidth / 2f, 1025f);
        }

        Actor lAmount = new Label(game.strings.get("ui_factory_4"), game.labelStyle);
        lAmount.setPosition(leftBox.getX() + leftBox.getWidth()/2f - lAmount.getWidth()/2f, leftBox.getY() + leftBox.getHeight() - lAmount.getHeight() - 10f);
        if (game.isWebGl()) {
            productionPanel.addActor(lAmount);
        } else {
            panel.addActor(lAmount);
        }

        rightBox = new Image(game.innerPanelDrawable);
        rightBox.setSize(130f, 300f);
        if (game.isWebGl()) {
            productionPanel.addActor(rightBox);
            // Mirrors leftBox at the same height: x 771 - 130 - 20 = 621 under WebGL, 864 - 130 -
            // 55 = 679 otherwise.
            rightBox.setPosition(productionPanel.getWidth() - rightBox.getWidth() - 20, leftBox.getY());
        } else {
            panel.addActor(rightBox);
            rightBox.setPosition(panel.getWidth() - rightBox.getWidth() - panelWidth / 2, leftBox.getY());
        }

        Actor rAmount = new Label(game.strings.get("ui_factory_5"), game.labelStyle);
        rAmount.setPosition(rightBox.getX() + rightBox.getWidth()/2f - rAmount.getWidth()/2f, rightBox.getY() + rightBox.getHeight() - rAmount.getHeight() - 10f);
        if (game.isWebGl()) {
            productionPanel.addActor(rAmount);
        } else {
            panel.addActor(rAmount);
        }

        inputSprites = new Image[4];
        outputSprites = new Image[4];
        inputCards = new RowFactory.CachedRow[4];
        outputCards = new RowFactory.CachedRow[4];
        recipeInputSprites = new Image[4];
        recipeOutputSprites = new Image[4];
        recipeInputCards = new RowFactory.CachedRow[4];
        recipeOutputCards = new RowFactory.CachedRow[4];

        // The Images start without a drawable and get one in refreshFactory; the row arrays stay
        // null until filled.
        for (int i = 0; i < inputSprites.length; ++i) {
            inputSprites[i] = new Image();
            outputSprites[i] = new Image();
            recipeInputSprites[i] = new Image();
            recipeOutputSprites[i] = new Image();
        }

        barBackground = new Image(game.textureStore.getDrawable("hud/bar_bg"));
        barFill = new Image(game.textureStore.getDrawable("hud/bar_fg"));

        // The bar spans exactly the gap between the columns and is centred on their height: under
        // WebGL 621 - 150 = 471 wide at x 150 and y 322.5.
        barBackground.setSize(rightBox.getX() - (leftBox.getX() + leftBox.getWidth()), 35f);
        barBackground.setPosition(leftBox.getX() + leftBox.getWidth(), leftBox.getY() + leftBox.getHeight()/2f - barBackground.getHeight()/2f);
        // barFill is added after barBackground so it draws over it; its size and position come
        // from update.
        if (game.isWebGl()) {
            productionPanel.addActor(barBackground);
            productionPanel.addActor(barFill);
        } else {
            panel.addActor(barBackground);
            panel.addActor(barFill);
        }

        headerLabel = new Label(game.strings.get("ui_factory_6"), game.labelStyleLarge);
        if (game.isWebGl()) {
            recipePanel.addActor(headerLabel);
        } else {
            panel.addActor(headerLabel);
            // The tall layout gets a starting position here; refreshFactory re-centres it for each
            // recipe name.
            headerLabel.setPosition(panel.getWidth()/2f - headerLabel.getWidth()/2f, 728f);
        }

        valueLabel = new Label("", game.labelStyle);
        if (game.isWebGl()) {
            recipePanel.addActor(valueLabel);
        } else {
            panel.addActor(valueLabel);
        }

        leftSpriteOverlay = new Image();
        rightSpriteOverlay = new Image();

        toggleButton = new TextButton("", game.industryOnStyle);
        // Same 125 px size as the close button, placed in the opposite, top-left corner with the
        // same 30 px inset.
        toggleButton.setSize(closeButton.getWidth(), closeButton.getHeight());
        panel.addActor(toggleButton);
        toggleButton.setPosition(30, panel.getHeight() - 30 - toggleButton.getHeight());
        toggleButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                // The on flag is flipped before refreshToggle, which reads it to pick the style
                // and icon.
                controller.factory.setOn(!controller.factory.isOn());
                refreshToggle();
                controller.updateIcon();
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        // 200x200 icon centred on the progress bar; refreshToggle adds it only while the factory
        // is off.
        toggleIcon = new Image(game.textureStore.getDrawable("button/offoff"));
        toggleIcon.setSize(200, 200);
        if (game.isWebGl()) {
            toggleIcon.setPosition(productionPanel.getWidth()/2f - toggleIcon.getWidth()/2f, barBackground.getY() + barBackground.getHeight()/2f - toggleIcon.getHeight()/2f);
        } else {
            toggleIcon.setPosition(panel.getWidth()/2f - toggleIcon.getWidth()/2f, barBackground.getY() + barBackground.getHeight()/2f - toggleIcon.getHeight()/2f);
        }

        Slider.SliderStyle ss = new Slider.SliderStyle();
        ss.background = game.textureStore.getDrawable("mixed/slider1");
        ss.knob = game.textureStore.getDrawable("mixed/slider6");
        // The range is 0 to 1 (the share of the full rate) in steps of 0.01.
        slider = new Slider(0, 1, 0.01f, false, ss);
        slider.setSize(300, 50);
        if (game.isWebGl()) {
            // 119 px below the bar's bottom (150 - 20 - 20 + 9): under WebGL at y 322.5 - 119 =
            // 203.5.
            slider.setPosition(productionPanel.getWidth()/2f - slider.getWidth()/2f, barBackground.getY() - 150f + 20 + 20 - 9);
        } else {
            slider.setPosition(panel.getWidth()/2f - slider.getWidth()/2f, barBackground.getY() - 150f + 20 + 20 - 9);
        }
        // Fires on user drags and on setValue from refreshSlider when the value changes; each time
        // the share is stored on the tile, the income line recomputed and the controller reloaded.
        slider.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor){
                float v = slider.getValue();
                controller.factory.setSlider_percent(v);
                updateIncomeLabels();
                controller.reload();
            }
        });

        // Same size and position as panel, so switching pages leaves the frame in the same place.
        upgradePanel = new Group();
        float upgradePanelHeight;
        float upgradePanelWidth;
        if (game.isWebGl()) {
            upgradePanelHeight = 873f;
            upgradePanelWidth = 1632f;
        } else {
            upgradePanelHeight = 1536f;
            upgradePanelWidth = 864f;
        }
        upgradePanel.setSize(upgradePanelWidth, upgradePanelHeight);
        upgradePanel.setPosition(game.viewportCenterX - upgradePanelWidth/2f, game.viewportCenterY - upgradePanelHeight/2f);

        upgradeBackground = new Image(game.popupBackground);
        upgradeBackground.setSize(upgradePanel.getWidth(), upgradePanel.getHeight());
        upgradePanel.addActor(upgradeBackground);

        // Behaves like closeButton: either close button shuts the whole screen, not just its page.
        upgradeCloseButton = new TextButton("", game.closeButtonStyle);
        upgradeCloseButton.setSize(125, 125);
        upgradePanel.addActor(upgradeCloseButton);
        upgradeCloseButton.setPosition(upgradePanel.getWidth() - upgradeCloseButton.getWidth() - 30f, upgradePanel.getHeight() - upgradeCloseButton.getHeight() - 30f);
        upgradeCloseButton.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                close();
                game.haptics.trigger(0);
                super.clicked(event, x, y);
            }
        });

        leftArrow = new TextButton("1", game.buttonStyleGreen);
        rightArrow = new TextButton("2", game.buttonStyleGreen);

        leftArrow.setSize(250, 130);
        rightArrow.setSize(250, 130);

        // The arrows hang below the bottom edge at y -130; the right one is flush with the right
        // edge (x 614 in the tall layout) and the left one 10 px to its left (x 354). Both pages
        // share one size, so these coordinates work in either parent.
        rightArrow.setPosition(panel.getWidth() - rightArrow.getWidth(), -rightArrow.getHeight());
        leftArrow.setPosition(rightArrow.getX() - 10 - leftArrow.getWidth(), rightArrow.getY());

        leftArrow.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                showFactoryPanel();
                super.clicked(event, x, y);
            }
        });

        rightArrow.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                showUpgradePanel();
                super.clicked(event, x, y);
            }
        });

        // Spans both arrows and the gap between them (510x130); the show methods add it before the
        // arrows so it draws behind them.
        arrowBackdrop = new Image(game.popupBackground);
        arrowBackdrop.setSize(leftArrow.getWidth() + 10 + rightArrow.getWidth(), leftArrow.getHeight());
        arrowBackdrop.setPosition(leftArrow.getX(), leftArrow.getY());

        Label upgradeTitle = new Label(game.strings.get("upgrades"), game.labelExtraLarge);
        upgradeTitle.setAlignment(1);
        upgradePanel.addActor(upgradeTitle);
        if (game.isWebGl()) {
            upgradeTitle.setPosition(upgradePanel.getWidth() / 2f - upgradeTitle.getWidth() / 2f, upgradePanel.getHeight() - upgradeTitle.getHeight() - 53f);
        } else {
            upgradeTitle.setPosition(upgradePanel.getWidth() / 2f - upgradeTitle.getWidth() / 2f, upgradePanel.getHeight() - upgradeTitle.getHeight() - 50f - 5f - 10);
        }

        // Rows are 70 px narrower than the page: 794 in the tall layout, 1562 under WebGL.
        float upgradeWidth = upgradePanel.getWidth() - panelWidth + 40f;
        UpgradeEntry comp = new UpgradeEntry(game){
            @Override
            String getCurrentValue(){
                game.textBuilder.clear();
                // Shows "-" at level 0, otherwise baseRate * level + 1 truncated to an int plus
                // "x": a baseRate of 0.5 at level 3 gives 2.5, shown as "2x".
                return controller.factory.getCompressor_level() == 0 ? "-" : game.textBuilder.append((int) (game.balance.baseRate * controller.factory.getCompressor_level() + 1)).append("x").toString();
            }
            @Override
            String getNextValue(){
                game.textBuilder.clear();
                return game.textBuilder.append((int) (game.balance.baseRate * (controller.factory.getCompressor_level() + 1) + 1)).append("x").toString();
            }
            @Override
            int getBoxLevel(){
                // The row uses this price for the next level of the compressor.
                return game.balance.getCompressorPrice(controller.factory.getCompressor_level());
            }
            @Override
            void onPurchase(){
                // After the tile upgrades and reloads, refreshLeekcoin updates the balance bar;
                // the row itself is refreshed by the next layoutUpgrades.
                controller.upgradeCompressor();
                controller.reload();
                game.haptics.trigger(0);
                game.sounds.play("buy", true, 0);
                refreshLeekcoin();
            }
        };
        comp.build(upgradeWidth, game.strings.get("head_compressor"), game.strings.get("description_compressor"), game.strings.get("upgrade"));
        upgradeRows.add(comp);

        UpgradeEntry optim = new UpgradeEntry(game){
            @Override
            String getCurrentValue(){
                game.textBuilder.clear();
                // Shows "-" at level 0, otherwise idleRate * 100 * level truncated to an int plus
                // "%": an idleRate of 0.25 at level 2 gives "50%".
                return controller.factory.getOptimzer_level() == 0 ? "-" : game.textBuilder.append((int) (game.balance.idleRate * 100 * controller.factory.getOptimzer_level())).append("%").toString();
            }
            @Override
            String getNextValue(){
                game.textBuilder.clear();
                return game.textBuilder.append((int) (game.balance.idleRate * 100 * (controller.factory.getOptimzer_level() + 1))).append("%").toString();
            }
            @Override
            int getBoxLevel(){
                return game.balance.getOptimizerPrice(controller.factory.getOptimzer_level());
            }
            @Override
            void onPurchase(){
                controller.upgradeOptimizer();
                controller.reload();
                game.haptics.trigger(0);
                game.sounds.play("buy", true, 0);
                refreshLeekcoin();
            }
        };
        optim.build(upgradeWidth, game.strings.get("head_optimizer"), game.strings.get("description_optimizer"), game.strings.get("upgrade"));
        upgradeRows.add(optim);

        UpgradeEntry refine = new UpgradeEntry(game){
            @Override
            String getCurrentValue(){
                game.textBuilder.clear();
                // Unlike the other two rows, the value is appended as a double without truncation,
                // offlineRate * level + 1 followed by "x".
                return controller.factory.getRefiner_level() == 0 ? "-" : game.textBuilder.append(game.balance.offlineRate * controller.factory.getRefiner_level() + 1).append("x").toString();
            }
            @Override
            String getNextValue(){
                game.textBuilder.clear();
                return game.textBuilder.append(game.balance.offlineRate * (controller.factory.getRefiner_level() + 1) + 1).append("x").toString();
            }
            @Override
            int getBoxLevel(){
                return game.balance.getRefinerPrice(controller.factory.getRefiner_level());
            }
            @Override
            void onPurchase(){
                controller.upgradeRefiner();
                controller.reload();
                game.haptics.trigger(0);
                game.sounds.play("buy", true, 0);
                refreshLeekcoin();
            }
        };
        refine.build(upgradeWidth, game.strings.get("head_refiner"), game.strings.get("description_refiner"), game.strings.get("upgrade"));
        upgradeRows.add(refine);

        // Filled and sized on the first refreshLeekcoin; leekcoinCard starts null so that call has
        // nothing to release.
        upgradeBar = new Group();
        upgradeBarBg = new Image(game.innerPanelDrawable);
        leekcoinLabel = new Label("", game.labelStyle);
        leekcoinCard = null;
    }


    /**
     * Only stores the tile; nothing on screen changes until show runs the refresh methods.
     */
    public void setController(FactoryManager.FactoryTile controller){
        this.controller = controller;
    }

    /**
     * refreshFactory needs the controller already set. buyButton stays in updatables until
     * close removes it.
     */
    public void show() {
        // Background goes on the stage first so the page added by showFactoryPanel draws above it.
        game.hudStage.addActor(background);
        // Runs before active is set, so its closing update(0) is skipped; the stock rows appear on
        // the first update after show.
        refreshFactory();
        updateSideSprites();
        refreshToggle();

        active = true;

        // The current processors are saved before replacing them with only the back key handler
        // and hudStage, so input reaches nothing else while the screen is open.
        game.inputRouter.saveProcessors();
        game.inputRouter.setProcessors(game.inputRouter.backKey, game.inputRouter.hudStage);
        game.openScreens.add(this);

        game.sounds.play("tap1", true, 0);
        game.updatables.add(buyButton);
        // The screen always opens on the factory page, whichever page was open when it was last
        // closed.
        showFactoryPanel();
    }

    /**
     * Each call replaces all stock rows from controller.storage, sizes the bar fill and may turn
     * the gear; update(0) redraws without turning it.
     */
    public void update(float delta) {
        if(!active){
            return;
        }

        // Old rows are released from all four slots before new ones are made, so a slot left over
        // from an earlier recipe does not linger in the array.
        Balance.RecipeConfig rc = controller.recipe;
        for(int i = 0; i < inputCards.length; ++i){
            if(inputCards[i] != null) {
                inputCards[i].release();
                inputCards[i] = null;
            }
        }
        boolean productionActive = true;
        for(int i = 0; i < rc.inputTypes.length; ++i){
            // Amounts below 1 get two decimals and others one: 0.456 is formatted with precision
            // 2, 12.3 with precision 1.
            double amount = controller.storage[game.balance.getProductIndex(rc.inputTypes[i])];
            int precision = amount < 1 ? 2 : 1;
            String[] incT = NumberFormatter.format(amount, precision);

            inputCards[i] = RowFactory.createRow(incT, RowFactory.ROW_TYPE_PRESTIGE_STATS);

            // An input whose formatted first part is exactly "0" counts as empty, which stops the
            // gear; outputs never do.
            if(incT[0].equals("0")){
                productionActive = false;
            }

            // Row x is centred 82 px in from the column's left edge; y is 117 + 50*i below the
            // column top, so row 0 sits 183 px above the bottom of a 300 px column.
            inputCards[i].setPosition(leftBox.getX() + 82 - inputCards[i].getWidth()/2f, leftBox.getY() + leftBox.getHeight() - 100 - i * 50 - 20 + 3);
            if (game.isWebGl()) {
                productionPanel.addActor(inputCards[i]);
            } else {
                panel.addActor(inputCards[i]);
            }
        }

        for(int i = 0; i < outputCards.length; ++i){
            if(outputCards[i] != null) {
                outputCards[i].release();
                outputCards[i] = null;
            }
        }
        for(int i = 0; i < rc.outputTypes.length; ++i){
            double amount = controller.storage[game.balance.getProductIndex(rc.outputTypes[i])];
            int precision = amount < 1 ? 2 : 1;
            String[] incT = NumberFormatter.format(amount, precision);

            outputCards[i] =  RowFactory.createRow(incT, RowFactory.ROW_TYPE_PRESTIGE_STATS);

            // leftBox's y and height also serve for the output column, since build puts rightBox
            // at the same y with the same size.
            outputCards[i].setPosition(rightBox.getX() + 82 - outputCards[i].getWidth()/2f, leftBox.getY() + leftBox.getHeight() - 100 - i * 50 - 20 + 3);
            if (game.isWebGl()) {
                productionPanel.addActor(outputCards[i]);
            } else {
                panel.addActor(outputCards[i]);
            }
        }

        double progress = controller.progress;
        float w = barBackground.getWidth();
        // Fill width is the bar width times progress: 0.25 on the 471 px WebGL bar gives 117.75
        // px.
        barFill.setSize((float) (w * progress), barBackground.getHeight());
        barFill.setPosition(barBackground.getX(), barBackground.getY());

        // The gear only turns while progress changes and no input is empty.
        if(progress != lastProgress && productionActive) {
            // Turns 50 degrees per second clockwise, scaled by delta: at 60 frames a second about
            // 0.83 degrees a frame.
            gearSprite.rotateBy(-50f * delta);
        }

        // Kept for the next call: the gear turns only while progress changes.
        lastProgress = progress;
    }

}
