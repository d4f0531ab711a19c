/*
 * Tests that play production through GameHost. Leeks are tapped or grown onto the belt and sold at
 * its end, and the money buys belt upgrades, farms, factories, box levels and a crane. earn adds
 * money through the wallet and then taps away any tutorial overlay the new balance brings up.
 * Reflection helpers reach private actors such as farm images, levers and buttons so they can be
 * tapped. tapHud taps a popup text by parsing its bounds from the host's text dump. Most tests end
 * with a restart to check that what was bought comes back from the save.
 */
package com.welnovan.games.leek.factory.tycoon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.board.CraneManager;
import app.board.FactoryGrid;
import app.board.FactoryManager;
import app.crane.ui.TutorialOverlay;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import com.welnovan.games.leek.factory.tycoon.base.Balance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Production through the running game: belt, farms, factories, box upgrades and cranes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class ProductionTest {
    /**
     * JUnit makes a new ProductionTest for each test, so each test has its own host.
     */
    private final GameHost host = new GameHost();

    /** Taps the tutorial's steps away while one shows, as a player does. */
    private void passTutorial() {
        // The loop runs while the top of openScreens is a TutorialOverlay. It taps at y 300 and
        // waits one second per step, so any number of steps is passed, and nothing is tapped when
        // no overlay is on top.
        while (host.game().openScreens.size > 0 && host.game().openScreens.peek() instanceof TutorialOverlay) {
            host.tap(540, 300);
            host.run(1);
        }
    }

    /** Money as sales bring it in: Economy pays for sold leeks. */
    private void earn(double amount) {
        // The account checks treat this as adding amount: 3 + 4997 = 5000, and the 1000 belt
        // upgrade leaves 4000. The amount is also counted in storage[0], which is why 10000 is
        // subtracted later.
        host.game().wallet.sell(amount, Balance.ProductType.LAUCH);
        host.run(1);
        passTutorial();
    }

    /** A view's actor that shows no text (a farm image, a lever, a crane). */
    @SuppressWarnings("unchecked")
    private static <T> T actor(Object owner, String name) {
        // getDeclaredField looks only at the owner's own class, not its superclasses. A missing
        // field fails the test as an AssertionError.
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The farm's private farmImage actor is tapped the given number of times.
     */
    private void tapFarm(int index, int times) {
        for (int i = 0; i < times; i++)
            host.tap((Actor) actor(host.game().farmManager.farmViews.get(index), "farmImage"));
    }

    private int onBelt() {
        int count = 0;
        // Products on every belt tile are summed, giving what is still on the belt.
        for (FactoryGrid.Tile tile : host.game().factoryGrid.tiles)
            count += tile.products.size;
        return count;
    }

    /** Taps the first visible text of the HUD stage (popups) with this text. */
    private void tapHud(String text) {
        for (String line : host.lines())
            if (line.startsWith("hud") && line.contains("\"" + text + "\"")) {
                // The text after the last '[' loses its x, y and spaces and is split on '-' and
                // ','. For example, "[x100-200, y50-70]" gives 100, 200, 50, 70, and the tap lands
                // at the centre, 150, 60.
                String[] box = line.substring(line.lastIndexOf('[') + 1, line.length() - 1).replaceAll("[xy ]", "").split("[-,]");
                host.tap((Float.parseFloat(box[0]) + Float.parseFloat(box[1])) / 2, (Float.parseFloat(box[2]) + Float.parseFloat(box[3])) / 2);
                return;
            }
        // This is reached only when no hud line shows the text.
        throw new AssertionError("no popup shows \"" + text + "\"");
    }

    @Test
    public void tappedLeeksAreSoldAtTheBeltsEndAndTheBeltButtonsBuyTheirUpgrades() {
        host.newGame();
        // Tap level 0 gives half a leek per tap, and a box holds one leek (box level 0).
        tapFarm(0, 6);
        // Six taps at half a leek give three leeks, one box each.
        assertEquals(3, onBelt());
        // Thirty seconds carry the boxes to the end, where they are sold.
        host.run(30);
        assertEquals(0, onBelt());
        assertEquals(3 * host.game().balance.productConfigs.get(Balance.ProductType.LAUCH).baseCost, host.save().getAccount(), 1e-9);

        // With 3 in the account the belt speed upgrade is not bought: the level and the account
        // stay the same.
        host.tap("Belt speed +");
        assertEquals(0, host.save().getBelt_speed_level());
        assertEquals(3, host.save().getAccount(), 1e-9);
        Actor lever = actor(host.game().factoryGrid, "stopleekToggle");
        // Here the lever tap leaves stopleek false. After the factory purchase the same tap sets
        // it.
        host.tap(lever);
        assertFalse(host.save().isStopleek());

        // Belt speed costs 1000 (5000 → 4000), and level 1 sets beltSpeed to 215.
        earn(4997);
        host.tap("Belt speed +");
        assertEquals(4000, host.save().getAccount(), 1e-9);
        assertEquals(1, host.save().getBelt_speed_level());
        assertEquals(215, host.game().balance.beltSpeed, 1e-6);

        // The factory costs 10 (4000 → 3990). Grab speed costs 1000 (→ 2990), and level 1 divides
        // inputRate 0.25 by 1.075.
        host.tap("New factory");
        passTutorial();
        assertEquals(3990, host.save().getAccount(), 1e-9);
        host.tap("Grab speed +");
        assertEquals(2990, host.save().getAccount(), 1e-9);
        assertEquals(1, host.save().getInput_speed_level());
        assertEquals(0.25f / 1.075f, host.game().balance.inputRate, 1e-6);
        // Tap x2 is not bought here: the tap level stays 0 and the account stays 2990.
        host.tap("Tap x2");
        assertEquals(0, host.save().getTap_level());
        host.tap(lever);
        assertTrue(host.save().isStopleek());
        assertEquals(2990, host.save().getAccount(), 1e-9);
    }

    @Test
    public void boughtFarmsGrowTheBeltProduceAndSurviveARestart() {
        host.newGame();
        Actor buy = actor(host.game().farmManager.farmViews.get(2), "buyButton");
        // With no money, the buy tap leaves farm 2 inactive and three farms in the save.
        host.tap(buy);
        assertFalse(host.save().getFarms().get(2).isActive());
        assertEquals(3, host.save().getFarms().size);

        earn(100);
        int tiles = host.game().factoryGrid.tiles.size;
        // After earning 100, the farm costs 10 (→ 90). It becomes active, and a fourth farm entry
        // is added.
        host.tap(buy);
        assertEquals(90, host.save().getAccount(), 1e-9);
        assertTrue(host.save().getFarms().get(2).isActive());
        assertEquals(4, host.save().getFarms().size);
        // The new farm slot 3 is odd: one feeder cell joins the belt.
        assertEquals(tiles + 1, host.game().factoryGrid.tiles.size);
        // A second tap on the same button raises farm 2 to level 2 for computeHelperCost(2, 1).
        host.tap(buy);
        assertEquals(90 - host.game().balance.computeHelperCost(2, 1), host.save().getAccount(), 1e-9);
        assertEquals(2, host.save().getFarms().get(2).getLevel());

        // 0.2 leeks a second per level: the farm puts a box on the belt every 2.5 s.
        host.run(6);
        // In six seconds a box every 2.5 s makes two boxes, at 2.5 s and 5 s.
        assertEquals(2, onBelt());

        host.restart();
        host.run(5);
        assertEquals(4, host.save().getFarms().size);
        assertTrue(host.save().getFarms().get(2).isActive());
        assertEquals(2, host.save().getFarms().get(2).getLevel());
        assertEquals(tiles + 1, host.game().factoryGrid.tiles.size);
    }

    @Test
    public void factoriesTurnLeeksIntoSoupTheirScreenChangesThemAndTheySurviveARestart() {
        host.newGame();
        // Of the 10000 earned, the factory takes 10 (→ 9990).
        earn(10000);
        host.tap("New factory");
        passTutorial();
        assertEquals(9990, host.save().getAccount(), 1e-9);
        assertEquals(2, host.save().getFactories().size);
        // Index 0 is the factory just bought, and index 1 is the next one still for sale.
        FactoryManager.FactoryTile factory = host.game().factoryManager.factories.get(0);
        assertTrue(factory.factory.isActive());

        // 24 leeks onto the belt; what the factory takes comes out as a tenth as much soup.
        tapFarm(0, 24);
        tapFarm(1, 24);
        host.run(40);
        // Forty-eight taps at half a leek give 24 leeks. storage[0] includes the 10000 from earn,
        // so subtracting leaves the leeks sold at the belt's end, and the rest went into the
        // factory. For example, 14 sold leaves 10 taken, which makes 1 soup.
        double leeksSold = host.save().getStorage()[0] - 10000;
        // Soup is counted both where the factory still holds it and where it has been sold.
        double soup = factory.storage[1] + host.save().getStorage()[1];
        assertTrue(soup > 0);
        assertEquals((24 - leeksSold) / 10, soup, 1e-6);

        // The belt is empty and the factory holds less than a box: the account stands still.
        assertEquals(0, onBelt());
        // Tapping the factory's frame opens its screen, titled with its product.
        host.tap(factory.tileFrame);
        assertTrue(host.shows("Leek Soup"));
        double account = host.save().getAccount();
        double secondsPerUnit = factory.rate;
        // Level up costs getProductCost(1), reaches level 2 and halves the seconds per unit.
        host.tap("Level up");
        assertEquals(account - host.game().balance.getProductCost(1), host.save().getAccount(), 1e-9);
        assertEquals(2, factory.factory.getLevel());
        assertEquals(secondsPerUnit / 2, factory.rate, 1e-9);
        // After the Recipe tap the recipe is MONSTERLAUCH, and the right arrow then changes it to
        // LAUCHSUPPE.
        host.tap("Recipe");
        assertEquals(Balance.RecipeType.MONSTERLAUCH, factory.factory.getRecipeType());
        host.tap((Actor) actor(host.game().factoryScreen, "rightRecipeButton"));
        assertEquals(Balance.RecipeType.LAUCHSUPPE, factory.factory.getRecipeType());
        // The slider tap sets 0.5, and the rate is divided by it. secondsPerUnit / 2 / 0.5 returns
        // to the rate before the level up: for example, 4 → 2 → 4.
        host.tap((Actor) actor(host.game().factoryScreen, "slider"));
        assertEquals(0.5, factory.factory.getSlider_percent(), 0.01);
        assertEquals(secondsPerUnit / 2 / factory.factory.getSlider_percent(), factory.rate, 1e-6);
        // The toggle switches the factory off, and that setting must survive the restart.
        host.tap((Actor) actor(host.game().factoryScreen, "toggleButton"));
        assertFalse(factory.factory.isOn());
        host.back();
        assertFalse(host.shows("Leek Soup"));
        assertEquals(0, host.game().openScreens.size);

        account = host.save().getAccount();
        // The second factory costs getBoxCost(1), and a third entry is added to the save.
        host.tap(host.game().factoryManager.factories.get(1).buyButton);
        assertEquals(account - host.game().balance.getBoxCost(1), host.save().getAccount(), 1e-9);
        assertTrue(host.save().getFactories().get(1).isActive());
        assertEquals(3, host.save().getFactories().size);

        // The storage is cloned so that the values reloaded after the restart compare against what
        // the factory held.
        double[] storage = factory.storage.clone();
        assertTrue(storage[1] > 0);
        host.restart();
        host.run(5);
        assertEquals(3, host.game().factoryManager.factories.size);
        factory = host.game().factoryManager.factories.get(0);
        assertEquals(2, factory.factory.getLevel());
        assertFalse(factory.factory.isOn());
        assertEquals(0.5, factory.factory.getSlider_percent(), 0.01);
        assertArrayEquals(storage, factory.storage, 1e-9);
        assertTrue(host.game().factoryManager.factories.get(1).factory.isActive());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void boxUpgradesRaiseBoxValuesAndTheFifthFactoryBringsACraneThatMovesBoxes() throws Exception {
        host.newGame();
        earn(100000);
        host.tap("Boxes");
        passTutorial();
        // The price text tapped is the leek's product value as an integer. The first box level
        // costs 25.
        tapHud(Integer.toString((int) host.game().balance.getProductValue(Balance.ProductType.LAUCH)));
        assertEquals(100000 - 25, host.save().getAccount(), 1e-9);
        assertEquals(1, host.save().getBox_levels()[0]);
        host.back();
        // Tap x2 costs 100 and raises the tap level to 1.
        host.tap("Tap x2");
        assertEquals(100000 - 25 - 100, host.save().getAccount(), 1e-9);
        assertEquals(1, host.save().getTap_level());
        // A tap now gives one leek, and a box holds two and pays for two.
        tapFarm(0, 2);
        host.run(30);
        // Two taps give two leeks, one box worth 2, so the account ends 125 below 100000 plus 2.
        assertEquals(100000 - 125 + 2, host.save().getAccount(), 1e-9);

        host.tap("New factory");
        passTutorial();
        // Factory 1 is bought, then factories 2 and 3, with a drag before each to bring its button
        // into reach. Five factories bring one crane entry.
        host.tap(host.game().factoryManager.factories.get(1).buyButton);
        for (int i = 2; i < 4; i++) {
            host.drag(560, 1200, 560, 1700);
            host.tap(host.game().factoryManager.factories.get(i).buyButton);
        }
        assertEquals(5, host.save().getFactories().size);
        assertEquals(1, host.save().getCranes().size);
        double account = host.save().getAccount();
        host.drag(560, 1200, 560, 1700);
        host.tap("Crane");
        assertEquals(account - host.game().balance.getCraneCost(), host.save().getAccount(), 1e-9);
        assertTrue(host.save().getCranes().get(0).isActive());

        // The crane manager's private views array holds the crane view, whose clickArea opens the
        // crane screen.
        CraneManager.CraneView crane = ((Array<CraneManager.CraneView>) actor(host.game().craneManager, "views")).get(0);
        host.tap((Actor) actor(crane, "clickArea"));
        assertTrue(host.shows("Crane"));
        // The crane takes soup, which the factories put back onto the belt below it.
        host.tap((Actor) actor(((Array<?>) actor(host.game().craneScreen, "slots")).get(1), "boxButton"));
        assertTrue(host.save().getCranes().get(0).getTakes_on()[1]);
        host.back();
        assertEquals(0, host.game().openScreens.size);
        // outgoing holds what the crane is carrying. The loop waits up to 600 × 0.1 = 60 s for one
        // box, and five more seconds see it put down.
        Array<?> carried = actor(crane, "outgoing");
        tapFarm(0, 40);
        tapFarm(1, 40);
        for (int i = 0; i < 600 && carried.size == 0; i++)
            host.run(0.1f);
        assertEquals(1, carried.size);
        host.run(5);
        assertEquals(0, carried.size);

        host.restart();
        host.run(5);
        assertEquals(1, host.save().getBox_levels()[0]);
        assertEquals(1, host.save().getTap_level());
        // Box level 1, restored from the save, gives the leek a box multiplier of 2.
        assertEquals(2, host.game().balance.productConfigs.get(Balance.ProductType.LAUCH).boxMultiplier, 0);
        assertTrue(host.save().getCranes().get(0).isActive());
        assertTrue(host.save().getCranes().get(0).getTakes_on()[1]);
    }
}
