package app.crane.ui;

import app.game.GameApp;
import hud.RowFactory;
import m0.p_2;
import o0.a_2;

/**
 * Overlay with two panels, prestige and upgrades, that share the same size and place and take
 * turns on hudStage. The tab buttons and tabHighlight are one set of actors that is moved into
 * whichever panel is shown.
 */
public class PrestigeScreen implements Screen
{
    private GameApp game;
    private boolean isShown;
    private float rightMargin = 110f;

    private m0.d prestigeBackground;
    private k0.e_2 prestigePanel;
    private p_2 prestigeCloseButton;

    private m0.d upgradesBackground;
    private k0.e_2 upgradesPanel;
    private p_2 upgradesCloseButton;

    private m0.d tabHighlight;
    private p_2 prestigeTab;
    private p_2 upgradesTab;

    private m0.d leekPanelBackground;
    private m0.g_2 leekcoinLabel;
    private RowFactory.CachedRow coinIcon;
    private k0.e_2 leekPanel;

    private m0.d dimOverlay;

    private k0.e_2 upgradeList;
    private m0.j upgradeScroll;
    private a_2<UpgradeDialog> upgrades;

    public PrestigeScreen(GameApp game)
    {
        this.game = game;
        upgrades = new a_2<>();
    }

    /**
     * Rebuilds the coin row from the current leekcoin count and resizes leekPanel to fit the label
     * and the row. Every purchase calls this, so it must handle an existing coinIcon. create()
     * must have set leekPanel, leekcoinLabel and upgradesPanel.
     */
    private void refreshLeekcoins()
    {
        String str = game.strings.get("available");
        leekcoinLabel.H0(str);
        leekcoinLabel.z0();

        // Null on the first call after create(); after that, the previous row is removed before a
        // new one is made.
        if (coinIcon != null)
        {
            coinIcon.Z();
            coinIcon.release();
            coinIcon = null;
        }
        coinIcon = RowFactory.createSimpleRow(null, game.saveManager.saveState.getLeekcoin());

        float panelGap = 5f;
        float panelMargin = 15f;
        // The width is 15 + label + 5 + row + 15. A 200-wide label and a 100-wide row give 335.
        float panelWidth = panelMargin + leekcoinLabel.I() + panelGap + coinIcon.I() + panelMargin;
        float panelHeight = 80;
        leekPanel.p0(panelWidth, panelHeight);
        leekPanelBackground.p0(panelWidth, panelHeight);
        leekPanel.x0(leekPanelBackground);

        leekPanel.x0(leekcoinLabel);
        leekPanel.x0(coinIcon);

        leekcoinLabel.l0(panelMargin, leekPanel.y() / 2f - leekcoinLabel.y() / 2f);

        // The row sits 2 higher than a plain vertical centre.
        float coinIconY = leekPanel.y() / 2f - coinIcon.y() / 2f + 2f;
        coinIcon.l0(leekcoinLabel.J() + leekcoinLabel.I() + panelGap, coinIconY);

        upgradesPanel.x0(leekPanel);
        // Only x is set here; layoutUpgrades sets both coordinates after calling this method.
        leekPanel.t0(upgradesPanel.I() / 2f - leekPanel.I() / 2f);
    }

    /**
     * The tab being shown is made untouchable and half transparent, and the other tab is restored.
     * tabHighlight is added before the tabs, so the tabs follow it in the panel's child order. The
     * other panel is removed before this one goes on the stage.
     */
    private void showPrestigeTab()
    {
        prestigeTab.r0(k0.i.disabled);
        upgradesTab.r0(k0.i.enabled);

        prestigeTab.f0(1f, 1f, 1f, 0.5f);
        upgradesTab.f0(1f, 1f, 1f, 1f);

        tabHighlight.Z();
        prestigePanel.x0(tabHighlight);

        prestigeTab.Z();
        prestigePanel.x0(prestigeTab);
        upgradesTab.Z();
        prestigePanel.x0(upgradesTab);

        upgradesPanel.Z();
        game.hudStage.L(prestigePanel);
    }

