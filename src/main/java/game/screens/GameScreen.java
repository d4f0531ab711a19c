package game.screens;

import java.util.Iterator;

import k.i;
import k.r_2;

import s.b_2;

import app.game.Condition;
import app.game.GameApp;

public class GameScreen implements r_2 {

	public GameScreen(GameApp game) {
		this.game = game;
	}

	private float saveTime = 5;
	private float tickTime = 1;
	private float adTimer = 0;
	private float ratePromptTimer = 0;
	public double rewardValue = 0;
	private float rewardDelay = 0;
	private float inactivityTime = 0;
	private float elapsedTime = 0;
	private float appReviewDelay = 10;
	private float touchTime = 0;
	private float shakeTime = 0;
	private double shakeIntensity = 1;
	private double zoomLevel = 1;
	private double volumeLevel = 1;
	private float tmp = 0;
	private float fade = 0;
	private GameApp game;

	private void updateAll(float delta) {
		game.topLayer.update(delta);
		game.topLayer.animate(delta);
		game.upperLayer.update(delta);
		game.baseLayer.update(delta);
		game.groundLayer.update(delta);
		game.frontLayer.update(delta);
		game.productionManager.update(delta);
		game.upgradeManager.update(delta);
		game.overlayLayer.update(delta);
		game.middleLayer.update(delta);
		game.questManager.update(delta);
		game.boostManager.update(delta);
		game.eventManager.update(delta);
		game.tutorial.update(delta);
		game.floatingTexts.update(delta);
		game.bonusManager.update(delta);
		game.offerManager.update(delta);
		game.notificationPanel.update(delta);
		game.particleSystem.update(delta);
		game.sessionTracker.update(delta);
		game.updateAll(delta);
		game.mainBatchStage.J(delta);
		game.hudStage.J(delta);
		game.adManager.update(delta);
	}

	@Override
	public void a(int width, int height) {
		game.viewport.n(width, height, true);
	}

	@Override
	public void b() {
	}

