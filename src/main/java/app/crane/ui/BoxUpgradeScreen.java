/*
 * Shows a modal popup with one row per product type, each pairing an image of the box at its next
 * level with one of the level after, and an upgrade button between them. build creates the panel,
 * its controls and the reusable rows. show puts the popup on the hud stage, lays the rows out from
 * the saved box levels, registers each row's button as updatable and limits input to the back key
 * and hud stage; close undoes these steps. A purchase, paid in coins or by a rewarded ad, raises
 * the saved level and lays every row out again.
 */
package app.crane.ui;

import app.game.GameApp;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import com.welnovan.games.leek.factory.tycoon.base.Balance;
import hud.NumberFormatter;
import hud.PurchaseButton;
import hud.RowFactory;

public class BoxUpgradeScreen implements Screen {
    private Image background; private Group panel; private Image backdrop; private TextButton closeButton; private Group rowContainer; private ScrollPane boxList; private GameApp game;
    /**
     * Holds one row per product type, created in build and reused; in layoutRows index i pairs
     * with productTypes[i].
     */
    private Array<BoxRow> rows;
    public BoxUpgradeScreen(GameApp game) {
        this.game = game;
    }

    /**
     * Rebuilds the scroll content: it detaches every row's actors, reloads each row's config and
     * saved level, then places rows from the last index upward so that row 0 ends at the top. It
     * runs from show and after each purchase.
     */
    private void layoutRows() {
        rowContainer.clear();
        for(int i = rows.size-1; i >= 0; i--){
            BoxRow row = rows.get(i);
            row.leftBox.remove(); row.rightBox.remove();  row.leftBackground.remove();  row.rightBackground.remove();
            // Badges from the previous layout are released here; new ones are created below only
            // for rows that still overflow.
            if(row.leftIcon != null) row.leftIcon.release();
            if(row.rightIcon != null) row.rightIcon.release();
            row.pointer.remove(); row.priceLabel.remove();
        }
        for (int i=0; i < game.balance.productTypes.length; i++) {
            Balance.ProductType type = game.balance.productTypes[i];
            Balance.ProductConfig product = game.balance.productConfigs.get(type); BoxRow row = rows.get(i);
            // The level comes from the save state, at the slot that getProductIndex gives for the
            // product type.
            row.level = game.saveManager.saveState.getBox_levels()[game.balance.getProductIndex(product.productType)];
            row.box = product;
        }
        float y = 20f;
        // Layout rows
        float listWidth=panel.getWidth()-100f;

        for (int i=rows.size-1; i >= 0; i--) {

            BoxRow upgradeRow = rows.get(i);
            // Levels past the box's max level are shown as a multiplier badge
            int level1=upgradeRow.level+1, level2=upgradeRow.level+1+1;
            // Example: with maxLevel 5 and saved level 5, level1 is 6, clamped to 5 with overflow
            // 1, and level2 is 7, clamped to 5 with overflow 2.
            int level1Overflow=0, level2Overflow=0;
            if(level1 > upgradeRow.box.maxLevel){
                level1Overflow = level1-upgradeRow.box.maxLevel; level1=upgradeRow.box.maxLevel;
            }
            if(level2 > upgradeRow.box.maxLevel){
                level2Overflow = level2-upgradeRow.box.maxLevel; level2=upgradeRow.box.maxLevel;
            }
            // textBuilder is shared, so it is cleared before each key. The key is assetPath, then
            // "_", then the clamped level.
            game.textBuilder.clear(); upgradeRow.leftBackground.setDrawable(game.textureStore.getDrawable(game.textBuilder.append(upgradeRow.box.assetPath).append("_").append(level1).toString()));
            game.textBuilder.clear(); upgradeRow.rightBackground.setDrawable(game.textureStore.getDrawable(game.textBuilder.append(upgradeRow.box.assetPath).append("_").append(level2).toString()));

            // The badge text is 2 to the power of the overflow with no decimals, so overflows 1
            // and 2 read 2 and 4.
            if(level1Overflow > 0)
                upgradeRow.leftIcon = RowFactory.createRow(NumberFormatter.format(Math.pow(2,level1Overflow),0), RowFactory.ROW_TYPE_PRESTIGE_REQ);
            if(level2Overflow > 0)
                upgradeRow.rightIcon = RowFactory.createRow(NumberFormatter.format(Math.pow(2,level2Overflow),0), RowFactory.ROW_TYPE_PRESTIGE_REQ);

            upgradeRow.leftBox.setDrawable(game.textureStore.getDrawable("box/box")); upgradeRow.rightBox.setDrawable(game.textureStore.getDrawable("box/box"));
            upgradeRow.leftBox.setSize(170,170); upgradeRow.rightBox.setSize(170,170);

            // Frames are 170 square; with listWidth 764 (the 864-wide panel minus 100) the right
            // frame sits at x 594.
            upgradeRow.leftBox.setPosition(0f,y);
            upgradeRow.rightBox.setPosition(listWidth-upgradeRow.rightBox.getWidth(),y);

            // Each level image is 150 times that level's scale, centred on its frame and shifted
            // by the level's offsets. The arrays are indexed by clamped level minus one, so they
            // need maxLevel entries. Example: scale 1.2 gives 180 by 180 at x 85 - 90 + offset.
            upgradeRow.leftBackground.setSize(150f*upgradeRow.box.iconScales[level1-1], 150f*upgradeRow.box.iconScales[level1-1]);
            upgradeRow.rightBackground.setSize(150f*upgradeRow.box.iconScales[level2-1], 150f*upgradeRow.box.iconScales[level2-1]);
            upgradeRow.leftBackground.setPosition(
                    upgradeRow.leftBox.getX() + upgradeRow.leftBox.getWidth()/2f - upgradeRow.leftBackground.getWidth()/2f + upgradeRow.box.iconOffsetsX[level1-1],
                    upgradeRow.leftBox.getY() + upgradeRow.leftBox.getHeight()/2f - upgradeRow.leftBackground.getHeight()/2f + upgradeRow.box.iconOffsetsY[level1-1]);
            upgradeRow.rightBackground.setPosition(
                    upgradeRow.rightBox.getX() + upgradeRow.rightBox.getWidth()/2f - upgradeRow.rightBackground.getWidth()/2f + upgradeRow.box.iconOffsetsX[level2-1],
                    upgradeRow.rightBox.getY() + upgradeRow.rightBox.getHeight()/2f - upgradeRow.rightBackground.getHeight()/2f + upgradeRow.box.iconOffsetsY[level2-1]);

            upgradeRow.pointer.setPosition((listWidth/2f) - upgradeRow.pointer.getWidth()/2f, y-20f);

            upgradeRow.upgradeButton.setText(game.strings.get("upgrade")); upgradeRow.upgradeButton.pack();
            // The fixed 300 by 120 size replaces the packed size, and the button is centred on the
            // left frame's vertical middle.
            upgradeRow.upgradeButton.setSize(300,120);
            upgradeRow.upgradeButton.setPosition((listWidth/2f) - upgradeRow.upgradeButton.getWidth()/2f, upgradeRow.leftBox.getY() + upgradeRow.leftBox.getHeight()/2f - upgradeRow.upgradeButton.getHeight()/2f);
            upgradeRow.upgradeButton.getLabelCell().padBottom(51);
            game.textBuilder.clear();
            game.textBuilder.append("box_").append(upgradeRow.box.productType.toString());
            // configure receives the current price from getProductValue, the number 2 and a key
            // made of box_ and the product type's string form.
            upgradeRow.upgradeButton.configure(game.balance.getProductValue(upgradeRow.box.productType), 2, game.textBuilder.toString());

            if(level1Overflow > 0) upgradeRow.leftIcon.setPosition(upgradeRow.leftBox.getX() + upgradeRow.leftBox.getWidth() - upgradeRow.leftIcon.getWidth() -8f, upgradeRow.leftBox.getY() + 18f);
            if(level2Overflow > 0) upgradeRow.rightIcon.setPosition(upgradeRow.rightBox.getX() + upgradeRow.rightBox.getWidth() - upgradeRow.rightIcon.getWidth() -8f, upgradeRow.rightBox.getY() + 18f);

            upgradeRow.priceLabel.pack(); upgradeRow.priceLabel.setPosition((listWidth/2f) - upgradeRow.priceLabel.getWidth()/2f - 10f, upgradeRow.pointer.getY() + upgradeRow.pointer.getHeight()/2f - upgradeRow.priceLabel.getHeight()/2f + 8f - 7f);

            // Add order sets draw order: frames first, level images over them, then pointer,
            // button and label, and badges last so they stay on top.
            rowContainer.addActor(upgradeRow.leftBox); rowContainer.addActor(upgradeRow.rightBox);
            rowContainer.addActor(upgradeRow.leftBackground); rowContainer.addActor(upgradeRow.rightBackground);
            rowContainer.addActor(upgradeRow.pointer);
            rowContainer.addActor(upgradeRow.upgradeButton);
            rowContainer.addActor(upgradeRow.priceLabel);
            if(level1Overflow>0) rowContainer.addActor(upgradeRow.leftIcon);
            if(level2Overflow>0) rowContainer.addActor(upgradeRow.rightIcon);
            // Every row except the top one advances y by 210 on WebGL or 225 elsewhere; the top
            // row adds only its frame height. Example: three rows off WebGL give y values of 20,
            // 245 and 470, and a final 640.
            if(i > 0){
                y += game.isWebGl() ? 210f : 225f;
            } else {
                y += upgradeRow.leftBox.getHeight();
            }
        }
        // The scroll pane's height is capped at 692 on WebGL or 1200 elsewhere so that taller
        // content scrolls vertically; the 640 example fits.
        rowContainer.setSize(listWidth, y);
        if(game.isWebGl()){
            boxList.setSize(listWidth, Math.min(692f,y) );
        } else {
            boxList.setSize(listWidth, Math.min(1200f,y));
        }

        // The list is added here, after the list background from build, so it draws over that
        // background.
        boxList.setPosition(panel.getWidth()/2f - boxList.getWidth()/2f, 50f);
        panel.addActor(boxList);

    }

