/*
 * Shows a loading splash while assets load and consent steps run, then switches to the game
 * screen. show queues the splash atlas and enters PREINIT. Each render calls updateState, which
 * moves forward through PREINIT, INIT, LOADING and FINISH, and draws the background, artwork and
 * percentage once past PREINIT. During LOADING, progress is tied to both elapsed time and the
 * asset manager, and the terms, GDPR and tracking steps open in that order at progress thresholds.
 * pauseLoading freezes progress and the steps until unpauseLoading is called. Once every step and
 * asset is done, FINISH loads game resources and render switches screens after drawing.
 */
package game.screens;

import app.consent.ConsentScreen;
import app.consent.GdprConsentScreen;
import app.consent.TrackingConsentScreen;
import app.game.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SplashScreen implements Screen {
	private enum LoadPhase {
		PREINIT, INIT, LOADING, FINISH
	}

	private GameApp game;
	/**
	 * When false, INIT, the consent texture step and FINISH skip the loads that depend on it.
	 */
	public boolean autoStart;

	private TextureRegion cookTexture;
	private TextureRegion bgTexture;
	private TextureRegion leekTexture;
	private TextureRegion labelTexture;
	private GlyphLayout layout;
	private float elapsedTime = 0;
	/**
	 * The three shown flags mark a consent step as handled, not necessarily displayed; loadAssets
	 * pre-sets those a platform skips.
	 */
	private boolean consentTexturesLoaded = false;
	private boolean termsShown = false;
	private boolean consentShown = false;
	private boolean trackingShown = false;
	private boolean postInitDone = false;
	private boolean paused = false;
	private float progress = 0;
	private int frameCount;
	private LoadPhase phase;
	private int lastPercent = 0;
	private int percentComplete = 0;
	private float totalTime = 0;

	public SplashScreen(GameApp game) {
		this.game = game;
	}

	/**
	 * Runs once when PREINIT completes. It resets every step flag, loads the save or creates a new
	 * one when loading returns false, then reads the splash regions and builds the font for the
	 * saved language, so the save must be loaded before the font path is formed.
	 */
	private void loadAssets() {
		consentTexturesLoaded = false;
		termsShown = false;
		consentShown = false;
		trackingShown = false;
		postInitDone = false;
		paused = false;
		finished = false;
		boolean loaded = game.saveManager.loadSave();
		game.network.updateBaseUrl();
		if (!loaded) {
			game.saveManager.createNewSave();
		}
		game.refreshAdsState(false);
		elapsedTime = 0;
		TextureAtlas atlas = game.assetManager.get("textures/textures_splash.atlas", TextureAtlas.class);
		bgTexture = atlas.findRegion("bg");
		cookTexture = atlas.findRegion("cook");
		leekTexture = atlas.findRegion("leek");
		labelTexture = atlas.findRegion("label");

		String lang = game.saveManager.saveState.getLanguage();
		splashFont = new BitmapFont(Gdx.files.internal("fonts/" + lang + "/font_splash.fnt"), atlas.findRegion("fonts/" + lang + "/font_splash"));
		layout = new GlyphLayout();
		// On iOS 14 or later the GDPR step is skipped with consent saved true; on older iOS the
		// tracking step is skipped with tracking allowed; WebGL skips all three; other platforms
		// skip only tracking.
		if (game.isIos()) {
			if (game.osVersion >= 14) {
				consentShown = true;
				game.saveManager.saveState.setGdpr_consent(true);
			} else {
				trackingShown = true;
				game.saveManager.saveState.setIos_allows_tracking(true);
			}
		} else if (game.isWebGl()) {
			termsShown = true;
			consentShown = true;
			trackingShown = true;
		} else {
			trackingShown = true;
		}
		
		game.purchases.init();
	}

	/**
	 * Used off WebGL: draws the cook against the right edge and the leek overlapping it, both 600
	 * wide, the 800-wide label centred horizontally, and the percentage centred at y 150.
	 */
	private void drawWideLayout() {
		float ratio = (float) cookTexture.getRegionWidth() / cookTexture.getRegionHeight();
		// Sizes keep the region's getRegionWidth()/getRegionHeight() ratio, e.g. a ratio of 1.5 gives 600 / 1.5 = 400.
		float cookHeight = 600 / ratio;
		game.spriteBatch.draw(cookTexture, game.worldWidth - 600, 0, 600, cookHeight);
		ratio = (float) leekTexture.getRegionWidth() / leekTexture.getRegionHeight();
		float leekHeight = 600 / ratio;
		float leekLeft = 100;
		// leekBottom is 400 less than cookHeight.
		float leekBottom = cookHeight - 400;
		game.spriteBatch.draw(leekTexture, leekLeft, leekBottom, 600, leekHeight);
		ratio = (float) labelTexture.getRegionWidth() / labelTexture.getRegionHeight();
		float labelHeight = 800 / ratio;
		// the label is centred in the space above the leek
		float leekTop = leekBottom + leekHeight;
		// Centres the label in the gap between the leek top and worldHeight. E.g. worldHeight
		// 1080, leekTop 600 and labelHeight 200 give 240 + 600 - 100 = 740.
		game.spriteBatch.draw(labelTexture, game.worldWidth/2f - 800/2,
				(game.worldHeight - leekTop)/2 + leekTop - labelHeight/2, 800, labelHeight);
		game.textBuilder.clear();
		// The percentage truncates, e.g. progress 0.456 shows 45%.
		game.textBuilder.append((int) (progress * 100)).append("%");
		String text = game.textBuilder.toString();
		layout.setText(splashFont, text);
		float startX = game.worldWidth/2f - layout.width/2f;
		float startY = 150;
		splashFont.draw(game.spriteBatch, text, startX, startY);
	}
	/**
	 * Used on WebGL: the same pieces at 550 wide, with the cook 30 past the right edge, the leek
	 * 30 past the left, the label 80 below the top and the percentage at y 100.
	 */
	private void drawNarrowLayout() {
		float ratio = (float) cookTexture.getRegionWidth() / cookTexture.getRegionHeight();
		float cookWidth = 550;
		float cookHeight = cookWidth / ratio;
		float cookTop = 0;
		game.spriteBatch.draw(cookTexture, 30 + (game.worldWidth - cookWidth), cookTop, cookWidth, cookHeight);
		ratio = (float) leekTexture.getRegionWidth() / leekTexture.getRegionHeight();
		float leekWidth = 550;
		float leekHeight = leekWidth / ratio;
		float leekBottom = 100;
		game.spriteBatch.draw(leekTexture, 30 - 60, leekBottom, leekWidth, leekHeight);
		ratio = (float) labelTexture.getRegionWidth() / labelTexture.getRegionHeight();
		float labelWidth = 800;
		float labelHeight = labelWidth / ratio;
		float labelTop = 80;
		game.spriteBatch.draw(labelTexture, game.worldWidth/2f - labelWidth/2, game.worldHeight - labelHeight - labelTop, labelWidth, labelHeight);
		game.textBuilder.clear();
		game.textBuilder.append((int) (progress * 100)).append("%");
		String text = game.textBuilder.toString();
		layout.setText(splashFont, text);
		float textWidth = layout.width;
		float startX = game.worldWidth/2f - textWidth/2f;
		float startY = 100;
		splashFont.draw(game.spriteBatch, text, startX, startY);
	}

	private void updateState(float delta) {
		float progressDivisor = game.isWebGl() ? 0.5f : 2;
		switch (phase) {
		case PREINIT:
			// Waits for at least one rendered frame and for update(). frameCount is raised after
			// updateState, so this can pass on the second frame at the earliest.
			if (frameCount > 0 && game.assetManager.update()){
				loadAssets();
				phase = LoadPhase.INIT;
				// On iOS, requests permission only when the save lacks the push_consent_offered
				// flag.
				if (game.isIos() && !game.saveManager.saveState.isPush_consent_offered()) {
					game.platform.requestPermission();
				}
			}
			break;
		case INIT:
			// INIT lasts one frame; with autoStart it queues consent, game textures and sounds and
			// sets up localization before LOADING polls the asset manager.
			if (autoStart) {
				game.loadConsentAssets();
				game.queueGameTextures();
				game.sounds.queueAssets();
				game.initLocalization();
			}
			phase = LoadPhase.LOADING;
			break;
		case LOADING:
			if (!paused) {
				boolean assetsComplete = game.assetManager.update();
				elapsedTime += delta;
				// By time alone, progress reaches 1 after 0.5 s on WebGL and 2 s elsewhere, and it
				// never runs ahead of getProgress(). E.g. 1 s in off WebGL gives 0.5, and a getProgress() of 0.3
				// lowers it to 0.3.
				progress = elapsedTime / progressDivisor;
				progress = Math.min(game.assetManager.getProgress(), progress);
				if (progress > 1)
					progress = 1;
				totalTime += delta;
				percentComplete = (int) (progress * 100);
				// FINISH needs every consent step, the post-init step, full progress and update(), so
				// a paused step holds the splash here.
				if (termsShown && consentShown && trackingShown && postInitDone && progress == 1 && assetsComplete) {
					phase = LoadPhase.FINISH;
				}
			}
			// Flips once, on the first frame the consent atlas reports loaded; the consent steps
			// wait on it.
			if (!consentTexturesLoaded && game.assetManager.isLoaded("consent/textures_consent.atlas")) {
				consentTexturesLoaded = true;
				if (autoStart) game.loadConsentTextures();
			}
			if (consentTexturesLoaded && !paused) {
				// The else-if chain handles at most one step per frame, in the order terms, GDPR,
				// tracking. E.g. at progress 0.5 with terms still pending, terms is handled this
				// frame and GDPR on a later one.
				if (!termsShown && progress > 0.2f) {
					termsShown = true;
					game.consentScreen = new ConsentScreen(game);
					game.consentScreen.buildScreen();
					// The terms screen opens and loading pauses only when termsVersion is newer
					// than the saved version; otherwise the step is marked handled without being
					// shown.
					if (game.termsVersion > game.saveManager.saveState.getTerms_privacy_screen_version()) {
						pauseLoading();
						game.consentScreen.open();
					}
				} else if (!consentShown && progress > 0.4f) {
					consentShown = true;
					game.gdprConsentScreen = new GdprConsentScreen(game);
					game.gdprConsentScreen.buildScreen();
					if (game.gdprScreenVersion > game.saveManager.saveState.getGdpr_consent_screen_version()) {
						pauseLoading();
						game.gdprConsentScreen.show();}
				} else if (!trackingShown && progress > 0.6f) {
					trackingShown = true;
					game.trackingConsentScreen = new TrackingConsentScreen(game);
					game.trackingConsentScreen.buildScreen();
					// Tracking is offered only with GDPR consent saved, the info not yet shown,
					// trackingStatus 0 and OS version 14 or later, using native dialogs when
					// available and the built-in screen otherwise.
					if (game.saveManager.saveState.isGdpr_consent()) {
						if (!game.saveManager.saveState.isTracking_info_shown() && 
								game.trackingStatus == 0 && game.osVersion >= 14) {
							if (game.hasNativeDialogs()) {
								pauseLoading();
								game.platform.showTrackingInfo();
							} else {
								pauseLoading();
								game.trackingConsentScreen.show();
							}
						}
					}
				}
			}

			// Runs once, after all three steps are handled while not paused. On iOS a
			// trackingStatus of exactly 3 saves tracking as allowed and any other value as
			// disallowed; then ads and analytics start.
			if (!postInitDone && !paused && termsShown && consentShown && trackingShown) {
				postInitDone = true;
				if (game.isIos()) {
					if (game.trackingStatus == 3) {
						game.saveManager.saveState.setIos_allows_tracking(true);
					} else {
						game.saveManager.saveState.setIos_allows_tracking(false);
					}
				}
				game.rewardedAds.prepare();
				game.analytics.initAnalytics();
			}
			break;
		case FINISH:
			// Sets the save version to 16, resets the ad timer and loads fonts, sounds and game
			// assets; game textures and the minimum ad timer apply only with autoStart.
			game.saveManager.saveState.setVersion(16);
			game.adBoostSelector.resetAdTimer();
			if (autoStart) game.adBoostSelector.ensureMinimumAdTimer();
			if (autoStart) game.loadGameTextures();
			game.loadFonts();
			game.sounds.loadSounds();
			game.loadGameAssets();

			// The switch to the game screen happens at the end of render(), after this frame is drawn.
			finished = true;
		}

		// Cameras update every frame in every phase, PREINIT included.
		game.hudCamera.update();
		game.worldCamera.update();
	}

	@Override
	public void resize(int width, int height) {
		game.worldViewport.update(width, height, true);
	}

	@Override
	public void hide() {
		// Unloads the splash atlas that show queued, so the next show loads it again.
		game.assetManager.unload("textures/textures_splash.atlas");
	}

	private BitmapFont splashFont;

	private boolean finished = false;

	@Override
	public void render(float delta) {
		// Only negative frame times are clamped; large ones pass straight into the progress timer.
		if (delta < 0)
			delta = 0;

		updateState(delta);

		// clear screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(16384); // GL_COLOR_BUFFER_BIT
		frameCount++;

		// Nothing is drawn in PREINIT, since the splash regions and font are set only by
		// loadAssets.
		if (phase == LoadPhase.PREINIT){
			return;
		}

		// camera view update
		game.spriteBatch.setProjectionMatrix(game.hudCamera.combined);

		game.spriteBatch.begin();
		game.spriteBatch.setColor(1, 1, 1, 1);
		game.spriteBatch.draw(bgTexture, 0, 0, game.worldWidth, game.worldHeight);
		
		if (game.isWebGl()) {
			drawNarrowLayout();
		} else {
			drawWideLayout();
		}

		game.spriteBatch.end();
		game.spriteBatch.setProjectionMatrix(game.hudCamera.combined);
		game.hudStage.act(delta);
		game.hudStage.draw();
		// The switch comes after this frame is drawn, with recovering cleared first.
		if (finished) {
			game.recovering = false;
			game.setScreen(game.gameScreen);
		}
	}

	public void unpauseLoading() {
		paused = false;
	}
	/**
	 * While paused, progress, the consent steps and post-init stop, but the consent atlas check
	 * still runs.
	 */
	public void pauseLoading() {
		paused = true;
	}
	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		// Restarts the phase machine; the atlas load is only queued here and completes through
		// update() in PREINIT.
		frameCount = 0;
		phase = LoadPhase.PREINIT;
		game.assetManager.load("textures/textures_splash.atlas", TextureAtlas.class);

	}
}
