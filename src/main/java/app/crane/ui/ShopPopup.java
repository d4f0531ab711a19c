/*
 * Shows a modal shop screen that sells no-ads and a starter pack and lets no-ads owners toggle
 * optional ads. build creates every actor once. show attaches the screen, saves the input
 * processors and registers in openScreens. It also disables both price buttons with a "-"
 * placeholder until refresh fills in prices and enables what may be bought. A purchase click shows
 * spinning gears and narrows input to the HUD stage until hideGears runs; updateGears turns them
 * each frame. The shown flag gates refresh and the gear methods, and close undoes show.
 */
package app.crane.ui;

import app.game.GameApp;
import billing.ProductId;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.welnovan.games.leek.factory.tycoon.json.JEvent;

public class ShopPopup implements Screen {

    private Group screenRoot;
    private Group panel;
    private Image overlay;
    private TextButton closeButton, noAdsButton, starterPackButton, optionalAdsButton;
    private Label titleLabel, upgradeLabel, bottomLabel, optionalAdsLabel;
    private Image boxBackground, lowerBackground, panelBackground;
    private Image starterArrow, noAdsArrow, noAdsImage, optionalAdIcon, optionalAdCross;
    private Image gearDimmer, gearLarge, gearSmall;

    /**
     * Guards against attaching the gear actors twice and tells close whether they must be
     * detached.
     */
    private boolean gearsVisible = false;
    /**
     * True between show and close; refresh, showGears, hideGears and updateGears do nothing while
     * it is false.
     */
    private boolean shown;

    private GameApp game;

    public ShopPopup(GameApp game){
        this.game = game;
    };

    /**
     * Drops the back key from the input processors so the shop cannot be closed while a purchase
     * is running.
     */
    private void showGears() {
        if (!shown) return;
        if (gearsVisible) return;
        screenRoot.addActor(gearDimmer);
        screenRoot.addActor(gearLarge);
        screenRoot.addActor(gearSmall);
        game.inputRouter.setProcessors(game.inputRouter.hudStage);
        gearsVisible = true;
    }

    /**
     * Builds the optional-ads toggle: label, ad icon at 75% of 150 x 128.5 (112.5 x 96.375), and a
     * cross when the setting is on. It then places upgradeLabel beside the button or centred in
     * the box. Each toggle click runs it again, so every attach is undone first.
     */
    private void layoutOptionalAds() {
        optionalAdIcon.setSize(150f * 0.75f, 128.5f * 0.75f);

        optionalAdsButton.addActor(optionalAdIcon);
        optionalAdsLabel.setText(game.strings.get("optional_ad_upgrade_button"));
        optionalAdsLabel.pack();
        optionalAdsLabel.setAlignment(1);
        // Adds 10 on each side of the label and 10 after the icon. A label getWidth() of 200 gives 200 +
        // 10 + 10 + 112.5 + 10 = 342.5.
        float width = optionalAdsLabel.getWidth() + 10 + 10 + optionalAdIcon.getWidth() + 10;
        optionalAdsButton.setSize(width, 106.25f);
        optionalAdsLabel.setPosition(10 + 3, (optionalAdsButton.getHeight() / 2) - optionalAdsLabel.getHeight() / 2 + 2);
        optionalAdsButton.addActor(optionalAdsLabel);
        // Right-aligned with a 12.5 px margin. A 342.5-wide button puts the icon at 342.5 - 112.5
        // - 12.5 = 217.5.
        optionalAdIcon.setPosition(optionalAdsButton.getWidth() - optionalAdIcon.getWidth() - 10 - 2.5f, (optionalAdsButton.getHeight() / 2) - optionalAdIcon.getHeight() / 2);

        // Removed first so repeated calls leave at most one cross. It is attached only while the
        // no-optional-ads setting is on, and is sized 10 px smaller than the icon and centred on
        // it.
        optionalAdCross.remove();
        optionalAdCross.setTouchable(Touchable.disabled);
        optionalAdCross.setColor(1, 1, 1, 1);
        if (game.saveManager.saveState.isSetting_no_optional_ads()) {
            optionalAdsButton.addActor(optionalAdCross);
        }
        optionalAdCross.setSize(optionalAdIcon.getWidth() - 10, optionalAdIcon.getHeight() - 10);
        optionalAdCross.setPosition((optionalAdIcon.getX() + (optionalAdIcon.getWidth() / 2) - (optionalAdCross.getWidth() / 2)), (optionalAdIcon.getY() + (optionalAdIcon.getHeight() / 2) - (optionalAdCross.getHeight() / 2)));
        // Detached here and attached again only in the no-ads branch, so the button disappears for
        // players without that purchase.
        optionalAdsButton.remove();
        // Reset to the large style and ui_shop_7 on each call, so an earlier fallback to the
        // medium style does not persist. This replaces the text that build chose.
        upgradeLabel.setStyle(game.labelStyleLarge);
        upgradeLabel.setText(game.strings.get("ui_shop_7"));
        upgradeLabel.pack();
        // Only players with the no-ads purchase get the optional-ads button. The label then shares
        // the box with it and switches to the medium style when its getWidth() exceeds boxWidth - 30.
        if (game.saveManager.saveState.isHas_no_ads()) {
            optionalAdsButton.setPosition(boxBackground.getX() + 15, boxBackground.getY() + boxBackground.getHeight() - optionalAdsButton.getHeight() - 15);
            // Space to the right of the button. A 764-wide box and a 342.5-wide button leave 764 -
            // 15 - 342.5 = 406.5, so the label switches style above 376.5.
            float boxWidth = boxBackground.getWidth() - 15 - optionalAdsButton.getWidth();
            if (upgradeLabel.getWidth() > boxWidth - 30) {
                upgradeLabel.setStyle(game.labelStyle);
                upgradeLabel.pack();
            }
            upgradeLabel.setPosition((optionalAdsButton.getX() + optionalAdsButton.getWidth()) + boxWidth / 2 - upgradeLabel.getWidth() / 2, boxBackground.getY() + boxBackground.getHeight() - upgradeLabel.getHeight() - 40);
            panel.addActor(optionalAdsButton);

        } else {
            // Without the button, the label is centred across the whole box, 40 below its top.
            upgradeLabel.setPosition(boxBackground.getX() + (boxBackground.getWidth() / 2) - (upgradeLabel.getWidth() / 2), boxBackground.getY() + boxBackground.getHeight() - upgradeLabel.getHeight() - 40);
        }
    }

