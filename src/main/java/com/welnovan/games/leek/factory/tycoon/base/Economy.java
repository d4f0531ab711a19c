package com.welnovan.games.leek.factory.tycoon.base;

import app.game.GameApp;
import hud.SlidingWindowSum;

/**
 * The Economy of the game
 * - functions that change many things in one step
 */
public class Economy {

    private GameApp game;


    public SlidingWindowSum incomeWindow;
    public SlidingWindowSum rewardWindow;

    public Economy(GameApp game){
        this.game=game;
    }

    /**
     * The money is subtracted if the account covers the price.
     */
    public boolean trySpend(double price){
        // The spend goes through when the price does not exceed the account, so paying exactly the
        // whole balance is allowed and leaves zero.
        if (!(price > game.saveManager.saveState.getAccount())) {

            // The write sits between transaction.begin() and end(), like every other state change
            // in this class.
            game.transaction.begin();

            game.saveManager.saveState.setAccount(game.saveManager.saveState.getAccount() - price);

            game.transaction.end();
        }else{
            return false;
        }
        // Returns false without touching the account when the price is too high.
        return true;
    }

    /**
     * Same rule as trySpend for the whole-number leekcoin balance: returns false and changes
     * nothing when the price exceeds it.
     */
    public boolean spendLeekcoin(int price){
        if (price<=game.saveManager.saveState.getLeekcoin()) {

            game.transaction.begin();

            game.saveManager.saveState.setLeekcoin(game.saveManager.saveState.getLeekcoin() - price);

            game.transaction.end();
        }else{
            return false;
        }
        return true;
    }

    /**
     * Unlocks every threshold crossed between old and n, so one big jump can unlock several. For
     * example, old 500 and n 20000 unlock 1000 and 10000. Nothing is unlocked while isIs_leek() is
     * true.
     */
    public void checkAccountMilestones(double old, double n){

        if (game.saveManager.saveState.isIs_leek()) return;

        if (old < 1000 && n >= 1000){
            game.analytics.track("account_all_time_1000"); }
        if (old < 10000 && n >= 10000){
            game.analytics.track("account_all_time_10000"); }
        if (old < 100000 && n >= 100000){
            game.analytics.track("account_all_time_100000"); }
        if (old < 1000000 && n >= 1000000){
            game.analytics.track("account_all_time_1000000"); }
        if (old < 1000000000 && n >= 1000000000){
            game.analytics.track("account_all_time_1000000000"); }

    }

    /**
     * The windows are 60,000 ms and 300,000 ms, each seeded from its saved average. This must run
     * before sell, which adds to both windows.
     */
    public void startTimers(){
        incomeWindow = new SlidingWindowSum(game, 60*1000);
        incomeWindow.addSpread(game.saveManager.saveState.getAvg_income());

        rewardWindow = new SlidingWindowSum(game, 5*60*1000);
        rewardWindow .addSpread(game.saveManager.saveState.getAvg_income_reward());
    }

    public void collectTips(boolean boosted){

        game.transaction.begin();

        double reward = game.saveManager.saveState.getTips();
        // Tips below 1000 lose their fraction, so 12.7 becomes 12; larger amounts keep it.
        if (reward < 1000){
            reward = (int) reward;
        }
        // The multiplier is 4, or 5 when hasAbcAtLeastFour().
        if (boosted){
            int multi;
            if (game.hasAbcAtLeastFour()) {
                multi = 5;
            } else {
                multi = 4;
            }
            reward *= multi;
        }
        game.saveManager.saveState.setAccount( game.saveManager.saveState.getAccount() + reward);

        // STATISTICS
        double old = game.saveManager.saveState.getAccount_all_time();
        double n = old + reward;
        game.saveManager.saveState.setAccount_all_time(n);
        game.wallet.checkAccountMilestones(old, n);

        game.saveManager.saveState.setAccount_all_time_wab( game.saveManager.saveState.getAccount_all_time_wab() + reward);
        // Clearing tips and raising the restaurant level share the guarded block with the payout.
        game.saveManager.saveState.setTips(0);
        game.saveManager.saveState.setLevel_restaurant( game.saveManager.saveState.getLevel_restaurant() + 1);

        game.transaction.end();

        // update the restaurant aboout the new level!
        game.restaurantScreen.refreshLabels();

        // The popup's anchor is computed differently on WebGL.
        if (!game.isWebGl()) {
            game.floatText.addNumber(game.restaurantScreen.root.getX() + game.restaurantScreen.bonusButton.getX(), game.levelBounds.startX + 740 + game.restaurantScreen.bonusButton.getY(), reward, 1);
        } else {
            game.floatText.addNumber(game.levelBounds.startX + 600 - 20 + 5, game.worldHeight - 200, reward, 1);
        }

        game.hudOverlay.update(0);

    }

    /**
     * Pays baseCost * quantity, times 1.5 with the starter pack. For example, baseCost 2 and
     * quantity 10 give 20, or 30 with the pack. The paid amount is returned and also added to both
     * income windows.
     */
    public double sell(double quantity, Balance.ProductType type){
        // Both storage counters are updated before transaction.begin().
        game.saveManager.saveState.getStorage()[game.balance.getProductIndex(type)] += quantity;
        // counters
        game.saveManager.saveState.getStorage_consume()[game.balance.getProductIndex(type)] += quantity;

        double reward = game.balance.productConfigs.get(type).baseCost * quantity;
        if (game.saveManager.saveState.isHas_starter_pack()) reward *= 1.5;

        game.transaction.begin();

        game.saveManager.saveState.setAccount( game.saveManager.saveState.getAccount() + reward);

        // STATISTICS
        double old = game.saveManager.saveState.getAccount_all_time();
        double n = old + reward;
        game.saveManager.saveState.setAccount_all_time(n);
        game.wallet.checkAccountMilestones(old, n);

        game.saveManager.saveState.setAccount_all_time_wab( game.saveManager.saveState.getAccount_all_time_wab() + reward);

        game.transaction.end();



        game.restaurantScreen.refreshLabels();

        incomeWindow.add(reward);
        rewardWindow.add(reward);

        game.hudOverlay.update(0);

        return reward;
    }



    public void update(float delta) {

    }
}
