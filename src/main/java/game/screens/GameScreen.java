/*
 * Runs the main game frame loop. Each render clamps the frame time, polls and prunes queued
 * Condition listeners, schedules a bonus reward popup and a one-time review request, and triggers
 * periodic saves. It then advances every subsystem through updateAll and draws the world in
 * sprite-batch passes, followed by the world and HUD stages. Popups are not shown directly but
 * queued as listeners that retry each frame until screen switching, hiding or a visible GDPR
 * consent screen no longer blocks them. show resets the timers and rebuilds the scene; pause
 * saves, uploads and schedules notifications.
 */
package game.screens;

import java.util.Iterator;

import app.game.Condition;
import app.game.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;

public class GameScreen implements Screen {

	public GameScreen(GameApp game) {
		this.game = game;
	}

	private float saveTime = 5;
	private float tickTime = 1;
	private float adTimer = 0;
	private float ratePromptTimer = 0;
	/**
	 * Any positive value counts as a pending reward; render moves it into a popup listener and
	 * resets it to 0.
	 */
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
	private float secondTimer = 0;
	private float fade = 0;
	private GameApp game;

	/**
	 * Advances each subsystem by the clamped frame time once per frame, before any drawing, so the
	 * draw passes in render see this frame's state; game.updateAll and the two stage act calls
	 * come after the managers.
	 */
	private void updateAll(float delta) {
		game.productManager.updateAll(delta);
		game.productManager.rebuildIndex(delta);
		game.factoryGrid.addTime(delta);
		game.farmManager.update(delta);
		game.factoryManager.advanceAll(delta);
		game.craneManager.animateBelts(delta);
		game.wallet.update(delta);
		game.factoryScreen.update(delta);
		game.stopleekBar.update(delta);
		game.restaurantScreen.update(delta);
		game.scroller.update(delta);
		game.hudOverlay.update(delta);
		game.farmBoostButton.updateBoostTimer(delta);
		game.tutorialOverlay.update(delta);
		game.floatText.removeFinished(delta);
		game.tipTimer.update(delta);
		game.shopPopup.updateGears(delta);
		game.rankingScreen.update(delta);
		game.sounds.updateAmbientVolumes(delta);
		game.adBoostSelector.update(delta);
		game.updateAll(delta);
		game.worldStage.act(delta);
		game.hudStage.act(delta);
		game.rewardedAds.update(delta);
	}

	@Override
	public void resize(int width, int height) {
		game.worldViewport.update(width, height, true);
	}

	@Override
	public void hide() {
	}

