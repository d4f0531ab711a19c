/*
 * Shows a prestige popup with two tabbed pages, prestige and upgrades, over a dimmed screen. The
 * pages are two separately built 864 by 1536 panels, and only one is on hudStage at a time.
 * Switching tabs moves the shared tab buttons and highlight into the panel being shown, because an
 * actor can have just one parent. Opening the upgrades page rebuilds the leekcoin balance row and
 * restacks the five UpgradeEntry rows inside a vertical ScrollPane. Each entry's onPurchase calls
 * refreshLeekcoins to redraw the balance. show() opens on the prestige tab, and close() removes
 * the overlay and both panels and restores input.
 */
package app.crane.ui;

import app.game.GameApp;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import hud.RowFactory;

public class PrestigeScreen implements Screen
{
    private GameApp game;
    /**
     * Set true in show() and false in close().
     */
    private boolean isShown;
    /**
     * Used to derive the upgrade row width in create(): 864 - 110 + 40 = 794.
     */
    private float rightMargin = 110f;

    private Image prestigeBackground;
    private Group prestigePanel;
    private TextButton prestigeCloseButton;

    private Image upgradesBackground;
    private Group upgradesPanel;
    private TextButton upgradesCloseButton;

    private Image tabHighlight;
    private TextButton prestigeTab;
    private TextButton upgradesTab;

    /**
     * The balance panel: a background, a caption label and a coin row that is rebuilt on each
     * refresh. It is null until the first refreshLeekcoins call.
     */
    private Image leekPanelBackground;
    private Label leekcoinLabel;
    private RowFactory.CachedRow coinIcon;
    private Group leekPanel;

    private Image dimOverlay;

    /**
     * upgradeList is the scrolled content of upgradeScroll. Rows are listed in upgrades in the
     * order they were created, and layoutUpgrades stacks them so the first one ends up at the top.
     */
    private Group upgradeList;
    private ScrollPane upgradeScroll;
    private Array<UpgradeEntry> upgrades;

    /**
     * Only the upgrades array is created here; every actor is built in create(), which must run
     * before show().
     */
    public PrestigeScreen(GameApp game)
    {
        this.game = game;
        upgrades = new Array<>();
    }

    /**
     * Rebuilds the balance row and resizes leekPanel to fit it. It sets only the panel's x; the y
     * set earlier by layoutUpgrades is kept, so a purchase refresh stays in place vertically.
     */
    private void refreshLeekcoins()
    {
        leekcoinLabel.setText(game.strings.get("available"));
        leekcoinLabel.pack();

        // The previous row is detached and passed to release() before being replaced, so repeated
        // refreshes do not stack coin rows in the panel.
        if (coinIcon != null)
        {
            coinIcon.remove();
            coinIcon.release();
            coinIcon = null;
        }
        coinIcon = RowFactory.createSimpleRow(null, game.saveManager.saveState.getLeekcoin());

        float panelGap = 5f;
        float panelMargin = 15f;
        // Margins, caption, gap and coin row laid out left to right. For example, a 200-wide label
        // and a 100-wide row give 15 + 200 + 5 + 100 + 15 = 335.
        float panelWidth = panelMargin + leekcoinLabel.getWidth() + panelGap + coinIcon.getWidth() + panelMargin;
        float panelHeight = 80;
        leekPanel.setSize(panelWidth, panelHeight);
        leekPanelBackground.setSize(panelWidth, panelHeight);
        leekPanel.addActor(leekPanelBackground);

        leekPanel.addActor(leekcoinLabel);
        leekPanel.addActor(coinIcon);

        leekcoinLabel.setPosition(panelMargin, leekPanel.getHeight() / 2f - leekcoinLabel.getHeight() / 2f);

        // Vertically centred, then raised 2 units.
        float coinIconY = leekPanel.getHeight() / 2f - coinIcon.getHeight() / 2f + 2f;
        coinIcon.setPosition(leekcoinLabel.getX() + leekcoinLabel.getWidth() + panelGap, coinIconY);

        upgradesPanel.addActor(leekPanel);
        leekPanel.setX(upgradesPanel.getWidth() / 2f - leekPanel.getWidth() / 2f);
    }