    /**
     * Same as showPrestigeTab for the other panel. The list is then laid out again so each entry's
     * refresh() and the coin count are current.
     */
    private void showUpgradesTab()
    {
        prestigeTab.r0(k0.i.enabled);
        upgradesTab.r0(k0.i.disabled);

        prestigeTab.f0(1f, 1f, 1f, 1f);
        upgradesTab.f0(1f, 1f, 1f, 0.5f);

        tabHighlight.Z();
        upgradesPanel.x0(tabHighlight);

        prestigeTab.Z();
        upgradesPanel.x0(prestigeTab);
        upgradesTab.Z();
        upgradesPanel.x0(upgradesTab);

        prestigePanel.Z();
        game.hudStage.L(upgradesPanel);

        layoutUpgrades();
    }

    private void layoutUpgrades()
    {
        // Must run first, because the leekPanel height used below comes from it.
        refreshLeekcoins();

        leekPanel.l0(
                upgradesPanel.I() / 2f - leekPanel.I() / 2f,
                1320f - leekPanel.y());

        // With an 80-high leekPanel placed at 1320 - 80 = 1240, the list height is 1320 - 80 - 30
        // - 46 = 1164. Placed at 46, its top reaches 1210, which is 30 below leekPanel.
        float listHeight = 1320f - leekPanel.y() - 30f - 46f;

        float listPaddingTop = 30f;
        float y = 0f;

        upgradeList.n();
        // Walks from the last entry to the first while y grows, so the first entry gets the
        // highest y. Padding goes only between entries: five entries get four gaps of 30.
        for (int i = upgrades.b - 1; i >= 0; i--)
        {
            UpgradeDialog dialog = upgrades.get(i);
            dialog.refresh();
            upgradeList.x0(dialog);
            dialog.l0(0f, y);
            y += dialog.y();
            if (i > 0)
            {
                y += listPaddingTop;
            }
        }
        // The width comes from the first entry; every entry is built with the same upgradeWidth.
        upgradeList.p0(upgrades.get(0).I(), y);

        upgradeScroll.p0(upgrades.get(0).I(), listHeight);
        upgradeScroll.l0(
                upgradesPanel.I() / 2f - upgradeScroll.I() / 2f,
                46f);

        // Added again on every layout call, like leekPanel in refreshLeekcoins.
        upgradesPanel.x0(upgradeScroll);
    }

    @Override
    public void close()
    {
        // Both panels are removed because either one can be up when close runs.
        dimOverlay.Z();
        prestigePanel.Z();
        upgradesPanel.Z();

        game.sceneRefresher.pause();
        game.pendingCallbacks.o(this, true);

        game.sounds.play("tap1", true, 0);

        isShown = false;
    }

