/*
 * Shows a modal bonus popup over the HUD that lets the player take the bonus once or tripled.
 * buildUi must run once before show, because show and layoutContents use the actors it creates.
 * show stores the amount, attaches the shade and popup to the HUD stage, builds the amount rows
 * and limits input to the back key and HUD stage. The claim button and claimTripledBonus each add
 * the amount to the account, all-time and wab totals inside a transaction. They then update the
 * HUD and call hidePopup, which restores the saved input processors and requests a save.
 */
package app.crane.ui;

import app.game.GameApp;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import hud.NumberFormatter;
import hud.RowFactory;

public class BonusRewardPopup {

    /**
     * Set by show inside a transaction and read by both crediting paths; the triple path adds
     * three times this value.
     */
    public double bonusAmount;
    private Group popupRoot;
    private Image background,adIcon;
    private Image screenShade;
    private TextButton claimButton, tripleButton;
    private Label rewardLabel3, rewardLabel2, rewardLabel4;
    private Image leftLaunchArrow;

    private Image rightLaunchArrow;

    /**
     * Rows holding the formatted amounts. layoutContents releases the previous pair before making
     * new ones, so each showing has exactly one row per button.
     */
    private RowFactory.CachedRow amountLabel, tripleAmountLabel;

    private GameApp game;

    public BonusRewardPopup(GameApp game){
        this.game = game;
    }

    /**
     * Builds the rows for bonus and bonus * 3 (two decimals) and centres each one horizontally on
     * its button at y 25. For example, a 120-wide row on a 400-wide button sits at x 200 - 60 =
     * 140. It then places the ad label row according to hasAdsEnabled.
     */
    private void layoutContents(double bonus){
        if (amountLabel != null) amountLabel.release();
        if (tripleAmountLabel != null) tripleAmountLabel.release();
        amountLabel = RowFactory.createRow(NumberFormatter.format(bonus, 2), RowFactory.ROW_TYPE_UPGRADER);
        tripleAmountLabel = RowFactory.createRow(NumberFormatter.format(bonus * 3, 2), RowFactory.ROW_TYPE_UPGRADER);
        // Both buttons are detached here. When ads are disabled, only the triple button is
        // attached again, so the claim button stays off the popup for that showing.
        claimButton.remove();
        tripleButton.remove();
        claimButton.addActor(amountLabel);
        amountLabel.setPosition((claimButton.getWidth() / 2) - (amountLabel.getWidth() / 2), 25);
        tripleButton.addActor(tripleAmountLabel);
        tripleAmountLabel.setPosition((tripleButton.getWidth() / 2) - (tripleAmountLabel.getWidth() / 2), 25);
        // Detached so each branch attaches them only where needed; with ads disabled the ad icon
        // stays detached.
        rewardLabel2.remove();
        adIcon.remove();
            if(game.hasAdsEnabled()){
                tripleButton.addActor(rewardLabel2);
                tripleButton.addActor(adIcon);
                // The label and icon are centred as one row with a 5 px gap. A 200-wide label
                // gives 200 + 5 + 75 = 280, so the label starts at x 200 - 140 = 60 and the icon
                // at 60 + 200 + 5 = 265.
                float rowWidth = rewardLabel2.getWidth() + 5 + adIcon.getWidth();
                rewardLabel2.setPosition((tripleButton.getWidth() / 2) - (rowWidth / 2), (tripleButton.getHeight() / 2) - rewardLabel2.getHeight() / 2+25);
                adIcon.setPosition(rewardLabel2.getX()+rewardLabel2.getWidth()+5, rewardLabel2.getY()-16+4);

                popupRoot.addActor(claimButton);
                popupRoot.addActor(tripleButton);
                // With the claim button at y 312 (set in buildUi), the triple button goes 50 below
                // it: 312 - 50 - 130 = 132.
                tripleButton.setPosition((popupRoot.getWidth() / 2) - (tripleButton.getWidth() / 2), claimButton.getY() - 50 - tripleButton.getHeight());
            }else{
                tripleButton.addActor(rewardLabel2);

                rewardLabel2.setPosition((tripleButton.getWidth() / 2) - (rewardLabel2.getWidth() / 2), (tripleButton.getHeight() / 2) - rewardLabel2.getHeight() / 2+25);
                popupRoot.addActor(tripleButton);
                // Same formula raised by 95, so the lone triple button sits at 132 + 95 = 227.
                tripleButton.setPosition((popupRoot.getWidth() / 2) - (tripleButton.getWidth() / 2), claimButton.getY() - 50 - tripleButton.getHeight()+95);
            }


    }

    /**
     * Credits three times bonusAmount and closes the popup. The triple button calls it directly
     * for players with no-ads. The analytics event is sent only when the save lacks the no-ads
     * flag.
     */
    public void claimTripledBonus() {

        game.transaction.begin();
        game.saveManager.saveState.setAccount(game.saveManager.saveState.getAccount() + bonusAmount * 3);
        // The old all-time total is read before it is overwritten so that checkAccountMilestones
        // gets both ends of the jump, e.g. 1000 and 1150 for a bonus of 50.
        double prevAll = game.saveManager.saveState.getAccount_all_time();
        double newAll = prevAll + bonusAmount * 3;
        game.saveManager.saveState.setAccount_all_time(newAll);
        game.wallet.checkAccountMilestones(prevAll, newAll);
        game.saveManager.saveState.setAccount_all_time_wab(game.saveManager.saveState.getAccount_all_time_wab() + bonusAmount * 3);
        game.transaction.end();

        // Runs after the transaction ends, so the HUD reads the updated totals.
        game.hudOverlay.update(0);
        hidePopup();

        game.haptics.trigger(0);
        game.sounds.play("bonus", true, 0);

        if (!game.saveManager.saveState.isHas_no_ads()){
            game.analytics.track("ad_welcome_back_x3");
        }
    }

