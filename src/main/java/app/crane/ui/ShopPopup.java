package app.crane.ui;

import app.game.GameApp;
import billing.ProductId;
import com.welnovan.games.leek.factory.tycoon.json.JEvent;

/**
 * A shop with the no-ads and starter-pack purchases and a toggle for optional ads. shown makes
 * refresh and the gear methods do nothing before show or after close.
 */
public class ShopPopup implements Screen {

    private k0.e_2 screenRoot;
    private k0.e_2 panel;
    private m0.d overlay;
    private m0.p_2 closeButton, noAdsButton, starterPackButton, optionalAdsButton;
    private m0.g_2 titleLabel, upgradeLabel, bottomLabel, optionalAdsLabel;
    private m0.d boxBackground, lowerBackground, panelBackground;
    private m0.d starterArrow, noAdsArrow, noAdsImage, optionalAdIcon, optionalAdCross;
    private m0.d gearDimmer, gearLarge, gearSmall;

    private boolean gearsVisible = false;
    private boolean shown;

    private GameApp game;

    public ShopPopup(GameApp game){
        this.game = game;
    };

    /**
     * gearsVisible keeps the gear actors from being added twice. While they are up only the hud
     * processor is set, and hideGears restores both processors.
     */
    private void showGears() {
        if (!shown) return;
        if (gearsVisible) return;
        screenRoot.x0(gearDimmer);
        screenRoot.x0(gearLarge);
        screenRoot.x0(gearSmall);
        game.sceneRefresher.setProcessors(game.sceneRefresher.hudProcessor);
        gearsVisible = true;
    }

    private void layoutOptionalAds() {
        // 150 * 0.75 = 112.5 by 128.5 * 0.75 = 96.375.
        optionalAdIcon.p0(150f * 0.75f, 128.5f * 0.75f);

        optionalAdsButton.x0(optionalAdIcon);
        optionalAdsLabel.H0(game.strings.f("optional_ad_upgrade_button"));
        optionalAdsLabel.z0();
        optionalAdsLabel.E0(1);
        // Adds 10 on each side of the label and 10 after the icon. A label I() of 200 gives 200 +
        // 10 + 10 + 112.5 + 10 = 342.5.
        float width = optionalAdsLabel.I() + 10 + 10 + optionalAdIcon.I() + 10;
        optionalAdsButton.p0(width, 106.25f);
        optionalAdsLabel.l0(10 + 3, (optionalAdsButton.y() / 2) - optionalAdsLabel.y() / 2 + 2);
        optionalAdsButton.x0(optionalAdsLabel);
        optionalAdIcon.l0(optionalAdsButton.I() - optionalAdIcon.I() - 10 - 2.5f, (optionalAdsButton.y() / 2) - optionalAdIcon.y() / 2);

        // This runs again on every toggle, so the cross is detached first and re-added only while
        // the no-optional-ads setting is on.
        optionalAdCross.Z();
        optionalAdCross.r0(k0.i.disabled);
        optionalAdCross.f0(1, 1, 1, 1);
        if (game.saveManager.saveState.isSetting_no_optional_ads()) {
            optionalAdsButton.x0(optionalAdCross);
        }
        optionalAdCross.p0(optionalAdIcon.I() - 10, optionalAdIcon.y() - 10);
        optionalAdCross.l0((optionalAdIcon.J() + (optionalAdIcon.I() / 2) - (optionalAdCross.I() / 2)), (optionalAdIcon.L() + (optionalAdIcon.y() / 2) - (optionalAdCross.y() / 2)));
        optionalAdsButton.Z();
        upgradeLabel.G0(game.labelStyleLarge);
        upgradeLabel.H0(game.strings.f("ui_shop_7"));
        upgradeLabel.z0();
        // Only players with the no-ads purchase get the optional-ads button. The label then shares
        // the box with it and switches to the medium style when its I() exceeds boxWidth - 30.
        if (game.saveManager.saveState.isHas_no_ads()) {
            optionalAdsButton.l0(boxBackground.J() + 15, boxBackground.L() + boxBackground.y() - optionalAdsButton.y() - 15);
            float boxWidth = boxBackground.I() - 15 - optionalAdsButton.I();
            if (upgradeLabel.I() > boxWidth - 30) {
                upgradeLabel.G0(game.labelStyle);
                upgradeLabel.z0();
            }
            upgradeLabel.l0((optionalAdsButton.J() + optionalAdsButton.I()) + boxWidth / 2 - upgradeLabel.I() / 2, boxBackground.L() + boxBackground.y() - upgradeLabel.y() - 40);
            panel.x0(optionalAdsButton);

        } else {
            upgradeLabel.l0(boxBackground.J() + (boxBackground.I() / 2) - (upgradeLabel.I() / 2), boxBackground.L() + boxBackground.y() - upgradeLabel.y() - 40);
        }
    }