    public void create()
    {
        dimOverlay = new m0.d(game.textureStore.r("mixed/trans_pixel_half"));
        dimOverlay.p0(game.worldWidth, game.worldHeight);

        prestigePanel = new k0.e_2();
        // 864 by 1536, placed at the viewport centre minus half its size: 432 and 768.
        prestigePanel.p0(864, 1536);
        prestigePanel.l0(game.viewportCenterX - 432f, game.viewportCenterY - 768f);

        prestigeBackground = new m0.d(game.popupBackground);
        prestigeBackground.p0(prestigePanel.I(), prestigePanel.y());
        prestigePanel.x0(prestigeBackground);

        prestigeCloseButton = new p_2("", game.closeButtonStyle);
        prestigeCloseButton.p0(125f, 125f);
        prestigePanel.x0(prestigeCloseButton);
        prestigeCloseButton.l0(
                prestigePanel.I() - prestigeCloseButton.I() - 30f,
                prestigePanel.y() - prestigeCloseButton.y() - 30f);
        prestigeCloseButton.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                close();
                game.rendererA.trigger(0);
                super.clicked(event, x, y);
            }
        });

        upgradesPanel = new k0.e_2();
        upgradesPanel.p0(864, 1536);
        upgradesPanel.l0(game.viewportCenterX - 432f, game.viewportCenterY - 768f);

        upgradesBackground = new m0.d(game.popupBackground);
        upgradesBackground.p0(upgradesPanel.I(), upgradesPanel.y());
        upgradesPanel.x0(upgradesBackground);

        upgradesCloseButton = new p_2("", game.closeButtonStyle);
        upgradesCloseButton.p0(125f, 125f);
        upgradesPanel.x0(upgradesCloseButton);
        upgradesCloseButton.l0(
                upgradesPanel.I() - upgradesCloseButton.I() - 30f,
                upgradesPanel.y() - upgradesCloseButton.y() - 30f);
        upgradesCloseButton.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                close();
                game.rendererA.trigger(0);
                super.clicked(event, x, y);
            }
        });

        prestigeTab = new p_2("1", game.buttonStyleGreen);
        prestigeTab.p0(250f, 130f);
        upgradesTab = new p_2("2", game.buttonStyleGreen);
        upgradesTab.p0(250f, 130f);

        // The tabs hang below the panel at y = -130. The upgrades tab x is 864 - 250 = 614, and
        // the prestige tab x is 614 - 10 - 250 = 354.
        upgradesTab.l0(prestigePanel.I() - upgradesTab.I(), 0f - upgradesTab.y());
        prestigeTab.l0(upgradesTab.J() - 10f - prestigeTab.I(), upgradesTab.L());

        prestigeTab.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                showPrestigeTab();
                super.clicked(event, x, y);
            }
        });

        upgradesTab.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                showUpgradesTab();
                super.clicked(event, x, y);
            }
        });

        //the default selection is prestige
        tabHighlight = new m0.d(game.popupBackground);
        // Covers both tabs and the gap between them: 250 + 10 + 250 = 510 wide from x 354, ending
        // at 864.
        tabHighlight.p0(prestigeTab.I() + 10f + upgradesTab.I(), prestigeTab.y());
        tabHighlight.l0(prestigeTab.J(), prestigeTab.L());

        m0.g_2 title = new m0.g_2(game.strings.get("prestige"), game.labelExtraLarge);
        title.E0(1);
        prestigePanel.x0(title);
        // The title's top sits 50 + 5 + 10 = 65 below the panel's top edge.
        title.l0(
                prestigePanel.I() / 2 - title.I() / 2, prestigePanel.y() - title.y() - 50f - 5f - 10f);

        k0.b_2 doPrestige = new p_2("Prestige", game.buttonStyleGreen);
        doPrestige.p0(350f, 120f);
        prestigePanel.x0(doPrestige);
        doPrestige.l0(prestigePanel.I() / 2f - doPrestige.I() / 2f, 300f);
        doPrestige.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                super.clicked(event, x, y);
            }
        });

        leekPanel = new k0.e_2();
        leekPanelBackground = new m0.d(game.innerPanelDrawable);
        leekcoinLabel = new m0.g_2("", game.labelStyle);
        // Stays null until the first call to refreshLeekcoins.
        coinIcon = null;

        m0.g_2 title2 = new m0.g_2(game.strings.get("upgrades"), game.labelExtraLarge);
        title2.E0(1);
        upgradesPanel.x0(title2);
        title2.l0(
                upgradesPanel.I() / 2f - title2.I() / 2f, upgradesPanel.y() - title2.y() - 50f - 5f - 10f);

        //here the actual upgrades come ...
        float upgradeWidth = upgradesPanel.I() - rightMargin + 40f;

        // Each entry is built 864 - 110 + 40 = 794 wide. All five return the same fixed values,
        // and each onPurchase calls refreshLeekcoins so the coin panel is rebuilt after the
        // purchase.
        UpgradeDialog upgrade = new UpgradeDialog(game)
        {
            @Override
            String getCurrentValue()
            {
                return "x1";
            }

            @Override
            String getNextValue()
            {
                return "x2";
            }

            @Override
            int getBoxLevel()
            {
                return 3;
            }

            @Override
            void onPurchase()
            {
                game.rendererA.trigger(0);
                game.sounds.play("buy", true, 0);
                refreshLeekcoins();
            }
        };
        upgrade.build(
                upgradeWidth,
                game.strings.get("prestige_upgrade_leek_production_head"),
                game.strings.get("prestige_upgrade_leek_production_desc"),
                game.strings.get("upgrade"));
        upgrades.b(upgrade);

        UpgradeDialog upgrade2 = new UpgradeDialog(game)
        {
            @Override
            String getCurrentValue()
            {
                return "x1";
            }

            @Override
            String getNextValue()
            {
                return "x2";
            }

            @Override
            int getBoxLevel()
            {
                return 3;
            }

            @Override
            void onPurchase()
            {
                game.rendererA.trigger(0);
                game.sounds.play("buy", true, 0);
                refreshLeekcoins();
            }
        };
        upgrade2.build(
                upgradeWidth,
                game.strings.get("prestige_upgrade_leek_compressor_head"),
                game.strings.get("prestige_upgrade_leek_compressor_desc"),
                game.strings.get("upgrade"));
        upgrades.b(upgrade2);

        UpgradeDialog upgrade3 = new UpgradeDialog(game)
        {
            @Override
            String getCurrentValue()
            {
                return "x1";
            }

            @Override
            String getNextValue()
            {
                return "x2";
            }

            @Override
            int getBoxLevel()
            {
                return 3;
            }

            @Override
            void onPurchase()
            {
                game.rendererA.trigger(0);
                game.sounds.play("buy", true, 0);
                refreshLeekcoins();
            }
        };
        upgrade3.build(
                upgradeWidth,
                game.strings.get("prestige_upgrade_factory_production_head"),
                game.strings.get("prestige_upgrade_factory_production_desc"),
                game.strings.get("upgrade"));
        upgrades.b(upgrade3);

        UpgradeDialog upgrade4 = new UpgradeDialog(game)
        {
            @Override
            String getCurrentValue()
            {
                return "x1";
            }

            @Override
            String getNextValue()
            {
                return "x2";
            }

            @Override
            int getBoxLevel()
            {
                return 3;
            }

            @Override
            void onPurchase()
            {
                game.rendererA.trigger(0);
                game.sounds.play("buy", true, 0);
                refreshLeekcoins();
            }
        };
        upgrade4.build(
                upgradeWidth,
                game.strings.get("prestige_upgrade_product_refining_head"),
                game.strings.get("prestige_upgrade_product_refining_desc"),
                game.strings.get("upgrade"));
        upgrades.b(upgrade4);

        UpgradeDialog upgrade5 = new UpgradeDialog(game)
        {
            @Override
            String getCurrentValue()
            {
                return "x1";
            }

            @Override
            String getNextValue()
            {
                return "x2";
            }

            @Override
            int getBoxLevel()
            {
                return 3;
            }

            @Override
            void onPurchase()
            {
                game.rendererA.trigger(0);
                game.sounds.play("buy", true, 0);
                refreshLeekcoins();
            }
        };
        upgrade5.build(
                upgradeWidth,
                game.strings.get("prestige_upgrade_happy_customers_head"),
                game.strings.get("prestige_upgrade_happy_customers_desc"),
                game.strings.get("upgrade"));
        upgrades.b(upgrade5);

        upgradeList = new k0.e_2();
        m0.j.d upgradeScrollStyle = new m0.j.d();
        upgradeScroll = new m0.j(upgradeList, upgradeScrollStyle);
        upgradeScroll.w1(true, false);

    }

    /**
     * The prestige tab is shown first on every show. create() must have run first.
     */
    public void show()
    {
        game.hudStage.L(dimOverlay);
        isShown = true;

        game.sceneRefresher.resume();
        game.sceneRefresher.setProcessors(game.sceneRefresher.stageProcessor, game.sceneRefresher.hudProcessor);

        game.pendingCallbacks.b(this);

        showPrestigeTab();
    }
}