    /**
     * Also detaches the gears. It does not call setProcessors, because restoreProcessors has
     * already reset the input.
     */
    @Override
    public void close() {
        screenRoot.remove();
        game.inputRouter.restoreProcessors();
        game.openScreens.removeValue(this,true);
        game.sounds.play("tap1", true, 0);
        if (gearsVisible) {
            gearDimmer.remove();
            gearLarge.remove();
            gearSmall.remove();
            gearsVisible = false;
        }
        shown = false;
    }

    /**
     * Puts back the back key and HUD stage that show set. It does not call restoreProcessors, so
     * the saved set stays for close.
     */
    public void hideGears(){
        if (!shown) return;
        if (!gearsVisible) return;
        gearDimmer.remove();
        gearLarge.remove();
        gearSmall.remove();
        game.inputRouter.setProcessors(game.inputRouter.backKey, game.inputRouter.hudStage);
        gearsVisible = false;
    }

    /**
     * The 864 x 1536 panel is centred on the viewport. The 764-wide upper box sits at y 52 with
     * height 545, and the lower box at y 58 + 590 = 648 with height 650.
     */
    public void build() {

        overlay = new Image(game.textureStore.getDrawable("mixed/trans_pixel_half"));
        overlay.setSize(game.worldWidth, game.worldHeight);

        gearDimmer = new Image(game.textureStore.getDrawable("mixed/trans_pixel_180"));
        gearDimmer.setSize(game.worldWidth, game.worldHeight);
        gearLarge = new Image(game.textureStore.getDrawable("hud/monsterlauch_gear"));
        gearLarge.setSize(300, 400);
        gearLarge.setOrigin(1);
        gearSmall = new Image(game.textureStore.getDrawable("hud/zahnrad3"));
        gearSmall.setSize(140, 140);
        gearSmall.setOrigin(1);

        screenRoot = new Group();
        panel = new Group();
        screenRoot.setSize(game.worldWidth,game.worldHeight);
        screenRoot.addActor(overlay);
        screenRoot.addActor(panel);
        panel.setSize(864,1536);
        panel.setPosition(game.viewportCenterX - 432,game.viewportCenterY - 768);
        panelBackground = new Image(game.popupBackground);
        panelBackground.setSize(panel.getWidth(),panel.getHeight());
        panel.addActor(panelBackground);

        // hasBoostAbc selects the title text and whether the no-ads description has one line or
        // three.
        boolean addBoost = game.hasBoostAbc();
        if (addBoost) {
            upgradeLabel = new Label(game.strings.get("ui_shop_7"), game.labelStyleLarge);
        } else {
            upgradeLabel = new Label(game.strings.get("ui_shop_5"), game.labelStyleLarge);
        }
        bottomLabel = new Label(game.strings.get("ui_shop_6"), game.labelStyleLarge);

        boxBackground = new Image(game.innerPanelDrawable);
        boxBackground.setSize(panel.getWidth()-100, 545);
        boxBackground.setPosition((panel.getWidth() / 2) - (boxBackground.getWidth() / 2), 52);

        panel.addActor(boxBackground);
        panel.addActor(upgradeLabel);

        lowerBackground = new Image(game.innerPanelDrawable);
        lowerBackground.setSize(panel.getWidth()-100, 650);
        lowerBackground.setPosition((panel.getWidth() / 2) - (lowerBackground.getWidth() / 2), 58 + 590);
        panel.addActor(lowerBackground);
        bottomLabel.setPosition(lowerBackground.getX() + (lowerBackground.getWidth() / 2) - (bottomLabel.getWidth() / 2), (lowerBackground.getY() + lowerBackground.getHeight() - bottomLabel.getHeight()) - 40);
        panel.addActor(bottomLabel);

        closeButton = new TextButton("", game.closeButtonStyle);
        closeButton.setSize(125, 125);
        panel.addActor(closeButton);
        closeButton.setPosition(panel.getWidth() - closeButton.getWidth() - 30, panel.getHeight() - closeButton.getHeight() - 30);

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close();

                game.haptics.trigger(0);
                super.clicked(event, x, y);
            }
        });
        titleLabel = new Label(game.strings.get("ui_shop_3"), game.labelExtraLarge);
        titleLabel.setPosition((panel.getWidth() / 2) - (titleLabel.getWidth() / 2), closeButton.getY());
        panel.addActor(titleLabel);

        noAdsButton = new TextButton("-", game.buttonStyleGreen);
        noAdsButton.setSize(190*2, 60*2);

        // x is 432 - 337 = 95 and y is 300, placing the no-ads button in the left part of the
        // upper box.
        noAdsButton.setPosition((panel.getWidth() / 2) - 200 - 100 - 5 - 2 - 15, 315-15);
        panel.addActor(noAdsButton);
        noAdsButton.getLabelCell().padBottom(5f);
        noAdsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Gears are attached first, then the small gear is centred on the panel and the
                // large gear on the small one, before the purchase starts.
                showGears();
                gearSmall.setPosition(panel.getX() + panel.getWidth()/2 - gearSmall.getWidth()/2, panel.getY() + panel.getHeight()/2 - gearSmall.getHeight()/2);
                gearLarge.setPosition(gearSmall.getX() + gearSmall.getWidth()/2 - gearLarge.getWidth()/2, gearSmall.getY() + gearSmall.getHeight()/2 - gearLarge.getHeight()/2);

                game.purchases.purchase(ProductId.NO_ADS);

                game.haptics.trigger(0);
                super.clicked(event, x, y);
            }
        });

        optionalAdsButton = new TextButton("", game.buttonStyleGreen);
        optionalAdsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                game.haptics.trigger(0);
                // Flips the stored setting, then lays out again so the cross matches it.
                game.saveManager.saveState.setSetting_no_optional_ads(!game.saveManager.saveState.isSetting_no_optional_ads());
                layoutOptionalAds();
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });
        optionalAdCross = new Image(game.textureStore.getDrawable("shop2/opcross"));

        noAdsImage = new Image(game.textureStore.getDrawable("shop/no_ads_neu"));
        noAdsImage.setSize(285*0.75f, 214.31999f);
        panel.addActor(noAdsImage);
        // x is 95 + 380 + 55 = 530, just right of the button and vertically centred on it.
        noAdsImage.setPosition((noAdsButton.getX() + noAdsButton.getWidth()) + 20 + 35, noAdsButton.getY() + (noAdsButton.getHeight() / 2) - (noAdsImage.getHeight() / 2));

        Label descrOne = new Label("", game.labelSmallArial);
        Label descrTwo, subtitle;

        // greenOffset adds a gap between the stacked lines, and descOffset raises the first line;
        // the non-CJK and no-boost paths set descOffset to 0.
        float greenOffset = 0;
        float descOffset = 20;

        if (addBoost) {
            descrOne.setText(game.strings.get("ui_shop_8"));
            if (game.hasAbcAtLeastFour()) {
                // The number put into the text is 5 when hasAbcAtLeastFour is true, otherwise 4.
                descrTwo = new Label(game.strings.format("ui_shop_9", 5), game.labelSmallArial);
            } else {
                descrTwo = new Label(game.strings.format("ui_shop_9", 4), game.labelSmallArial);
            }
            subtitle = new Label(game.strings.get("ui_shop_10"), game.labelSmallArial);
            descrTwo.setColor(Color.GREEN);
            subtitle.setColor(Color.GREEN);
            // CJK languages keep the raised first line and get extra spacing between the lines
            if (game.saveManager.saveState.getLanguage().equals("ko")
                    || game.saveManager.saveState.getLanguage().equals("ja")
                    || game.saveManager.saveState.getLanguage().equals("zh_CN")
                    || game.saveManager.saveState.getLanguage().equals("zh_TW")) {
                greenOffset = 7;
            } else {
                descOffset = 0;
            }
        } else {
            if (game.hasAbcAtLeastFour()) {
                descrOne.setText(game.strings.format("ui_shop_4", "5"));
            } else {
                descrOne.setText(game.strings.format("ui_shop_4", "4"));
            }
            // Left null without boost; they are used only inside the later addBoost branch.
            descrTwo = null;
            subtitle = null;
            descOffset = 0;
        }
        descrOne.pack();
        panel.addActor(descrOne);



        if (addBoost) {
            // Without CJK this is noAdsButton.getY() - descrOne.getHeight() - 60. The CJK languages add 20.
            descrOne.setPosition(noAdsButton.getX(), noAdsButton.getY() - descrOne.getHeight() - 50 - 10 + descOffset);
            panel.addActor(descrTwo);
            panel.addActor(subtitle);
            // Each green line is stacked under the previous one, greenOffset (0 or 7) lower.
            descrTwo.setPosition(noAdsButton.getX(), descrOne.getY()-descrTwo.getHeight()-greenOffset);
            subtitle.setPosition(noAdsButton.getX(), descrTwo.getY()-subtitle.getHeight()-greenOffset);

        } else {
            descrOne.setPosition(noAdsButton.getX(), noAdsButton.getY() - descrOne.getHeight() - 50 - 10 + descOffset);
        }

        Image starterPackImage = new Image(game.textureStore.getDrawable("shop2/starter3"));
        starterPackImage.setSize(706.80005f, 298.2f);
        // Centred in the lower box, 45 px below the bottom label.
        starterPackImage.setPosition((lowerBackground.getX() + (lowerBackground.getWidth() / 2) - (starterPackImage.getWidth() / 2)), bottomLabel.getY() - starterPackImage.getHeight() - 45);
        panel.addActor(starterPackImage);

        starterPackButton = new TextButton("-", game.buttonStyleGreen);
        starterPackButton.setSize(190*2, 60*2);

        // Sits 40 above the lower box's bottom, at y 648 + 40 = 688.
        starterPackButton.setPosition((lowerBackground.getX() + (lowerBackground.getWidth() / 2) - (starterPackButton.getWidth() / 2)), (lowerBackground.getY() + 50) - 10);
        panel.addActor(starterPackButton);
        starterPackButton.getLabelCell().padBottom(5f);

        starterPackButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showGears();
                gearSmall.setPosition(panel.getX() + panel.getWidth()/2 - gearSmall.getWidth()/2, panel.getY() + panel.getHeight()/2 - gearSmall.getHeight()/2);
                gearLarge.setPosition(gearSmall.getX() + gearSmall.getWidth()/2 - gearLarge.getWidth()/2, gearSmall.getY() + gearSmall.getHeight()/2 - gearLarge.getHeight()/2);

                game.purchases.purchase(ProductId.STARTER_PACK);

                game.haptics.trigger(0);

                super.clicked(event, x, y);
            }
        });

        panel.addActor(starterPackButton);

        // These actors are created here but placed only by refresh and layoutOptionalAds.
        starterArrow = new Image(game.textureStore.getDrawable("hud/laucharrow3"));
        noAdsArrow = new Image(game.textureStore.getDrawable("hud/laucharrow3"));

        optionalAdIcon = new Image(game.textureStore.getDrawable("hud/ad"));

        optionalAdsLabel = new Label("", game.labelSmall);
    }

    /**
     * Runs only while shown. It sets both prices and switches both buttons to the gold style, then
     * enables each purchase only when allowed.
     */
    public void refresh(){

        if (!shown) return;

        String noAdsPrice = game.purchases.getPrice(ProductId.NO_ADS);
        String termsPrice = game.purchases.getPrice(ProductId.STARTER_PACK);

        noAdsButton.setStyle(game.buttonStyleGold);
        starterPackButton.setStyle(game.buttonStyleGold);
        noAdsButton.setText(noAdsPrice);
        if (game.saveManager.saveState.isHas_no_ads()){
            noAdsImage.setDrawable(game.textureStore.getDrawable("shop/no_ads_neu"));
        }else{
            noAdsImage.setDrawable(game.textureStore.getDrawable("shop/no_ads_neu"));
        }

        starterPackButton.setText(termsPrice);

        // No-ads is blocked when already owned, when any saved event has the no-ads purchase
        // description (events with no description are skipped), or when its price is "-".
        boolean no_ads_allowed = !game.saveManager.saveState.isHas_no_ads();
        for (JEvent event: game.saveManager.saveState.getEvents()){
            if (event.getDescription() == null) continue;
            if (event.getDescription().equals("buy.leek.factory.tycoon.noads")){
                no_ads_allowed=false;
                break;
            }
        }
        if (game.purchases.getPrice(ProductId.NO_ADS).equals("-")) no_ads_allowed = false;
        if (no_ads_allowed) {
            noAdsButton.setTouchable(Touchable.enabled);
            noAdsButton.setColor(1, 1, 1, 1);
        } else {
            noAdsButton.setTouchable(Touchable.disabled);
            noAdsButton.setColor(1, 1, 1, 0.4f);
        }

        boolean starter_allowed = !game.saveManager.saveState.isHas_starter_pack();
        for (JEvent event: game.saveManager.saveState.getEvents()){
            if (event.getDescription() == null) continue;
            if (event.getDescription().equals("buy.leek.factory.tycoon.starterpack")){
                starter_allowed=false;
                break;
            }
        }
        // The same checks as for no-ads, for the starter pack: the ownership flag, a matching
        // purchase event, or a price of "-".
        if (!game.purchases.getPrice(ProductId.STARTER_PACK).equals("-") && starter_allowed){
            starterPackButton.setTouchable(Touchable.enabled);
            starterPackButton.setColor(1, 1, 1, 1);
        }else{
            starterPackButton.setTouchable(Touchable.disabled);
            starterPackButton.setColor(1, 1, 1, 0.4f);
        }

        // Each arrow is removed first and attached again only while its purchase is owned, so
        // repeated refreshes leave at most one, as a 100 x 100 image centred on its button.
        starterArrow.remove();
        if (game.saveManager.saveState.isHas_starter_pack()) {
            panel.addActor(starterArrow);
            starterArrow.setSize(100, 100);
            starterArrow.setPosition(starterPackButton.getX() + starterPackButton.getWidth()/2-starterArrow.getWidth()/2, starterPackButton.getY() + starterPackButton.getHeight()/2 - starterArrow.getHeight()/2);
        }

        noAdsArrow.remove();
        if (game.saveManager.saveState.isHas_no_ads()) {
            panel.addActor(noAdsArrow);
            noAdsArrow.setSize(100, 100);
            noAdsArrow.setPosition(noAdsButton.getX() + noAdsButton.getWidth()/2-noAdsArrow.getWidth()/2, noAdsButton.getY() + starterPackButton.getHeight()/2 - noAdsArrow.getHeight()/2);
        }

        // Called last so the optional-ads button reflects the current no-ads ownership.
        layoutOptionalAds();

    }

    /**
     * Buttons start disabled at 40% alpha with "-". If purchases are ready, refresh replaces this;
     * otherwise only the optional-ads part is laid out.
     */
    public void show() {
        shown = true;
        game.hudStage.addActor(screenRoot);
        game.inputRouter.saveProcessors();

        game.inputRouter.setProcessors(game.inputRouter.backKey, game.inputRouter.hudStage);
        game.openScreens.add(this);
        noAdsButton.setText("-");
        noAdsButton.setTouchable(Touchable.disabled);
        noAdsButton.setColor(1, 1, 1, 0.4f);
        starterPackButton.setText("-");
        starterPackButton.setTouchable(Touchable.disabled);
        starterPackButton.setColor(1, 1, 1, 0.4f);
        if (game.purchases.isReady()){
            refresh();
        } else {
            layoutOptionalAds();
        }
    }

    /**
     * The gears turn 50 degrees per second in opposite directions, about 0.8 degrees in a 16 ms
     * frame.
     */
    public void updateGears(float delta) {
        if (!shown) return;
        if (gearsVisible) {
            gearSmall.rotateBy(delta * -50);
            gearLarge.rotateBy(delta * 50);
        }
    }
}