    /**
     * The active tab is made untouchable and half transparent, and the other tab is re-enabled.
     */
    private void showPrestigeTab()
    {
        prestigeTab.setTouchable(Touchable.disabled);
        upgradesTab.setTouchable(Touchable.enabled);

        prestigeTab.setColor(1f, 1f, 1f, 0.5f);
        upgradesTab.setColor(1f, 1f, 1f, 1f);

        // The tabs and highlight are removed and re-added so they move into whichever panel is
        // being shown. They sit at y = -130, just below that panel's bottom edge.
        tabHighlight.remove();
        prestigePanel.addActor(tabHighlight);

        prestigeTab.remove();
        prestigePanel.addActor(prestigeTab);
        upgradesTab.remove();
        prestigePanel.addActor(upgradesTab);

        upgradesPanel.remove();
        // Added after dimOverlay, so the panel draws and receives touches above the dim layer.
        game.hudStage.addActor(prestigePanel);
    }

    private void showUpgradesTab()
    {
        prestigeTab.setTouchable(Touchable.enabled);
        upgradesTab.setTouchable(Touchable.disabled);

        prestigeTab.setColor(1f, 1f, 1f, 1f);
        upgradesTab.setColor(1f, 1f, 1f, 0.5f);

        tabHighlight.remove();
        upgradesPanel.addActor(tabHighlight);

        prestigeTab.remove();
        upgradesPanel.addActor(prestigeTab);
        upgradesTab.remove();
        upgradesPanel.addActor(upgradesTab);

        prestigePanel.remove();
        game.hudStage.addActor(upgradesPanel);

        // The list is rebuilt on every switch to this tab, so the balance and each entry's
        // refresh() reflect the current state.
        layoutUpgrades();
    }

    /**
     * Puts leekPanel's top at y = 1320 and fills the space below it, down to y = 46, with the
     * scroll pane. With an 80-high leekPanel, listHeight = 1320 - 80 - 30 - 46 = 1164, so the
     * scroll pane's top at 46 + 1164 = 1210 sits 30 below the panel's bottom edge at 1240.
     */
    private void layoutUpgrades()
    {
        refreshLeekcoins();

        leekPanel.setPosition(
                upgradesPanel.getWidth() / 2f - leekPanel.getWidth() / 2f,
                1320f - leekPanel.getHeight());

        float listHeight = 1320f - leekPanel.getHeight() - 30f - 46f;

        float listPaddingTop = 30f;
        float y = 0f;

        // Cleared first so that re-entering the tab does not add the entries twice.
        upgradeList.clear();
        // Walks backwards so the last entry sits at y = 0 and the first at the top. With five
        // 200-high entries, y becomes 0, 230, 460, 690 and 920, for a total height of 1000 + 4 *
        // 30 = 1120.
        for (int i = upgrades.size - 1; i >= 0; i--)
        {
            UpgradeEntry entry = upgrades.get(i);
            entry.refresh();
            upgradeList.addActor(entry);
            entry.setPosition(0f, y);
            y += entry.getHeight();
            if (i > 0)
            {
                y += listPaddingTop;
            }
        }
        // Takes its width from entry 0, so upgrades must not be empty here; create() adds five
        // entries.
        upgradeList.setSize(upgrades.get(0).getWidth(), y);

        upgradeScroll.setSize(upgrades.get(0).getWidth(), listHeight);
        // Centred horizontally. With 794-wide entries, x = 432 - 397 = 35.
        upgradeScroll.setPosition(
                upgradesPanel.getWidth() / 2f - upgradeScroll.getWidth() / 2f,
                46f);

        upgradesPanel.addActor(upgradeScroll);
    }

    /**
     * Removes both panels whatever tab is active, since removing an actor that is not on the stage
     * has no effect.
     */
    @Override
    public void close()
    {
        dimOverlay.remove();
        prestigePanel.remove();
        upgradesPanel.remove();

        game.inputRouter.restoreProcessors();
        game.openScreens.removeValue(this, true);

        game.sounds.play("tap1", true, 0);

        isShown = false;
    }

