package com.welnovan.games.leek.factory.tycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class MoneyTest {
    private final GameHost host = new GameHost();

    /** Harvests the two starting farms by tapping them, as a new player does. */
    private void tapFarms() {
        host.tap(170, 1827);
        host.tap(900, 1827);
        host.run(0.5f);
    }

    /** What Balance prices all products sold so far at (the save counts each product sold). */
    private double soldValue() {
        double sum = 0;
        double[] sold = host.save().getStorage();
        for (int i = 0; i < sold.length; i++)
            sum += host.game().balance.productConfigs.get(host.game().balance.getProductByIndex(i)).baseCost * sold[i];
        return sum;
    }

    /** How many HUD texts show the number as the HUD formats it. */
    private long hudShows(double value) {
        String text = "\"" + hud.NumberFormatter.format(value, value < 1000 ? 0 : 2)[0] + "\"";
        return host.lines().stream().filter(line -> line.startsWith("hud") && line.contains(text)).count();
    }

    @Test
    public void salesPayTheirBalancePriceIntoAccountRevenueAndHud() {
        host.newGame();
        while (host.save().getAccount() < 5)
            tapFarms();
        host.run(1);

        double sold = soldValue();
        assertEquals(sold, host.save().getAccount(), 1e-9);
        assertEquals(sold, host.save().getAccount_all_time(), 1e-9);
        // all of it sold within the last minute: the per-minute income is the same sum
        assertEquals(sold, host.game().wallet.incomeWindow.value(), 1e-9);
        assertEquals(sold, host.save().getAvg_income(), 1e-9);
        // the HUD shows the account and the income per minute
        assertEquals(2, hudShows(sold));
        assertTrue(host.shows("/min"));

        // once the belt is empty, a minute later the window is empty and the HUD shows 0 per minute
        double before;
        do {
            before = soldValue();
            host.run(10);
        } while (soldValue() != before);
        host.run(51);
        assertEquals(0, host.game().wallet.incomeWindow.value(), 1e-9);
        assertEquals(0, host.save().getAvg_income(), 1e-9);
        assertEquals(1, hudShows(0));

        // an average spread over the window after a sale: half of it is older than 30 s
        hud.SlidingWindowSum window = new hud.SlidingWindowSum(host.game(), 60 * 1000);
        window.add(10);
        window.addSpread(100);
        host.run(30);
        assertEquals(10 + 50, window.value(), 2);
    }

    @Test
    public void tipsArePaidOnceWhenClaimed() {
        host.newGame();
        while (!host.game().tipTimer.tipReady)
            tapFarms();
        // the tip tutorial: two steps, tapped away
        host.run(1);
        host.tap(540, 1000);
        host.run(1);
        host.tap(540, 1000);
        host.run(1);

        int multi = host.game().hasAbcAtLeastFour() ? 5 : 4;
        double tips = (int) host.save().getTips();
        double account = host.save().getAccount() - soldValue();
        host.tap("Get x" + multi);
        host.run(2);

        assertEquals(account + tips * multi, host.save().getAccount() - soldValue(), 1e-9);
        assertEquals(0, host.save().getTipcollecttimer(), 0);
        assertFalse(host.game().tipTimer.tipReady);
        assertEquals(1, host.save().getLevel_restaurant());

        // the collect window does not pay a second time
        host.run(70);
        assertEquals(account + tips * multi, host.save().getAccount() - soldValue(), 1e-9);
        assertEquals(1, host.save().getLevel_restaurant());
    }

    @Test
    public void offlineRewardFollowsThePhasesOfTheTimeAwayAndIsPaidOnce() {
        host.newGame();
        while (host.save().getAccount() < 30)
            tapFarms();
        host.run(6);

        // under five minutes away: nothing is offered
        host.away(4);
        host.run(15);
        assertFalse(host.shows("Welcome back!"));

        // 90 minutes away: the reward is computed when the server's time comes back
        host.away(90);
        double offered = 0;
        for (int frame = 0; offered == 0 && frame < 2000; frame++) {
            host.run(0.02f);
            offered = Math.max(host.game().gameScreen.rewardValue, host.game().bonusRewardPopup.bonusAmount);
        }
        // from the income averages (as the HUD keeps them in the save; a frame later they may have
        // lost one of their hundred seeded samples): 10 minutes at 1/4, 20 at 1/10, 30 at 1/20 and
        // 30 at 1/100 of the average per minute
        double average = Math.max(host.save().getAvg_income_reward(), host.save().getAvg_income() * 5) / 5;
        assertEquals(average * (10 * 0.25 + 20 * 0.1 + 30 * 0.05 + 30 * 0.01), offered, offered * 0.015);
        host.run(12);
        assertTrue(host.shows("Welcome back!"));
        assertTrue(host.shows(hud.NumberFormatter.format(offered, 2)[0]));

        double account = host.save().getAccount() - soldValue();
        host.tap("Claim");
        host.run(1);
        assertFalse(host.shows("Welcome back!"));
        assertEquals(account + offered, host.save().getAccount() - soldValue(), 1e-6);

        host.restart();
        host.run(15);
        assertFalse(host.shows("Welcome back!"));
        assertEquals(account + offered, host.save().getAccount() - soldValue(), 1e-6);
    }
}