	@Override
	public void render(float delta) {
		// Clamps the frame time to 0..0.1 s, so a long stall advances the game by at most 0.1 s,
		// e.g. a 2 s gap counts as 0.1.
		if(delta > 0.1f) delta = 0.1f;
		if(delta < 0) delta = 0;
		game.gameTime += delta;
		// call registered listeners, dropping those that are done
		synchronized (game.listenerLock) {
			// Removal goes through the iterator so entries can be dropped mid-loop under
			// listenerLock; a listener whose check returns false is checked again next frame.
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
			// Checks once per accumulated second; the popup is queued at once for no-ads saves or
			// when an ad is ready, otherwise only after adTimer passes 10 s, e.g. at the check
			// near 11 s.
			if (tickTime >= 1) {
				tickTime -= 1;
				if (game.saveManager.saveState.isHas_no_ads() || game.rewardedAds.isReady() || adTimer > 10) {
					// Copies the amount and zeroes rewardValue so the same reward is queued once;
					// a later positive value starts a new cycle.
					final double reward = rewardValue;
					rewardValue = 0;
					adTimer = 0;
					game.addListener(new Condition() {
						@Override
						public boolean check() {
							// Returns false only while the GDPR consent screen is visible, so it
							// retries next frame; while switching or hidden it returns true and
							// the listener is dropped without showing the popup.
							if (!game.switching && !game.hidden) {
								if ((game.gdprConsentScreen == null) || !game.gdprConsentScreen.visible) {
									game.bonusRewardPopup.show(reward);
								} else
									return false;
							}
							return true;
						}
					});
				}
			}
		}
		if (!game.saveManager.saveState.isShowed_please_rate()) {
			ratePromptTimer += delta;
			// ratePromptTimer counts time since show; past 10 s and an all-time account over
			// 500000, the flag is set before queuing, so the request is queued once per save.
			if (ratePromptTimer > 10 && game.saveManager.saveState.getAccount_all_time() > 500000) {
				game.saveManager.saveState.setShowed_please_rate(true);
				game.addListener(new Condition() {
					@Override
					public boolean check() {
						if (!game.switching && !game.hidden) {
							if ((game.gdprConsentScreen == null) || !game.gdprConsentScreen.visible) {
								game.nativeScreens.requestReview();
							} else
								return false;
						}
						return true;
					}
				});
			}
		}
		saveTime += delta;
		// saveTime starts at 5 after show, so the first frame already reaches 5 and requests a
		// save.
		if (saveTime >= 5) {
			game.saveRequested = true;
			saveTime = 0;
		}
		// Saves every 5 s, or on the next frame whenever saveRequested is already set. Both paths
		// restart the 5 s count.
		if (game.saveRequested) {
			game.saveManager.save(false);
			game.network.uploadSave();
			game.saveRequested = false;
			saveTime = 0;
		}
		game.worldViewport.apply(true);
		// Adds the frame time in nanoseconds, e.g. 0.016 s becomes 16,000,000.
		game.lastTickTime += (long) ((double) delta * 1000 * 1000 * 1000);
		// Only a positive frame time adds to the saved playtime, so a zero-clamped frame adds
		// nothing.
		if (delta > 0 && delta < 1) {
			double accountPlaytime = game.saveManager.saveState.getPlaytime();
			game.saveManager.saveState.setPlaytime(accountPlaytime + delta);
		}

		updateAll(delta);

		// clear screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(16384); // GL_COLOR_BUFFER_BIT
		// camera view update
		game.spriteBatch.setProjectionMatrix(game.hudCamera.combined);
		
		secondTimer += delta;
		{
			// draw the world using the world camera
			game.spriteBatch.setProjectionMatrix(game.worldCamera.combined);
			// On WebGL the farm is drawn after the factories and the restaurant uses
			// drawBackgroundSide and drawFacade; elsewhere the farm comes before them with
			// drawBackgroundFlat and drawRestaurantTop.
			game.spriteBatch.begin();
			game.farmManager.drawGround();
			if (!game.isWebGl()) game.farmManager.draw();
			game.factoryManager.drawBackground();
			if (game.isWebGl()) {
				game.restaurantScreen.drawBackgroundSide();
			} else {
				game.restaurantScreen.drawBackgroundFlat();
			}
			game.factoryGrid.renderTiles();
			game.productManager.drawAll();
			game.spriteBatch.setColor(Color.WHITE);
			game.factoryManager.render();
			if (game.isWebGl()) {
				game.farmManager.draw();
			}
			if (game.isWebGl()) {
				game.restaurantScreen.drawFacade();
			} else {
				game.restaurantScreen.drawRestaurantTop();
			}
			game.spriteBatch.setColor(Color.WHITE);
			game.craneManager.drawViews();
			game.stopleekBar.render();
			game.spriteBatch.end();
			// These calls run after the first batch has ended and before either stage draws.
			game.shapeRenderer.setProjectionMatrix(game.worldCamera.combined);
			game.factoryGrid.tickTiles();
			game.farmManager.render();
			game.factoryManager.update();
			game.productManager.resetAll();
			game.craneManager.checkCranes();
			game.restaurantScreen.onEnter();
			game.sounds.release();
			game.spriteBatch.setProjectionMatrix(game.hudCamera.combined);
			// The world stage draws with the HUD projection, float text then draws over it in
			// world coordinates, and the HUD stage draws last so it sits on top.
			game.worldStage.draw();
			game.spriteBatch.setProjectionMatrix(game.worldCamera.combined);
			game.spriteBatch.begin();
			game.floatText.render();
			game.spriteBatch.end();
			game.spriteBatch.setProjectionMatrix(game.hudCamera.combined);
			game.hudStage.draw();
			elapsedTime += delta;
			// Subtracts at most one second per frame, keeping secondTimer near the 0..1 range.
			if (secondTimer > 1) {
				secondTimer = secondTimer - 1;
			}
			game.spriteBatch.renderCalls = 0;
		}
		 // END DRAW
	}

	@Override
	public void pause() {
		// Saves and uploads right away instead of waiting for the 5 s cycle, then schedules
		// notifications.
		game.saveManager.save(false);
		game.network.uploadSave();
		game.notificationScheduler.schedule();
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		// Clears hidden and switching, which unblocks queued listeners, and resets the reward, ad
		// and review timers.
		game.hidden = false;
		game.switching = false;
		saveTime = 5;
		tickTime = 1;
		adTimer = 0;
		ratePromptTimer = 0;
		rewardValue = 0;
		game.scroller.resetPosition();
		game.tutorialOverlay.createActors();
		game.inputRouter.reset();
		game.hudOverlay.layout();
		game.craneManager.clearViews();
		game.restaurantScreen.init();
		game.levelBounds.resetLevels();
		// Horizontal grid on WebGL and vertical elsewhere, matching the platform branches in
		// render.
		if (game.isWebGl()) {
			game.factoryGrid.buildHorizontalLayout();
		} else {
			game.factoryGrid.buildVerticalLayout();
		}
		game.farmManager.load();
		game.farmBoostButton.create();
		game.factoryManager.rebuild();
		game.tipTimer.reset();
		game.productManager.reload();
		game.sounds.resume();
		game.purchases.refresh();
		game.platform.fetchInstallData();
		game.notificationScheduler.schedule();
		game.rankingScreen.inView = false;
		
	}
}
