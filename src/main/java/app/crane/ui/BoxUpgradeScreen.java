package app.crane.ui;

import app.game.GameApp;
import com.welnovan.games.leek.factory.tycoon.base.Balance;
import hud.NumberFormatter;
import hud.PurchaseButton;
import hud.RowFactory;

public class BoxUpgradeScreen implements Screen {
    private m0.d background; private k0.e_2 panel; private m0.d backdrop; private m0.p_2 closeButton; private k0.e_2 rowContainer; private m0.j boxList; private GameApp game;
    private o0.a_2<BoxRow> rows;
    public BoxUpgradeScreen(GameApp game) {
        this.game = game;
    }

    /**
     * Runs on show and after every upgrade. It tears down the previous pass, then rebuilds every
     * row from the saved levels.
     */
    private void layoutRows() {
        rowContainer.n();
        for(int i = rows.b-1; i >= 0; i--){
            BoxRow row = rows.get(i);
            row.leftBox.Z(); row.rightBox.Z();  row.leftBackground.Z();  row.rightBackground.Z();
            if(row.leftIcon != null) row.leftIcon.release();
            if(row.rightIcon != null) row.rightIcon.release();
            row.pointer.Z(); row.priceLabel.Z();
        }
        // rows[i] pairs with productTypes[i]. rows was sized in build, so this assumes the type
        // count hasn't changed since.
        for (int i=0; i < game.balance.productTypes.length; i++) {
            Balance.ProductType type = game.balance.productTypes[i];
            Balance.ProductConfig product = game.balance.productConfigs.get(type); BoxRow row = rows.get(i);
            row.level = game.saveManager.saveState.getBox_levels()[game.balance.getProductIndex(product.productType)];
            row.box = product;
        }
        float y = 20f;
        // Layout rows
        float x2=panel.I()-100f;

        // Walks from the last row to the first while y grows from 20. Row 0 therefore sits at the
        // greatest y.
        for (int i=rows.b-1; i >= 0; i--) {

            BoxRow upgradeRow = rows.get(i);
            // Levels past the box's max level are shown as a multiplier badge
            int level1=upgradeRow.level+1, level2=upgradeRow.level+1+1;
            // With maxLevel 5 and level 5, level1 becomes 6 and is clamped to 5 with overflow 1,
            // giving a badge of 2. Level2 becomes 7 and is clamped to 5 with overflow 2, giving a
            // badge of 4.
            int level1Overflow=0, level2Overflow=0;
            if(level1 > upgradeRow.box.maxLevel){
                level1Overflow = level1-upgradeRow.box.maxLevel; level1=upgradeRow.box.maxLevel;
            }
            if(level2 > upgradeRow.box.maxLevel){
                level2Overflow = level2-upgradeRow.box.maxLevel; level2=upgradeRow.box.maxLevel;
            }
            // keyBuilder is shared, so it is cleared before each key. The key is assetPath, then
            // "_", then the clamped level.
            game.textBuilder.clear(); upgradeRow.leftBackground.A0(game.textureStore.r(game.textBuilder.append(upgradeRow.box.assetPath).append("_").append(level1).toString()));
            game.textBuilder.clear(); upgradeRow.rightBackground.A0(game.textureStore.r(game.textBuilder.append(upgradeRow.box.assetPath).append("_").append(level2).toString()));

            if(level1Overflow > 0)
                upgradeRow.leftIcon = RowFactory.createRow(NumberFormatter.format(Math.pow(2,level1Overflow),0), 4);
            if(level2Overflow > 0)
                upgradeRow.rightIcon = RowFactory.createRow(NumberFormatter.format(Math.pow(2,level2Overflow),0), 4);

            upgradeRow.leftBox.A0(game.textureStore.r("box/box")); upgradeRow.rightBox.A0(game.textureStore.r("box/box"));
            upgradeRow.leftBox.p0(170,170); upgradeRow.rightBox.p0(170,170);

            upgradeRow.leftBox.l0(0f,y);
            upgradeRow.rightBox.l0(x2-upgradeRow.rightBox.I(),y);

            // The per-level arrays are read at level minus 1. Since levels are clamped, the
            // highest index is maxLevel minus 1, so each array needs at least maxLevel entries.
            upgradeRow.leftBackground.p0(150f*upgradeRow.box.priceMultipliers[level1-1], 150f*upgradeRow.box.priceMultipliers[level1-1]);
            upgradeRow.rightBackground.p0(150f*upgradeRow.box.priceMultipliers[level2-1], 150f*upgradeRow.box.priceMultipliers[level2-1]);
            upgradeRow.leftBackground.l0(
                    upgradeRow.leftBox.J() + upgradeRow.leftBox.I()/2f - upgradeRow.leftBackground.I()/2f + upgradeRow.box.priceOffsets[level1-1],
                    upgradeRow.leftBox.L() + upgradeRow.leftBox.y()/2f - upgradeRow.leftBackground.y()/2f + upgradeRow.box.incomeOffsets[level1-1]);
            upgradeRow.rightBackground.l0(
                    upgradeRow.rightBox.J() + upgradeRow.rightBox.I()/2f - upgradeRow.rightBackground.I()/2f + upgradeRow.box.priceOffsets[level2-1],
                    upgradeRow.rightBox.L() + upgradeRow.rightBox.y()/2f - upgradeRow.rightBackground.y()/2f + upgradeRow.box.incomeOffsets[level2-1]);

            upgradeRow.pointer.l0((x2/2f) - upgradeRow.pointer.I()/2f, y-20f);

            upgradeRow.upgradeButton.y1(game.strings.get("upgrade")); upgradeRow.upgradeButton.T0();
            upgradeRow.upgradeButton.p0(300,120);
            upgradeRow.upgradeButton.l0((x2/2f) - upgradeRow.upgradeButton.I()/2f, upgradeRow.leftBox.L() + upgradeRow.leftBox.y()/2f - upgradeRow.upgradeButton.y()/2f);
            upgradeRow.upgradeButton.w1().e(51);
            game.textBuilder.clear();
            game.textBuilder.append("box_").append(upgradeRow.box.productType.toString());
            // The button is configured with the product's current value under the key "box_" plus
            // the product type.
            upgradeRow.upgradeButton.configure(game.balance.getProductValue(upgradeRow.box.productType), 2, game.textBuilder.toString());

            // An icon only exists for a side whose level was clamped. The same overflow check
            // guards both its placement and its addition below.
            if(level1Overflow > 0) upgradeRow.leftIcon.l0(upgradeRow.leftBox.J() + upgradeRow.leftBox.I() - upgradeRow.leftIcon.I() -8f, upgradeRow.leftBox.L() + 18f);
            if(level2Overflow > 0) upgradeRow.rightIcon.l0(upgradeRow.rightBox.J() + upgradeRow.rightBox.I() - upgradeRow.rightIcon.I() -8f, upgradeRow.rightBox.L() + 18f);

            upgradeRow.priceLabel.z0(); upgradeRow.priceLabel.l0((x2/2f) - upgradeRow.priceLabel.I()/2f - 10f, upgradeRow.pointer.L() + upgradeRow.pointer.y()/2f - upgradeRow.priceLabel.y()/2f + 8f - 7f);

            rowContainer.x0(upgradeRow.leftBox); rowContainer.x0(upgradeRow.rightBox);
            rowContainer.x0(upgradeRow.leftBackground); rowContainer.x0(upgradeRow.rightBackground);
            rowContainer.x0(upgradeRow.pointer);
            rowContainer.x0(upgradeRow.upgradeButton);
            rowContainer.x0(upgradeRow.priceLabel);
            if(level1Overflow>0) rowContainer.x0(upgradeRow.leftIcon);
            if(level2Overflow>0) rowContainer.x0(upgradeRow.rightIcon);
            // Every row except the final one (index 0) advances by a fixed step: 210 on WebGL, 225
            // otherwise.
            if(i > 0){
                y += game.isWebGl() ? 210f : 225f;
            } else {
                y += upgradeRow.leftBox.y();
            }
        }
        rowContainer.p0(x2, y);
        // The list never exceeds 692 on WebGL or 1200 otherwise, even when the stacked rows are
        // taller.
        if(game.isWebGl()){
            boxList.p0(x2, Math.min(692f,y) );
        } else {
            boxList.p0(x2, Math.min(1200f,y));
        }

        boxList.l0(panel.I()/2f - boxList.I()/2f, 50f);
        panel.x0(boxList);

    }