    /**
     * Resets gearsVisible and shown so that a later show starts without gears.
     */
    @Override
    public void close() {
        screenRoot.Z();
        game.sceneRefresher.pause();
        game.pendingCallbacks.remove(this,true);
        game.sounds.play("tap1", true, 0);
        if (gearsVisible) {
            gearDimmer.Z();
            gearLarge.Z();
            gearSmall.Z();
            gearsVisible = false;
        }
        shown = false;
    }

    public void hideGears(){
        if (!shown) return;
        if (!gearsVisible) return;
        gearDimmer.Z();
        gearLarge.Z();
        gearSmall.Z();
        game.sceneRefresher.setProcessors(game.sceneRefresher.stageProcessor, game.sceneRefresher.hudProcessor);
        gearsVisible = false;
    }

    public void build() {

        overlay = new m0.d(game.textureStore.r("mixed/trans_pixel_half"));
        overlay.p0(game.worldWidth, game.worldHeight);

        gearDimmer = new m0.d(game.textureStore.r("mixed/trans_pixel_180"));
        gearDimmer.p0(game.worldWidth, game.worldHeight);
        gearLarge = new m0.d(game.textureStore.r("hud/monsterlauch_gear"));
        gearLarge.p0(300, 400);
        gearLarge.j0(1);
        gearSmall = new m0.d(game.textureStore.r("hud/zahnrad3"));
        gearSmall.p0(140, 140);
        gearSmall.j0(1);

        screenRoot = new k0.e_2();
        panel = new k0.e_2();
        screenRoot.p0(game.worldWidth,game.worldHeight);
        screenRoot.x0(overlay);
        screenRoot.x0(panel);
        // 432 and 768 are half of 864 and 1536.
        panel.p0(864,1536);
        panel.l0(game.viewportCenterX - 432,game.viewportCenterY - 768);
        panelBackground = new m0.d(game.popupBackground);
        panelBackground.p0(panel.I(),panel.y());
        panel.x0(panelBackground);

        boolean addBoost = game.hasBoostAbc();
        if (addBoost) {
            upgradeLabel = new m0.g_2(game.strings.f("ui_shop_7"), game.labelStyleLarge);
        } else {
            upgradeLabel = new m0.g_2(game.strings.f("ui_shop_5"), game.labelStyleLarge);
        }
        bottomLabel = new m0.g_2(game.strings.f("ui_shop_6"), game.labelStyleLarge);

        boxBackground = new m0.d(game.innerPanelDrawable);
        // 864 - 100 = 764, which makes the first offset 432 - 382 = 50. The lower section below
        // starts at 58 + 590 = 648.
        boxBackground.p0(panel.I()-100, 545);
        boxBackground.l0((panel.I() / 2) - (boxBackground.I() / 2), 52);

        panel.x0(boxBackground);
        panel.x0(upgradeLabel);

        lowerBackground = new m0.d(game.innerPanelDrawable);
        lowerBackground.p0(panel.I()-100, 650);
        lowerBackground.l0((panel.I() / 2) - (lowerBackground.I() / 2), 58 + 590);
        panel.x0(lowerBackground);
        bottomLabel.l0(lowerBackground.J() + (lowerBackground.I() / 2) - (bottomLabel.I() / 2), (lowerBackground.L() + lowerBackground.y() - bottomLabel.y()) - 40);
        panel.x0(bottomLabel);

        closeButton = new m0.p_2("", game.closeButtonStyle);
        closeButton.p0(125, 125);
        panel.x0(closeButton);
        closeButton.l0(panel.I() - closeButton.I() - 30, panel.y() - closeButton.y() - 30);

        closeButton.l(new n0.d() {
            @Override
            public void l(k0.f_2 event, float x, float y) {
                close();

                game.rendererA.trigger(0);
                super.l(event, x, y);
            }
        });
        titleLabel = new m0.g_2(game.strings.f("ui_shop_3"), game.labelExtraLarge);
        titleLabel.l0((panel.I() / 2) - (titleLabel.I() / 2), closeButton.L());
        panel.x0(titleLabel);

        noAdsButton = new m0.p_2("-", game.buttonStyleGreen);
        noAdsButton.p0(190*2, 60*2);

        // 432 - 200 - 100 - 5 - 2 - 15 = 110, and the second value is 315 - 15 = 300.
        noAdsButton.l0((panel.I() / 2) - 200 - 100 - 5 - 2 - 15, 315-15);
        panel.x0(noAdsButton);
        noAdsButton.w1().e(5f);
        noAdsButton.l(new n0.d() {
            @Override
            public void l(k0.f_2 event, float x, float y) {
                showGears();
                gearSmall.l0(panel.J() + panel.I()/2 - gearSmall.I()/2, panel.L() + panel.y()/2 - gearSmall.y()/2);
                gearLarge.l0(gearSmall.J() + gearSmall.I()/2 - gearLarge.I()/2, gearSmall.L() + gearSmall.y()/2 - gearLarge.y()/2);

                // Nothing in this handler removes the gears. They stay until hideGears or close is
                // called.
                game.purchases.purchase(ProductId.NO_ADS);

                game.rendererA.trigger(0);
                super.l(event, x, y);
            }
        });

        optionalAdsButton = new m0.p_2("", game.buttonStyleGreen);
        optionalAdsButton.l(new n0.d() {
            @Override
            public void l(k0.f_2 event, float x, float y) {

                game.rendererA.trigger(0);
                // Flips the saved setting and lays the block out again at once, so the cross
                // matches the setting.
                game.saveManager.saveState.setSetting_no_optional_ads(!game.saveManager.saveState.isSetting_no_optional_ads());
                layoutOptionalAds();
                game.sounds.play("tap1", true, 0);
                super.l(event, x, y);
            }
        });
        optionalAdCross = new m0.d(game.textureStore.r("shop2/opcross"));

        noAdsImage = new m0.d(game.textureStore.r("shop/no_ads_neu"));
        noAdsImage.p0(285*0.75f, 214.31999f);
        panel.x0(noAdsImage);
        noAdsImage.l0((noAdsButton.J() + noAdsButton.I()) + 20 + 35, noAdsButton.L() + (noAdsButton.y() / 2) - (noAdsImage.y() / 2));

        m0.g_2 descrOne = new m0.g_2("", game.labelSmallArial);
        // descrTwo and subtitle stay null without the boost and are used only under addBoost.
        m0.g_2 descrTwo, subtitle;

        float greenOffset = 0;
        float descOffset = 20;

        if (addBoost) {
            descrOne.H0(game.strings.f("ui_shop_8"));
            if (game.hasAbcAtLeastFour()) {
                descrTwo = new m0.g_2(game.strings.e("ui_shop_9", 5), game.labelSmallArial);
            } else {
                descrTwo = new m0.g_2(game.strings.e("ui_shop_9", 4), game.labelSmallArial);
            }
            subtitle = new m0.g_2(game.strings.f("ui_shop_10"), game.labelSmallArial);
            descrTwo.g0(s.b_2.s);
            subtitle.g0(s.b_2.s);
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
                descrOne.H0(game.strings.e("ui_shop_4", "5"));
            } else {
                descrOne.H0(game.strings.e("ui_shop_4", "4"));
            }
            descrTwo = null;
            subtitle = null;
            descOffset = 0;
        }
        descrOne.z0();
        panel.x0(descrOne);