    /**
     * Builds both panels, the tabs, the titles and the five upgrade entries once.
     */
    public void create()
    {
        dimOverlay = new Image(game.textureStore.getDrawable("mixed/trans_pixel_half"));
        dimOverlay.setSize(game.worldWidth, game.worldHeight);

        prestigePanel = new Group();
        prestigePanel.setSize(864, 1536);
        // Centres the panel: 432 and 768 are half of 864 and 1536.
        prestigePanel.setPosition(game.viewportCenterX - 432f, game.viewportCenterY - 768f);

        prestigeBackground = new Image(game.popupBackground);
        prestigeBackground.setSize(prestigePanel.getWidth(), prestigePanel.getHeight());
        prestigePanel.addActor(prestigeBackground);

        prestigeCloseButton = new TextButton("", game.closeButtonStyle);
        prestigeCloseButton.setSize(125f, 125f);
        prestigePanel.addActor(prestigeCloseButton);
        prestigeCloseButton.setPosition(
                prestigePanel.getWidth() - prestigeCloseButton.getWidth() - 30f,
                prestigePanel.getHeight() - prestigeCloseButton.getHeight() - 30f);
        prestigeCloseButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                close();
                game.haptics.trigger(0);
                super.clicked(event, x, y);
            }
        });

        upgradesPanel = new Group();
        upgradesPanel.setSize(864, 1536);
        upgradesPanel.setPosition(game.viewportCenterX - 432f, game.viewportCenterY - 768f);

        upgradesBackground = new Image(game.popupBackground);
        upgradesBackground.setSize(upgradesPanel.getWidth(), upgradesPanel.getHeight());
        upgradesPanel.addActor(upgradesBackground);

        upgradesCloseButton = new TextButton("", game.closeButtonStyle);
        upgradesCloseButton.setSize(125f, 125f);
        upgradesPanel.addActor(upgradesCloseButton);
        upgradesCloseButton.setPosition(
                upgradesPanel.getWidth() - upgradesCloseButton.getWidth() - 30f,
                upgradesPanel.getHeight() - upgradesCloseButton.getHeight() - 30f);
        upgradesCloseButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                close();
                game.haptics.trigger(0);
                super.clicked(event, x, y);
            }
        });

        prestigeTab = new TextButton("1", game.buttonStyleGreen);
        prestigeTab.setSize(250f, 130f);
        upgradesTab = new TextButton("2", game.buttonStyleGreen);
        upgradesTab.setSize(250f, 130f);

        // The upgrades tab is flush with the panel's right edge at x = 864 - 250 = 614, and the
        // prestige tab sits 10 to its left at 354. Both hang 130 below the panel.
        upgradesTab.setPosition(prestigePanel.getWidth() - upgradesTab.getWidth(), 0f - upgradesTab.getHeight());
        prestigeTab.setPosition(upgradesTab.getX() - 10f - prestigeTab.getWidth(), upgradesTab.getY());

        prestigeTab.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                showPrestigeTab();
                super.clicked(event, x, y);
            }
        });

        upgradesTab.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                showUpgradesTab();
                super.clicked(event, x, y);
            }
        });

        //the default selection is prestige
        tabHighlight = new Image(game.popupBackground);
        // Spans both tabs and the 10-unit gap: 250 + 10 + 250 = 510 wide, starting at the prestige
        // tab's x.
        tabHighlight.setSize(prestigeTab.getWidth() + 10f + upgradesTab.getWidth(), prestigeTab.getHeight());
        tabHighlight.setPosition(prestigeTab.getX(), prestigeTab.getY());

        Label title = new Label(game.strings.get("prestige"), game.labelExtraLarge);
        title.setAlignment(1);
        prestigePanel.addActor(title);
        // Centred, with its top 65 units (50 + 5 + 10) below the panel's top edge.
        title.setPosition(
                prestigePanel.getWidth() / 2 - title.getWidth() / 2, prestigePanel.getHeight() - title.getHeight() - 50f - 5f - 10f);

        Actor doPrestige = new TextButton("Prestige", game.buttonStyleGreen);
        doPrestige.setSize(350f, 120f);
        prestigePanel.addActor(doPrestige);
        // Centred: 432 - 175 = 257, with its bottom 300 above the panel's bottom edge.
        doPrestige.setPosition(prestigePanel.getWidth() / 2f - doPrestige.getWidth() / 2f, 300f);
        doPrestige.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
            }
        });

        leekPanel = new Group();
        leekPanelBackground = new Image(game.innerPanelDrawable);
        leekcoinLabel = new Label("", game.labelStyle);
        // Left null so the first refreshLeekcoins call skips the remove-and-release step.
        coinIcon = null;

        Label title2 = new Label(game.strings.get("upgrades"), game.labelExtraLarge);
        title2.setAlignment(1);
        upgradesPanel.addActor(title2);
        title2.setPosition(
                upgradesPanel.getWidth() / 2f - title2.getWidth() / 2f, upgradesPanel.getHeight() - title2.getHeight() - 50f - 5f - 10f);

        //here the actual upgrades come ...
        float upgradeWidth = upgradesPanel.getWidth() - rightMargin + 40f;

        // The five entries below differ only in their string keys. Each returns fixed values and,
        // on purchase, gives feedback and redraws the balance without restacking the list.
        UpgradeEntry upgrade = new UpgradeEntry(game)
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
                game.haptics.trigger(0);
                game.sounds.play("buy", true, 0);
                refreshLeekcoins();
            }
        };
        upgrade.build(
                upgradeWidth,
                game.strings.get("prestige_upgrade_leek_production_head"),
                game.strings.get("prestige_upgrade_leek_production_desc"),
                game.strings.get("upgrade"));
        upgrades.add(upgrade);

        UpgradeEntry upgrade2 = new UpgradeEntry(game)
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
                game.haptics.trigger(0);
                game.sounds.play("buy", true, 0);
                refreshLeekcoins();
            }
        };
        upgrade2.build(
                upgradeWidth,
                game.strings.get("prestige_upgrade_leek_compressor_head"),
                game.strings.get("prestige_upgrade_leek_compressor_desc"),
                game.strings.get("upgrade"));
        upgrades.add(upgrade2);

        UpgradeEntry upgrade3 = new UpgradeEntry(game)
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
                game.haptics.trigger(0);
                game.sounds.play("buy", true, 0);
                refreshLeekcoins();
            }
        };
        upgrade3.build(
                upgradeWidth,
                game.strings.get("prestige_upgrade_factory_production_head"),
                game.strings.get("prestige_upgrade_factory_production_desc"),
                game.strings.get("upgrade"));
        upgrades.add(upgrade3);

        UpgradeEntry upgrade4 = new UpgradeEntry(game)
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
                game.haptics.trigger(0);
                game.sounds.play("buy", true, 0);
                refreshLeekcoins();
            }
        };
        upgrade4.build(
                upgradeWidth,
                game.strings.get("prestige_upgrade_product_refining_head"),
                game.strings.get("prestige_upgrade_product_refining_desc"),
                game.strings.get("upgrade"));
        upgrades.add(upgrade4);

        UpgradeEntry upgrade5 = new UpgradeEntry(game)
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
                game.haptics.trigger(0);
                game.sounds.play("buy", true, 0);
                refreshLeekcoins();
            }
        };
        upgrade5.build(
                upgradeWidth,
                game.strings.get("prestige_upgrade_happy_customers_head"),
                game.strings.get("prestige_upgrade_happy_customers_desc"),
                game.strings.get("upgrade"));
        upgrades.add(upgrade5);

        // The pane gets a default, empty style. Horizontal scrolling is disabled and vertical
        // scrolling is left on.
        upgradeList = new Group();
        ScrollPane.ScrollPaneStyle upgradeScrollStyle = new ScrollPane.ScrollPaneStyle();
        upgradeScroll = new ScrollPane(upgradeList, upgradeScrollStyle);
        upgradeScroll.setScrollingDisabled(true, false);

    }

    public void show()
    {
        // The dim overlay is added before either panel, so it sits underneath whichever panel
        // showPrestigeTab adds.
        game.hudStage.addActor(dimOverlay);
        isShown = true;

        game.inputRouter.saveProcessors();
        game.inputRouter.setProcessors(game.inputRouter.backKey, game.inputRouter.hudStage);

        game.openScreens.add(this);

        // Called on every show, so reopening the popup always starts on the prestige tab.
        showPrestigeTab();
    }
}