    @Override
    public void close(){
        background.Z(); panel.Z();
        game.sceneRefresher.pause();
        game.pendingCallbacks.o(this, true);
        game.sounds.play("tap1", true, 0f);
        visible=false;
        for(BoxRow row : rows){
            game.updatables.o(row.upgradeButton, true);
        }
    }

    public void build(){
        background = new m0.d(game.textureStore.r("mixed/trans_pixel_half")); background.p0(game.worldWidth,game.worldHeight);
        panel = new k0.e_2();
        float panelHeight = game.isWebGl() ? 1026f : 1536f;
        panel.p0(864f, panelHeight);
        panel.l0(game.viewportCenterX-432f, game.viewportCenterY-panelHeight/2f);
        backdrop = new m0.d(game.popupBackground);  backdrop.p0(panel.I(), panel.y());  panel.x0(backdrop);
        closeButton = new m0.p_2("", game.closeButtonStyle); closeButton.p0(125,125); panel.x0(closeButton);
        closeButton.l0(panel.I() - closeButton.I() - 30f, panel.y() - closeButton.y() - 30f);
        closeButton.l(new n0.d(){ @Override public void l(k0.f_2 event, float x, float y) { close(); game.rendererA.trigger(0); super.l(event, x, y); }});

        m0.g_2 l = new m0.g_2(game.strings.get("ui_boxes_upgrade"), game.labelStyleLarge); l.E0(1); l.z0();
        l.l0(panel.I()/2f-l.I()/2f, panel.y()-50f-l.y()-20f-17f+5f);
        panel.x0(l); l.r0(k0.i.disabled);
        rowContainer = new k0.e_2();
        m0.j.d style = new m0.j.d();
        boxList = new m0.j(rowContainer,style); boxList.w1(true,false);
        m0.d listBg = new m0.d(game.panelTexture);  listBg.p0(804f, panelHeight-300f);
        listBg.l0(panel.I()/2f - listBg.I()/2f, 32f); panel.x0(listBg);

        // One row is created per product type. layoutRows fills in their data on each pass.
        rows= new o0.a_2<BoxRow>();
        for (int i = 0; i < game.balance.productTypes.length; i++) {
            rows.b(new BoxRow());
        }
    }