        if (addBoost) {
            // Without CJK this is noAdsButton.L() - descrOne.y() - 60. The CJK languages add 20.
            descrOne.l0(noAdsButton.J(), noAdsButton.L() - descrOne.y() - 50 - 10 + descOffset);
            panel.x0(descrTwo);
            panel.x0(subtitle);
            descrTwo.l0(noAdsButton.J(), descrOne.L()-descrTwo.y()-greenOffset);
            subtitle.l0(noAdsButton.J(), descrTwo.L()-subtitle.y()-greenOffset);

        } else {
            descrOne.l0(noAdsButton.J(), noAdsButton.L() - descrOne.y() - 50 - 10 + descOffset);
        }

        m0.d starterPackImage = new m0.d(game.textureStore.r("shop2/starter3"));
        starterPackImage.p0(706.80005f, 298.2f);
        starterPackImage.l0((lowerBackground.J() + (lowerBackground.I() / 2) - (starterPackImage.I() / 2)), bottomLabel.L() - starterPackImage.y() - 45);
        panel.x0(starterPackImage);

        starterPackButton = new m0.p_2("-", game.buttonStyleGreen);
        starterPackButton.p0(190*2, 60*2);

        starterPackButton.l0((lowerBackground.J() + (lowerBackground.I() / 2) - (starterPackButton.I() / 2)), (lowerBackground.L() + 50) - 10);
        panel.x0(starterPackButton);
        starterPackButton.w1().e(5f);

        starterPackButton.l(new n0.d() {
            @Override
            public void l(k0.f_2 event, float x, float y) {
                showGears();
                gearSmall.l0(panel.J() + panel.I()/2 - gearSmall.I()/2, panel.L() + panel.y()/2 - gearSmall.y()/2);
                gearLarge.l0(gearSmall.J() + gearSmall.I()/2 - gearLarge.I()/2, gearSmall.L() + gearSmall.y()/2 - gearLarge.y()/2);

                game.purchases.purchase(ProductId.STARTER_PACK);

                game.rendererA.trigger(0);

                super.l(event, x, y);
            }
        });

        panel.x0(starterPackButton);

