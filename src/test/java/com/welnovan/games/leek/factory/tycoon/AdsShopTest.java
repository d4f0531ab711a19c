package com.welnovan.games.leek.factory.tycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import billing.ProductId;
import com.android.billingclient.api.a_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AdsShopTest {
    private final GameHost host = new GameHost();

    private List<String> analytics() {
        return FirebaseAnalytics.getInstance(host.launcher()).events.stream().map(e -> e.name).toList();
    }

    /**
     * A new game past consent and the welcome tutorial, reopened with the third farm active, belt
     * level 1 (8K) and a highest income of 2.5K, so the belt button may offer its ad.
     */
    private void startWithThreeFarms() {
        host.newGame();
        host.save().getFarms().get(2).setActive(true);
        host.save().getFarms().get(2).setLevel(1);
        host.save().setBelt_speed_level(1);
        host.save().setAvg_income_highest(2500);
        host.save().setTut_factory_done(true);
        host.save().setTut_tip_done(true);
        host.restart();
        host.run(4);
    }

    @Test
    public void farmBoostAdStartsTheBoostOnceAndDoublesFarmOutput() throws Exception {
        startWithThreeFarms();
        double tap = host.game().balance.tapMultiplier;
        host.drag(540, 1800, 540, 800);
        host.tap("Boost x2");
        host.run(1);

        assertEquals(1, host.save().getAds_watched_successfully());
        assertTrue(host.save().getFarmboosttimer() > 170 && host.save().getFarmboosttimer() < 180);
        assertEquals(2 * tap, host.game().balance.tapMultiplier, 0);
        assertFalse(host.game().sounds.paused);
        assertTrue(analytics().contains("ad_boost_farms"));

        // The boost runs out (its last second) and farm output is back.
        host.save().setFarmboosttimer(0.5f);
        host.run(1);
        assertEquals(0, host.save().getFarmboosttimer(), 0);
        assertEquals(tap, host.game().balance.tapMultiplier, 0);
        assertEquals(1, host.save().getAds_watched_successfully());
    }

    @Test
    public void tipAndWelcomeBackAdsPayTheirRewardOnce() throws Exception {
        startWithThreeFarms();
        host.save().setTips(300);
        host.save().setTiptimer(149);
        host.run(2);
        host.drag(540, 800, 540, 1800);
        double account = host.save().getAccount();
        host.tap("Get x5");
        host.run(1);
        // 300 tips x5, once; the bonus panel closes.
        assertEquals(account + 1500, host.save().getAccount(), 0);
        assertEquals(0, host.save().getTips(), 0);
        assertFalse(host.game().tipTimer.tipReady);
        assertFalse(host.shows("Get x5"));

        // The welcome-back bonus (as the offline reward sets it) tripled by an ad, once.
        host.game().gameScreen.rewardValue = 1000;
        host.run(2);
        account = host.save().getAccount();
        double wab = host.save().getAccount_all_time_wab();
        host.tap("Claim x3");
        host.run(1);
        assertEquals(account + 3000, host.save().getAccount(), 0);
        assertEquals(wab + 3000, host.save().getAccount_all_time_wab(), 0);
        assertFalse(host.shows("Claim x3"));
        assertEquals(2, host.save().getAds_watched_successfully());
        assertEquals(0, host.save().getFarmboosttimer(), 0);
    }

    @Test
    public void unaffordableBeltButtonsAdAppliesTheUpgrade() throws Exception {
        startWithThreeFarms();
        host.save().setButtonadwatchedtimer(0);
        host.run(1);
        double wab = host.save().getAccount_all_time_wab();
        host.tap("Belt speed +");
        host.run(1);

        assertEquals(2, host.save().getBelt_speed_level());
        assertEquals(wab + 8000, host.save().getAccount_all_time_wab(), 0);
        assertEquals(0, host.save().getAccount(), 0);
        assertEquals(1, host.save().getAds_watched_successfully());
        assertEquals(0, host.save().getFarmboosttimer(), 0);
    }

    @Test
    public void shopPurchaseEndsUnpaidUnlessTheStoreApprovesIt() throws Exception {
        startWithThreeFarms();
        host.drag(540, 800, 540, 1800);
        host.tap("Shop");
        String noAds = host.game().purchases.getPrice(ProductId.NO_ADS);
        String starter = host.game().purchases.getPrice(ProductId.STARTER_PACK);
        assertTrue(host.shows(noAds) && host.shows(starter) && !noAds.equals("-"));

        // The stand-in store cancels: nothing is granted, recorded or logged.
        host.tap(noAds);
        host.run(6);
        assertFalse(host.save().isHas_no_ads());
        for (com.welnovan.games.leek.factory.tycoon.json.JEvent event : host.save().getEvents())
            assertFalse(event.getType().equals("purchase_google"));
        assertFalse(analytics().contains("in_app_purchase_android"));

        // A purchase event whose token the store never approved (a save sent by hand) grants nothing.
        com.welnovan.games.leek.factory.tycoon.json.JEvent forged = new com.welnovan.games.leek.factory.tycoon.json.JEvent();
        forged.setUuid("forged");
        forged.setType("purchase_google");
        forged.setDescription("buy.leek.factory.tycoon.noads");
        forged.setPayload("{\"productId\":\"buy.leek.factory.tycoon.noads\",\"purchaseToken\":\"made-up\"}");
        host.game().addGameEvent(forged, true, true);
        host.run(6);
        assertFalse(host.save().isHas_no_ads());

        // The gears are gone (they would take the tap): a paid starter pack is granted.
        a_2.approveNextPurchaseForTest();
        host.tap(starter);
        host.run(6);
        assertTrue(host.save().isHas_starter_pack());
        assertFalse(host.save().isHas_no_ads());
        assertEquals(63, host.save().getIos_cv());
        assertTrue(analytics().contains("in_app_purchase_android"));
        assertTrue(analytics().contains("activated_starter_pack"));

        // Bought once: the starter button stays disabled and starts no purchase, so the approval
        // is still pending for the next flow, the no-ads one.
        a_2.approveNextPurchaseForTest();
        host.tap(starter);
        host.run(6);
        assertEquals(1, analytics().stream().filter("in_app_purchase_android"::equals).count());
        host.tap(noAds);
        host.run(6);
        assertTrue(host.save().isHas_no_ads());
        assertTrue(host.shows("No ads activated!"));

        // With no-ads the boost comes without an ad.
        host.tap(880, 495); // the shop's close button
        host.run(1);
        host.drag(540, 1800, 540, 800);
        host.drag(540, 1800, 540, 800);
        host.tap("Boost x2");
        host.run(1);
        assertTrue(host.save().getFarmboosttimer() > 0);
        assertEquals(0, host.save().getAds_watched_successfully());
    }
}