    /**
     * Removes the overlay, restores the input processors saved in show, clears visible and
     * unregisters each row's button from updatables.
     */
    @Override
    public void close(){
        background.remove(); panel.remove();
        game.inputRouter.restoreProcessors();
        game.openScreens.removeValue(this, true);
        game.sounds.play("tap1", true, 0f);
        visible=false;
        for(BoxRow row : rows){
            game.updatables.removeValue(row.upgradeButton, true);
        }
    }

    /**
     * Creates the actors once: a half-transparent full-screen overlay and an 864-wide panel, 1026
     * high on WebGL or 1536 elsewhere, with its backdrop, close button, title, list background, a
     * scroll pane with vertical scrolling only, and one BoxRow per product type.
     */
    public void build(){
        background = new Image(game.textureStore.getDrawable("mixed/trans_pixel_half")); background.setSize(game.worldWidth,game.worldHeight);
        panel = new Group();
        float panelHeight = game.isWebGl() ? 1026f : 1536f;
        panel.setSize(864f, panelHeight);
        panel.setPosition(game.viewportCenterX-432f, game.viewportCenterY-panelHeight/2f);
        backdrop = new Image(game.popupBackground);  backdrop.setSize(panel.getWidth(), panel.getHeight());  panel.addActor(backdrop);
        closeButton = new TextButton("", game.closeButtonStyle); closeButton.setSize(125,125); panel.addActor(closeButton);
        closeButton.setPosition(panel.getWidth() - closeButton.getWidth() - 30f, panel.getHeight() - closeButton.getHeight() - 30f);
        closeButton.addListener(new ClickListener(){ @Override public void clicked(InputEvent event, float x, float y) { close(); game.haptics.trigger(0); super.clicked(event, x, y); }});

        Label title = new Label(game.strings.get("ui_boxes_upgrade"), game.labelStyleLarge); title.setAlignment(1); title.pack();
        // The offsets total 82, so the title's top sits 82 below the panel's top edge.
        title.setPosition(panel.getWidth()/2f-title.getWidth()/2f, panel.getHeight()-50f-title.getHeight()-20f-17f+5f);
        panel.addActor(title); title.setTouchable(Touchable.disabled);
        rowContainer = new Group();
        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        boxList = new ScrollPane(rowContainer,style); boxList.setScrollingDisabled(true,false);
        // The list background is 300 shorter than the panel, which gives 726 on WebGL or 1236
        // elsewhere, so it is taller than the capped list height.
        Image listBg = new Image(game.panelTexture);  listBg.setSize(804f, panelHeight-300f);
        listBg.setPosition(panel.getWidth()/2f - listBg.getWidth()/2f, 32f); panel.addActor(listBg);

        rows= new Array<BoxRow>();
        for (int i = 0; i < game.balance.productTypes.length; i++) {
            rows.add(new BoxRow());
        }
    }

