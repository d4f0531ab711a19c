package app.crane.ui;

import app.game.GameApp;
import hud.NumberFormatter;
import hud.RowFactory;

/**
 * Offers a one-off bonus that can be credited once or three times. bonusAmount holds the pending
 * amount between show and the claim paths.
 */
public class BonusRewardPopup {

    public double bonusAmount;
    private k0.e_2 popupRoot;
    private m0.d background,adIcon;
    private m0.d screenShade;
    private m0.p_2 claimButton, tripleButton;
    private m0.g_2 rewardLabel3, rewardLabel2, rewardLabel4;
    private m0.d leftLaunchArrow;

    private m0.d rightLaunchArrow;

    private RowFactory.CachedRow amountLabel, tripleAmountLabel;

    private GameApp game;

    public BonusRewardPopup(GameApp game){
        this.game = game;
    };

    /**
     * This runs on every show, so the rows from the previous call are released before rows for the
     * new amount are made.
     */
    private void layoutContents(double bonus){
        if (amountLabel != null) amountLabel.release();
        if (tripleAmountLabel != null) tripleAmountLabel.release();
        amountLabel = RowFactory.createRow(NumberFormatter.format(bonus, 2), 0);
        // The triple row always shows three times the bonus, for example 1.5 becomes 4.5. That is
        // the same factor claimTripledBonus credits.
        tripleAmountLabel = RowFactory.createRow(NumberFormatter.format(bonus * 3, 2), 0);
        claimButton.Z();
        tripleButton.Z();
        claimButton.x0(amountLabel);
        amountLabel.l0((claimButton.I() / 2) - (amountLabel.I() / 2), 25);
        tripleButton.x0(tripleAmountLabel);
        tripleAmountLabel.l0((tripleButton.I() / 2) - (tripleAmountLabel.I() / 2), 25);
        rewardLabel2.Z();
        adIcon.Z();
            // Only the rewarded-ads branch attaches adIcon to tripleButton. The other branch
            // leaves it out and adds 95 to the second value of the tripleButton placement.
            if(game.hasAdsEnabled()){
                tripleButton.x0(rewardLabel2);
                tripleButton.x0(adIcon);
                // The 5 here must match the 5 added between rewardLabel2 and adIcon two lines
                // below, or the two calculations disagree.
                float multitouchWidth = rewardLabel2.I() + 5 + adIcon.I();
                rewardLabel2.l0((tripleButton.I() / 2) - (multitouchWidth / 2), (tripleButton.y() / 2) - rewardLabel2.y() / 2+25);
                adIcon.l0(rewardLabel2.J()+rewardLabel2.I()+5, rewardLabel2.L()-16+4);

                popupRoot.x0(claimButton);
                popupRoot.x0(tripleButton);
                // This is the same formula as in buildUi, applied again after tripleButton is
                // re-added in this branch.
                tripleButton.l0((popupRoot.I() / 2) - (tripleButton.I() / 2), claimButton.L() - 50 - tripleButton.y());
            }else{
                tripleButton.x0(rewardLabel2);

                rewardLabel2.l0((tripleButton.I() / 2) - (rewardLabel2.I() / 2), (tripleButton.y() / 2) - rewardLabel2.y() / 2+25);
                popupRoot.x0(tripleButton);
                tripleButton.l0((popupRoot.I() / 2) - (tripleButton.I() / 2), claimButton.L() - 50 - tripleButton.y()+95);
            }


    }

    /**
     * Adds three times bonusAmount to the balance, the all-time total and the wab total inside one
     * locked section, so the three values change together.
     */
    public void claimTripledBonus() {

        game.transaction.begin();
        game.saveManager.saveState.setAccount(game.saveManager.saveState.getAccount() + bonusAmount * 3);
        double prevAll = game.saveManager.saveState.getAccount_all_time();
        double newAll = prevAll + bonusAmount * 3;
        game.saveManager.saveState.setAccount_all_time(newAll);
        // Milestones receive the all-time values from before and after the addition while saveLock
        // is still held.
        game.wallet.checkAccountMilestones(prevAll, newAll);
        game.saveManager.saveState.setAccount_all_time_wab(game.saveManager.saveState.getAccount_all_time_wab() + bonusAmount * 3);
        game.transaction.end();

        game.hudOverlay.update(0);
        hidePopup();

        game.rendererA.trigger(0);
        game.sounds.play("bonus", true, 0);

        // The ad event is logged only for players without the no-ads purchase.
        if (!game.saveManager.saveState.isHas_no_ads()){
            game.rendererC.track("ad_welcome_back_x3");
        }
    }

    public void hidePopup() {
        screenShade.Z();
        popupRoot.Z();
        game.sceneRefresher.pause();
        game.pausedFlag = true;
    }

