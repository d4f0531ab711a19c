/*
 * Pauses and resumes sound around an ad, starts rewarded ads, and pays out when one completes.
 * show records a reward kind and showRewarded records a callback. onAdWatched runs that callback
 * if one is pending, otherwise the reward for the recorded kind. It then raises the saved watch
 * count, tracks analytics and refreshes the ad state.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;

import com.welnovan.games.leek.factory.tycoon.json.JEvent;

import hud.LabelUtil;
import hud.UuidGenerator;

/**
 * Runs the reward for a finished ad and keeps the count of ads watched. Ad playback starts through
 * show or showRewarded.
 */
public class AdWatcher {
	
	private GameApp game; 
	
	public boolean paused = false;
	/**
	 * Reward kind read by onAdWatched: 0 completes the tip, 1 activates the farm boost and 2
	 * claims the tripled welcome-back bonus. Any other value gives no reward but is still counted.
	 */
	private int rewardType;
	private Runnable pendingAction = null;

	public AdWatcher(GameApp game) {
		this.game = game;
	}

	public void finish() {
		game.sounds.resume();
		paused = false;
	}

	public void pause() {
		game.sounds.pause();
		paused = true;
	}

	public void onAdWatched() {

		// A pending callback wins over rewardType and is cleared once it has run, so a later ad
		// falls back to the kind last passed to show.
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
			game.bonusRewardPopup.hidePopup();
		} else {
			if (rewardType == 0) {
				game.tipTimer.complete();
				game.restaurantScreen.hideTip();
				game.restaurantScreen.refreshLabels();
				logEvent("tip");
			} else if (rewardType == 1) {
				game.farmBoostButton.activateBoost();
				logEvent("boost");
			} else if (rewardType == 2) {
				game.bonusRewardPopup.claimTripledBonus();
				logEvent("welcomeback");
			}
		}

		// The count is raised before the milestone checks, so going from 4 to 5 tracks
		// "watched_ads_5". Counts between milestones only track "ad_view".
		int count = game.saveManager.saveState.getAds_watched_successfully() + 1;
		game.saveManager.saveState.setAds_watched_successfully(count);

		if (count == 5) {
			game.analytics.track("watched_ads_5");
		} else if (count == 10) {
			game.analytics.track("watched_ads_10");
		} else if (count == 20) {
			game.analytics.track("watched_ads_20");
		} else if (count == 50) {
			game.analytics.track("watched_ads_50");
		} else if (count == 100) {
			game.analytics.track("watched_ads_100");
		}
		game.analytics.track("ad_view");

		game.refreshAdsState(true);
	}

	public void logEvent(String description) {
		JEvent e = new JEvent();
		e.setUuid(UuidGenerator.generate());
		e.setType("ad_event");
		e.setDescription(description);
		e.setPayload(null);
		game.addGameEvent(e, false, false);
	}

	/**
	 * With ads disabled this returns before rewardType is set, so the previous kind stays in
	 * place.
	 */
	public void show(int type) {
		if (!game.hasAdsEnabled()) {
			return;
		}
		rewardType = type;
		game.rewardedAds.showAd();
	}

	public void fail() {
		LabelUtil.create(game.strings.get("no_ad_available"), game.labelStyle, game.hudStage.getRoot(), game.worldWidth / 2.0F, 100,
				Color.RED);
	}

	/**
	 * Unlike show, this does not check hasAdsEnabled before starting the ad.
	 */
	public void showRewarded(Runnable action) {
		pendingAction = action;
		game.rewardedAds.showAd();
	}
}