    private class BoxRow {
        Balance.ProductConfig box; int level;
        m0.d leftBackground, rightBackground, pointer, leftBox, rightBox;
        RowFactory.CachedRow leftIcon, rightIcon; m0.g_2 priceLabel; PurchaseButton upgradeButton;
        public BoxRow(){
            leftBackground = new m0.d(); rightBackground = new m0.d(); pointer = new m0.d();
            leftBox = new m0.d(); rightBox = new m0.d();
            pointer.A0(game.textureStore.r("hud/pointer")); pointer.p0(150,40);
            priceLabel = new m0.g_2("x2", game.labelSmall);
            upgradeButton = new PurchaseButton(game,"", game.buttonStyleGreen, true);
            upgradeButton.l(new n0.d(){
                @Override
                public void l(k0.f_2 event, float x, float y) {
                    // The level rises only after the spend succeeds. The profile is saved after
                    // the derived values are refreshed.
                    if (game.wallet.canAfford(game.balance.getProductValue(box.productType))) {
                        game.saveManager.saveState.getBox_levels()[game.balance.getProductIndex(box.productType)]++;
                        layoutRows(); upgradeButton.fadeReady=true;
                        game.balance.refreshDerivedValues();
                        game.saveManager.save(false);
                        game.rendererA.trigger(0);
                        game.sounds.play("buy",true,0f);
                    } else {
                        // When the spend fails, the ads state offers a rewarded ad; otherwise the
                        // player gets a long vibration.
                        if(upgradeButton.isAdsState()) {
                            game.ads.showRewarded(new Runnable() {
                                @Override
                                public void run() {
                                    // Adds the button price to the all-time total inside a tracker
                                    // begin/end pair. The rest repeats the paid path and must stay
                                    // in step with it.
                                    game.transaction.begin();
                                    game.saveManager.saveState.setAccount_all_time_wab(game.saveManager.saveState.getAccount_all_time_wab() + upgradeButton.price);
                                    game.transaction.end();

                                    game.saveManager.saveState.getBox_levels()[game.balance.getProductIndex(box.productType)]++;
                                    layoutRows(); upgradeButton.fadeReady=true;
                                    game.balance.refreshDerivedValues();
                                    game.saveManager.save(false);
                                    game.rendererA.trigger(0);
                                    game.sounds.play("buy",true,0f);

                                    game.ads.logEvent("upgrade_box");


                                }
                            });
                        }else {
                            game.rendererA.trigger(1);
                        }
                    }
                    super.l(event, x, y);
                }
            });
        }
    }

    /**
     * Rows are laid out before their buttons are registered. close reverses each of these steps.
     */
    public void show(){
        game.hudStage.L(background); game.hudStage.L(panel);
        layoutRows();

        for(BoxRow row : rows){
            game.updatables.b(row.upgradeButton);
        }

        game.sceneRefresher.resume();
        game.sceneRefresher.setProcessors(game.sceneRefresher.stageProcessor, game.sceneRefresher.hudProcessor);
        game.pendingCallbacks.b(this);
        visible=true;
    }

    public boolean visible;
}