	@Override
	public void c(float delta) {
		// Clamps the frame step to 0..0.1 s, so one long stall advances timers, save counters and
		// the simulation by at most 0.1 s.
		if(delta > 0.1f) delta = 0.1f;
		if(delta < 0) delta = 0;
		game.volumeLevel += delta;
		// call registered listeners, dropping those that are done
		synchronized (game.listenerLock) {
			// Removal goes through the iterator so listeners can be dropped during the pass. The
			// lock is held for the whole pass.
			Iterator<Condition> iterator = game.listeners.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().check()) {
					iterator.remove();
				}
			}
		}
		if (rewardValue > 0) {
			tickTime += delta;
			adTimer += delta;
			if (tickTime >= 1) {
				tickTime -= 1;
				if (game.saveManager.state.isHas_no_ads() || game.adManager.isAdReady() || adTimer > 10) {
					// The reward is copied and rewardValue cleared before queuing, so a later
					// frame cannot queue the same reward twice. The wait is checked once per
					// second and stops waiting for an ad after more than 10 s.
					final double reward = rewardValue;
					rewardValue = 0;
					adTimer = 0;
					game.addListener(new Condition() {
						@Override
						public boolean check() {
							// Returning false keeps the listener queued while a menu is visible.
							// It is dropped once the popup shows, and also at once if the game is
							// switching or hidden.
							if (!game.switching && !game.hidden) {
								if ((game.menuState == null) || !game.menuState.visible) {
									game.rewardPopup.show(reward);
								} else
									return false;
							}
							return true;
						}
					});
				}
			}
		}
		if (!game.saveManager.state.isShowed_please_rate()) {
			ratePromptTimer += delta;
			if (ratePromptTimer > 10 && game.saveManager.state.getAccount_all_time() > 500000) {
				// The flag is set before the popup is queued, so the prompt is requested only once
				// per save. That happens after 10 s on this screen with more than 500000 all-time
				// account.
				game.saveManager.state.setShowed_please_rate(true);
				game.addListener(new Condition() {
					@Override
					public boolean check() {
						if (!game.switching && !game.hidden) {
							if ((game.menuState == null) || !game.menuState.visible) {
								game.ratePopup.show();
							} else
								return false;
						}
						return true;
					}
				});
			}
		}
		saveTime += delta;
		if (saveTime >= 5) {
			game.pausedFlag = true;
			saveTime = 0;
		}
		// Saves every 5 s, or on the next frame whenever pausedFlag is already set. Both paths
		// restart the 5 s count.
		if (game.pausedFlag) {
			game.saveManager.save(false);
			game.statsStore.save();
			game.pausedFlag = false;
			saveTime = 0;
		}
		game.viewport.a(true);
		// Seconds to nanoseconds, e.g. a 0.1 s frame adds 100,000,000.
		game.lastTickTime += (long) ((double) delta * 1000 * 1000 * 1000);
		if (delta > 0 && delta < 1) {
			double accountPlaytime = game.saveManager.state.getPlaytime();
			game.saveManager.state.setPlaytime(accountPlaytime + delta);
		}

		updateAll(delta);

		// clear screen
		i.g.glClearColor(0, 0, 0, 1);
		i.g.glClear(16384); // GL_COLOR_BUFFER_BIT
		// camera view update
		game.spriteBatch.I(game.hudCamera.f);
		
		tmp += delta;
		{
			// draw the world using the world camera
			game.spriteBatch.I(game.worldCamera.f);
			game.spriteBatch.G();
			game.baseLayer.draw();
			// Draw order sets layering, with later calls ending up on top. WebGL draws base
			// details after the ground top instead of before the ground.
			if (!game.isWebGl()) game.baseLayer.drawDetails();
			game.groundLayer.draw();
			if (game.isWebGl()) {
				game.middleLayer.drawWebGl();
			} else {
				game.middleLayer.draw();
			}
			game.upperLayer.draw();
			game.topLayer.draw();
			game.spriteBatch.y(b_2.e);
			game.groundLayer.drawTop();
			if (game.isWebGl()) {
				game.baseLayer.drawDetails();
			}
			if (game.isWebGl()) {
				game.middleLayer.drawTopWebGl();
			} else {
				game.middleLayer.drawTop();
			}
			game.spriteBatch.y(b_2.e);
			game.frontLayer.draw();
			game.overlayLayer.draw();
			game.spriteBatch.end();
			// Effects use their own batch, started only after spriteBatch is ended.
			game.effectBatch.I(game.worldCamera.f);
			game.upperLayer.drawEffects();
			game.baseLayer.drawEffects();
			game.groundLayer.drawEffects();
			game.topLayer.drawEffects();
			game.frontLayer.drawEffects();
			game.middleLayer.drawEffects();
			game.particleSystem.draw();
			game.spriteBatch.I(game.hudCamera.f);
			game.mainBatchStage.T();
			// Floating texts are drawn over the main stage, and the HUD stage comes last, on top
			// of everything.
			game.spriteBatch.I(game.worldCamera.f);
			game.spriteBatch.G();
			game.floatingTexts.draw();
			game.spriteBatch.end();
			game.spriteBatch.I(game.hudCamera.f);
			game.hudStage.T();
			elapsedTime += delta;
			if (tmp > 1) {
				tmp = tmp - 1;
			}
			game.spriteBatch.v = 0;
		}
		 // END DRAW
	}

	@Override
	public void pause() {
		// Saves immediately rather than waiting for the 5 s timer.
		game.saveManager.save(false);
		game.statsStore.save();
		game.localNotifications.reschedule();
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		game.hidden = false;
		game.switching = false;
		// saveTime 5 makes the first frame save at once, and tickTime 1 makes the first frame
		// check a pending reward.
		saveTime = 5;
		tickTime = 1;
		adTimer = 0;
		ratePromptTimer = 0;
		rewardValue = 0;
		game.cameraControl.moveTo(game.cameraControl.targetX, game.cameraControl.targetY, game.cameraControl.targetZoom);
		game.tutorial.reset();
		game.touchInput.reset();
		game.toolbar.refresh();
		game.frontLayer.reset();
		game.middleLayer.reset();
		if (game.isWebGl()) {
			game.upperLayer.initWebGl();
		} else {
			game.upperLayer.init();
		}
		game.baseLayer.reset();
		game.eventManager.reset();
		game.groundLayer.reset();
		game.bonusManager.reset();
		game.topLayer.reset();
		game.particleSystem.reset();
		game.purchaseManager.refresh();
		game.nativeDialogs.refresh();
		game.localNotifications.reschedule();
		game.notificationPanel.open = false;
		game.getClass();
		
	}
}