    /**
     * Restores the processors that show saved, so it should only follow a show. saveRequested
     * marks the credited totals to be persisted.
     */
    public void hidePopup() {
        screenShade.remove();
        popupRoot.remove();
        game.inputRouter.restoreProcessors();
        game.saveRequested = true;
    }

    public void buildUi() {

        adIcon = new Image(game.textureStore.getDrawable("hud/ad"));
        adIcon.setTouchable(Touchable.disabled);
        adIcon.setSize(75,64.25f);

        screenShade = new Image(game.textureStore.getDrawable("mixed/trans_pixel_half"));
        screenShade.setSize(game.worldWidth, game.worldHeight);

        // popup root
        popupRoot = new Group();
        // Half of 864 x 960 is subtracted from the viewport centre to centre the popup.
        popupRoot.setSize(864, 960);
        popupRoot.setPosition(game.viewportCenterX - 432,game.viewportCenterY - 480);

        // popup background
        background = new Image(game.popupBackground);
        background.setSize(popupRoot.getWidth(), popupRoot.getHeight());
        popupRoot.addActor(background);

        // buttons
        claimButton = new TextButton(game.strings.get("ui_reward_1"), game.buttonStyleGreen);
        tripleButton = new TextButton("", game.buttonStyleGreenAlt);
        // The 53 px bottom pad lifts the claim caption above the amount row, which layoutContents
        // places at y 25.
        claimButton.getLabelCell().padBottom(53f);
        tripleButton.getLabelCell().padBottom(0f);
        claimButton.setSize(400, 130);
        tripleButton.setSize(400, 130);
        popupRoot.addActor(claimButton);
        popupRoot.addActor(tripleButton);

        rewardLabel2 = new Label(game.strings.get("ui_reward_2"), game.labelStyle);
        // Claim button y is 960 / 2 - 168 = 312.
        claimButton.setPosition((popupRoot.getWidth() / 2) - (claimButton.getWidth() / 2), (popupRoot.getHeight() / 2) - 168);
        tripleButton.setPosition((popupRoot.getWidth() / 2) - (tripleButton.getWidth() / 2), claimButton.getY() - 50-tripleButton.getHeight());

        // labels
        rewardLabel3 = new Label(game.strings.get("ui_reward_3"), game.labelStyleLarge);
        rewardLabel4 = new Label(game.strings.get("ui_reward_4"), game.labelStyle);
        rewardLabel4.setAlignment(1);
        rewardLabel4.pack();

        popupRoot.addActor(rewardLabel3);
        popupRoot.addActor(rewardLabel4);

        rewardLabel3.setPosition((popupRoot.getWidth() / 2) - (rewardLabel3.getWidth() / 2), (popupRoot.getHeight()) - 200);
        rewardLabel4.setPosition((popupRoot.getWidth() / 2) - (rewardLabel4.getWidth() / 2), popupRoot.getHeight() - 415);

        leftLaunchArrow = new Image(game.textureStore.getDrawable("lauch/lauch_1"));
        rightLaunchArrow = new Image(game.textureStore.getDrawable("lauch/lauch_1"));
        leftLaunchArrow.setSize(150, 150);
        rightLaunchArrow.setSize(150, 150);
        // With the default origin at (0, 0), a scale of -1 mirrors the image to the left of its x.
        // The left arrow therefore spans from the title's x - 170 to x - 20.
        leftLaunchArrow.setScale(-1, 1);
        leftLaunchArrow.setPosition(rewardLabel3.getX() - leftLaunchArrow.getWidth() + 130, rewardLabel3.getY() - 40);
        rightLaunchArrow.setPosition(rewardLabel3.getX() + rewardLabel3.getWidth() + 30-3, rewardLabel3.getY() - 40);
        popupRoot.addActor(leftLaunchArrow);
        popupRoot.addActor(rightLaunchArrow);

        // button handlers
        claimButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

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

                game.haptics.trigger(0);
                game.sounds.play("bonus_small", true, 0);
                super.clicked(event, x, y);
            }
        });

        // No-ads owners get the tripled bonus at once. Other players only trigger ads.show(2) and
        // a count of ad clicks, and nothing is credited here.
        tripleButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                game.haptics.trigger(0);
                game.sounds.play("tap1", true, 0);
                if (game.saveManager.saveState.isHas_no_ads()) {
                    claimTripledBonus();
                } else {
                    game.ads.show(2);
                    game.saveManager.saveState.setAds_watched_clicked(game.saveManager.saveState.getAds_watched_clicked()+1);
                }
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Does nothing while syncBlocked or recovering, or when the bonus is exactly 0; negative
     * values pass. saveProcessors runs before setProcessors so that hidePopup can put the previous
     * input back.
     */
    public void show(double bonus){

        if (game.syncBlocked) return;
        if (game.recovering) return;
        if (bonus==0) return;
        game.hudStage.addActor(screenShade);
        game.hudStage.addActor(popupRoot);

        game.transaction.begin();
        this.bonusAmount = bonus;
        game.transaction.end();

        layoutContents(bonus);

        game.inputRouter.saveProcessors();
        game.inputRouter.setProcessors(game.inputRouter.backKey, game.inputRouter.hudStage);

    }
}