        starterArrow = new m0.d(game.textureStore.r("hud/laucharrow3"));
        noAdsArrow = new m0.d(game.textureStore.r("hud/laucharrow3"));

        optionalAdIcon = new m0.d(game.textureStore.r("hud/ad"));

        optionalAdsLabel = new m0.g_2("", game.labelSmall);
    }

    /**
     * Does nothing unless shown. show calls it only once purchases are ready, and it re-enables
     * the buttons that show disabled.
     */
    public void refresh(){

        if (!shown) return;

        String noAdsPrice = game.purchases.getPrice(ProductId.NO_ADS);
        String termsPrice = game.purchases.getPrice(ProductId.STARTER_PACK);

        noAdsButton.t1(game.buttonStyleGold);
        starterPackButton.t1(game.buttonStyleGold);
        noAdsButton.y1(noAdsPrice);
        if (game.saveManager.saveState.isHas_no_ads()){
            noAdsImage.A0(game.textureStore.r("shop/no_ads_neu"));
        }else{
            noAdsImage.A0(game.textureStore.r("shop/no_ads_neu"));
        }

        starterPackButton.y1(termsPrice);

        boolean no_ads_allowed = !game.saveManager.saveState.isHas_no_ads();
        // Either the has_no_ads flag or a recorded event with this description blocks a repeat
        // purchase. Events with a null description are skipped before equals is called.
        for (JEvent event: game.saveManager.saveState.getEvents()){
            if (event.getDescription() == null) continue;
            if (event.getDescription().equals("buy.leek.factory.tycoon.noads")){
                no_ads_allowed=false;
                break;
            }
        }
        // "-" is the placeholder label that show sets. A price of "-" keeps the button disabled.
        if (game.purchases.getPrice(ProductId.NO_ADS).equals("-")) no_ads_allowed = false;
        if (no_ads_allowed) {
            noAdsButton.r0(k0.i.enabled);
            noAdsButton.f0(1, 1, 1, 1);
        } else {
            noAdsButton.r0(k0.i.disabled);
            noAdsButton.f0(1, 1, 1, 0.4f);
        }

        boolean starter_allowed = !game.saveManager.saveState.isHas_starter_pack();
        for (JEvent event: game.saveManager.saveState.getEvents()){
            if (event.getDescription() == null) continue;
            if (event.getDescription().equals("buy.leek.factory.tycoon.starterpack")){
                starter_allowed=false;
                break;
            }
        }
        // The starter pack needs a price other than "-" and no earlier purchase, the same rule as
        // no-ads.
        if (!game.purchases.getPrice(ProductId.STARTER_PACK).equals("-") && starter_allowed){
            starterPackButton.r0(k0.i.enabled);
            starterPackButton.f0(1, 1, 1, 1);
        }else{
            starterPackButton.r0(k0.i.disabled);
            starterPackButton.f0(1, 1, 1, 0.4f);
        }

        starterArrow.Z();
        if (game.saveManager.saveState.isHas_starter_pack()) {
            panel.x0(starterArrow);
            starterArrow.p0(100, 100);
            starterArrow.l0(starterPackButton.J() + starterPackButton.I()/2-starterArrow.I()/2, starterPackButton.L() + starterPackButton.y()/2 - starterArrow.y()/2);
        }

        noAdsArrow.Z();
        if (game.saveManager.saveState.isHas_no_ads()) {
            panel.x0(noAdsArrow);
            noAdsArrow.p0(100, 100);
            noAdsArrow.l0(noAdsButton.J() + noAdsButton.I()/2-noAdsArrow.I()/2, noAdsButton.L() + starterPackButton.y()/2 - noAdsArrow.y()/2);
        }

        layoutOptionalAds();

    }

    /**
     * Both buttons start as "-" and disabled. They change only when purchases are ready and
     * refresh runs; otherwise only the optional-ads block is laid out.
     */
    public void show() {
        shown = true;
        game.hudStage.L(screenRoot);
        game.sceneRefresher.resume();

        game.sceneRefresher.setProcessors(game.sceneRefresher.stageProcessor, game.sceneRefresher.hudProcessor);
        game.pendingCallbacks.b(this);
        noAdsButton.y1("-");
        noAdsButton.r0(k0.i.disabled);
        noAdsButton.f0(1, 1, 1, 0.4f);
        starterPackButton.y1("-");
        starterPackButton.r0(k0.i.disabled);
        starterPackButton.f0(1, 1, 1, 0.4f);
        if (game.purchases.isReady()){
            refresh();
        } else {
            layoutOptionalAds();
        }
    }

    /**
     * The two gears get equal amounts of opposite sign, 50 per unit of delta.
     */
    public void updateGears(float delta) {
        if (!shown) return;
        if (gearsVisible) {
            gearSmall.b0(delta * -50);
            gearLarge.b0(delta * 50);
        }
    }
}