    public void buildUi() {

        adIcon = new m0.d(game.textureStore.r("hud/ad"));
        adIcon.r0(k0.i.disabled);
        adIcon.p0(75,64.25f);

        screenShade = new m0.d(game.textureStore.r("mixed/trans_pixel_half"));
        screenShade.p0(game.worldWidth, game.worldHeight);

        // popup root
        popupRoot = new k0.e_2();
        popupRoot.p0(864, 960);
        // 432 and 480 are half of the 864 by 960 passed just above.
        popupRoot.l0(game.viewportCenterX - 432,game.viewportCenterY - 480);

        // popup background
        background = new m0.d(game.popupBackground);
        background.p0(popupRoot.I(), popupRoot.y());
        popupRoot.x0(background);

        // buttons
        claimButton = new m0.p_2(game.strings.f("ui_reward_1"), game.buttonStyleGreen);
        tripleButton = new m0.p_2("", game.buttonStyleGreenAlt);
        claimButton.w1().e(53f);
        tripleButton.w1().e(0f);
        claimButton.p0(400, 130);
        tripleButton.p0(400, 130);
        popupRoot.x0(claimButton);
        popupRoot.x0(tripleButton);

        rewardLabel2 = new m0.g_2(game.strings.f("ui_reward_2"), game.labelStyle);
        claimButton.l0((popupRoot.I() / 2) - (claimButton.I() / 2), (popupRoot.y() / 2) - 168);
        tripleButton.l0((popupRoot.I() / 2) - (tripleButton.I() / 2), claimButton.L() - 50-tripleButton.y());

        // labels
        rewardLabel3 = new m0.g_2(game.strings.f("ui_reward_3"), game.labelStyleLarge);
        rewardLabel4 = new m0.g_2(game.strings.f("ui_reward_4"), game.labelStyle);
        rewardLabel4.E0(1);
        rewardLabel4.z0();

        popupRoot.x0(rewardLabel3);
        popupRoot.x0(rewardLabel4);

        rewardLabel3.l0((popupRoot.I() / 2) - (rewardLabel3.I() / 2), (popupRoot.y()) - 200);
        rewardLabel4.l0((popupRoot.I() / 2) - (rewardLabel4.I() / 2), popupRoot.y() - 415);

        leftLaunchArrow = new m0.d(game.textureStore.r("lauch/lauch_1"));
        rightLaunchArrow = new m0.d(game.textureStore.r("lauch/lauch_1"));
        leftLaunchArrow.p0(150, 150);
        rightLaunchArrow.p0(150, 150);
        leftLaunchArrow.o0(-1, 1);
        leftLaunchArrow.l0(rewardLabel3.J() - leftLaunchArrow.I() + 130, rewardLabel3.L() - 40);
        rightLaunchArrow.l0(rewardLabel3.J() + rewardLabel3.I() + 30-3, rewardLabel3.L() - 40);
        popupRoot.x0(leftLaunchArrow);
        popupRoot.x0(rightLaunchArrow);

        // button handlers
        claimButton.l(new n0.d() {
            @Override
            public void l(k0.f_2 event, float x, float y) {

                // This is the same bookkeeping as claimTripledBonus with a factor of one. Keep
                // both in step when changing either.
                game.transaction.begin();
                game.saveManager.saveState.setAccount(game.saveManager.saveState.getAccount() + bonusAmount);
                double prevAll = game.saveManager.saveState.getAccount_all_time();
                double newAll = prevAll + bonusAmount;
                game.saveManager.saveState.setAccount_all_time(newAll);
                game.wallet.checkAccountMilestones(prevAll, newAll);
                game.saveManager.saveState.setAccount_all_time_wab(game.saveManager.saveState.getAccount_all_time_wab() + bonusAmount);
                game.transaction.end();

                game.hudOverlay.update(0);

                hidePopup();

                game.rendererA.trigger(0);
                game.sounds.play("bonus_small", true, 0);
                super.l(event, x, y);
            }
        });

        tripleButton.l(new n0.d() {
            @Override
            public void l(k0.f_2 event, float x, float y) {

                game.rendererA.trigger(0);
                game.sounds.play("tap1", true, 0);
                // With the no-ads purchase the triple is credited at once. Otherwise this handler
                // only shows an ad and counts the click, and it credits nothing itself.
                if (game.saveManager.saveState.isHas_no_ads()) {
                    claimTripledBonus();
                } else {
                    game.ads.show(2);
                    game.saveManager.saveState.setAds_watched_clicked(game.saveManager.saveState.getAds_watched_clicked()+1);
                }
                super.l(event, x, y);
            }
        });
    }

    public void show(double bonus){

        // Nothing is added to the stage when the bonus is blocked, suppressed or exactly zero.
        // Negative amounts are not filtered.
        if (game.syncBlocked) return;
        if (game.recovering) return;
        if (bonus==0) return;
        game.hudStage.L(screenShade);
        game.hudStage.L(popupRoot);

        // bonusAmount is written under saveLock because both claim paths read it while holding the
        // same lock.
        game.transaction.begin();
        this.bonusAmount = bonus;
        game.transaction.end();

        layoutContents(bonus);

        // Both processors are set while the popup is up. hidePopup deactivates the controller
        // again.
        game.sceneRefresher.resume();
        game.sceneRefresher.setProcessors(game.sceneRefresher.stageProcessor, game.sceneRefresher.hudProcessor);

    }
}