    /**
     * layoutRows fills box and level, and the click handler acts on whichever product was last
     * laid out in this row.
     */
    private class BoxRow {
        Balance.ProductConfig box; int level;
        Image leftBackground, rightBackground, pointer, leftBox, rightBox;
        RowFactory.CachedRow leftIcon, rightIcon; Label priceLabel; PurchaseButton upgradeButton;
        public BoxRow(){
            leftBackground = new Image(); rightBackground = new Image(); pointer = new Image();
            leftBox = new Image(); rightBox = new Image();
            pointer.setDrawable(game.textureStore.getDrawable("hud/pointer")); pointer.setSize(150,40);
            priceLabel = new Label("x2", game.labelSmall);
            upgradeButton = new PurchaseButton(game,"", game.buttonStyleGreen, true);
            upgradeButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // trySpend takes the current price. The saved level is raised before
                    // layoutRows because layoutRows reads the level from the save state.
                    if (game.wallet.trySpend(game.balance.getProductValue(box.productType))) {
                        game.saveManager.saveState.getBox_levels()[game.balance.getProductIndex(box.productType)]++;
                        layoutRows(); upgradeButton.fadeReady=true;
                        game.balance.refreshDerivedValues();
                        game.saveManager.save(false);
                        game.haptics.trigger(0);
                        game.sounds.play("buy",true,0f);
                    } else {
                        // When the spend fails, the ads state offers a rewarded ad; otherwise the
                        // player gets a long vibration.
                        if(upgradeButton.isAdsState()) {
                            // The rewarded callback adds the button's price to the saved
                            // account_all_time_wab inside a transaction, then repeats the paid
                            // upgrade steps and logs upgrade_box.
                            game.ads.showRewarded(new Runnable() {
                                @Override
                                public void run() {
                                    game.transaction.begin();
                                    game.saveManager.saveState.setAccount_all_time_wab(game.saveManager.saveState.getAccount_all_time_wab() + upgradeButton.price);
                                    game.transaction.end();

                                    game.saveManager.saveState.getBox_levels()[game.balance.getProductIndex(box.productType)]++;
                                    layoutRows(); upgradeButton.fadeReady=true;
                                    game.balance.refreshDerivedValues();
                                    game.saveManager.save(false);
                                    game.haptics.trigger(0);
                                    game.sounds.play("buy",true,0f);

                                    game.ads.logEvent("upgrade_box");


                                }
                            });
                        }else {
                            game.haptics.trigger(1);
                        }
                    }
                    super.clicked(event, x, y);
                }
            });
        }
    }

    /**
     * Rows are laid out before their buttons are registered. close reverses each of these steps.
     */
    public void show(){
        // The overlay is added before the panel so the panel draws above it.
        game.hudStage.addActor(background); game.hudStage.addActor(panel);
        layoutRows();

        for(BoxRow row : rows){
            game.updatables.add(row.upgradeButton);
        }

        // Saving the current processors first lets close restore them.
        game.inputRouter.saveProcessors();
        game.inputRouter.setProcessors(game.inputRouter.backKey, game.inputRouter.hudStage);
        game.openScreens.add(this);
        visible=true;
    }

    /**
     * True from show until close.
     */
    public boolean visible;
}
