/*
 * Builds and refreshes the HUD block for the account balance, the average income per minute, and
 * two optional countdowns for tip collection and the farm boost. build() creates the actors once.
 * layout() attaches the root group to hudStage and moves it down by the gap between the world top
 * and the viewport top. Each update(delta) call reformats every label from saveState and wallet,
 * writes the averaged income and reward back into saveState, and raises the stored highest income.
 * The group fades by fadeAlpha according to game.fadeToggle and is placed left in portrait mode
 * and right otherwise.
 */
package app.crane.ui;

import app.game.GameApp;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import hud.NumberFormatter;

/**
 * HUD overlay: money, income and timer labels.
 */
public class HudOverlay {

    private GameApp game;


	private Image moneyBackground;
	private Image goldIcon;
	private Label accountLabel;
	private Label accountSuffixLabel;
	private Label incomeLabel;
	private Label incomeSuffixLabel;
	private Label perMinuteLabel;

	/**
	 * Root alpha in 0..1; it moves at 1/0.2 per second toward 0 while fadeToggle is on and toward
	 * 1 while it is off. build() resets it to 0.
	 */
	private float fadeAlpha = 0;
    /**
     * Holds all HUD actors; update() sets its x and alpha, and layout() sets its y.
     */
    public Group root;

    public HudOverlay(GameApp game) {
        this.game = game;
    }

	public Image tipBackground;
	private Image farmBoostBackground;
	private Label farmBoostLabel;
	private Label tipTimerLabel;

	/**
	 * Pulse state for the tip timer: blinkPhase moves between 0 and 1 at 2.5 per second, and
	 * blinking gives the direction (true means falling).
	 */
	private float blinkPhase = 0;
	private boolean blinking = false;

	public void build() {
		fadeAlpha = 0;
		root = new Group();

		moneyBackground = new Image(game.hudBgAdaptive);
		moneyBackground.setSize(400, 132);
		// A 400×132 panel placed 20 in from the world's top-left.
		moneyBackground.setPosition(20, game.worldHeight - moneyBackground.getHeight() - 20);
		root.addActor(moneyBackground);

		goldIcon = new Image(game.textureStore.getDrawable("gold/gold"));
		goldIcon.setSize(56, 56);
		goldIcon.setPosition(30, game.worldHeight - goldIcon.getHeight() - 30 - 5);
		root.addActor(goldIcon);

		accountLabel = new Label("0", game.labelStyleLarge);
		root.addActor(accountLabel);
		accountSuffixLabel = new Label("", game.labelStyleLarge);
		root.addActor(accountSuffixLabel);
		accountSuffixLabel.setColor(Color.ORANGE);

		incomeLabel = new Label("", game.labelStyle);
		incomeSuffixLabel = new Label("", game.labelStyle);
		perMinuteLabel = new Label("", game.labelStyle);
		root.addActor(incomeLabel);
		root.addActor(incomeSuffixLabel);
		root.addActor(perMinuteLabel);

		// The timer backgrounds and labels are created but not added; update() adds them only
		// while their timer is above zero.
		tipBackground = new Image(game.hudBgAdaptive);
		farmBoostBackground = new Image(game.hudBgAdaptive);
		if(game.isWebGl()) {
			farmBoostLabel = new Label("", game.labelSmall);
			tipTimerLabel = new Label("", game.labelSmall);
		}else{
			farmBoostLabel = new Label("", game.labelStyle);
			tipTimerLabel = new Label("", game.labelStyle);
		}
	}

	public void layout() {
		game.hudStage.addActor(root);
		// Example: worldHeight 1920 with a viewport spanning 0 to 1800 gives y = −120, so the
		// HUD's top matches the viewport's top.
		root.setY(-(game.worldHeight - (game.viewport.y + game.viewport.height)));
	}

	public void update(float delta) {

		double acc = game.saveManager.saveState.getAccount();
		// The result has two parts: index 0 is shown in white and index 1 in the color from
		// colorFor(). Values under 1000 use 0 decimals and larger ones use 2.
		String[] split = NumberFormatter.format(acc,acc < 1000 ? 0 : 2);
		accountLabel.setText(split[0]);
		accountLabel.pack();
		// Each label is packed before positioning, so the next label can start right after its
		// width.
		accountLabel.setPosition(goldIcon.getX() + goldIcon.getWidth() + 3, goldIcon.getY() + goldIcon.getHeight() / 2 - accountLabel.getHeight() / 2);
		accountLabel.setColor(Color.WHITE);
		accountSuffixLabel.setText(split[1]);
		accountSuffixLabel.pack();
		accountSuffixLabel.setPosition(accountLabel.getX() + accountLabel.getWidth(), accountLabel.getY());
		accountSuffixLabel.setColor(NumberFormatter.colorFor(split[1]));

		double reward = game.wallet.rewardWindow.value();
		// Stored averages are clamped at zero, while the income label below still formats the
		// unclamped inc.
		game.saveManager.saveState.setAvg_income_reward(Math.max(0, reward));

		double inc = game.wallet.incomeWindow.value();
		game.saveManager.saveState.setAvg_income(Math.max(0, inc));

		if(game.saveManager.saveState.getAvg_income() > game.saveManager.saveState.getAvg_income_highest())
			game.saveManager.saveState.setAvg_income_highest(game.saveManager.saveState.getAvg_income());

		String[] splitInc = NumberFormatter.format(inc,inc < 1000 ? 0 : 2);
		incomeLabel.setText(splitInc[0]);
		incomeLabel.pack();
		incomeLabel.setPosition(accountLabel.getX(), accountLabel.getY() - incomeLabel.getHeight() - 7);
		incomeLabel.setColor(Color.WHITE);
		incomeSuffixLabel.setText(splitInc[1]);
		incomeSuffixLabel.pack();
		incomeSuffixLabel.setPosition(incomeLabel.getX() + incomeLabel.getWidth(), incomeLabel.getY());
		incomeSuffixLabel.setColor(NumberFormatter.colorFor(splitInc[1]));
		perMinuteLabel.setText(game.strings.get("per_minute"));
		perMinuteLabel.pack();
		perMinuteLabel.setPosition(incomeSuffixLabel.getX() + incomeSuffixLabel.getWidth(), incomeLabel.getY());

		// Both timer actors are detached on each call and re-added only while the timer runs, so
		// they disappear when it reaches zero.
		tipTimerLabel.remove();
		tipBackground.remove();
		if (game.saveManager.saveState.getTipcollecttimer() > 0) {
			// The +1 rounds the display up: 59.3 s left becomes 60.3 and shows 1:00; 5.2 becomes
			// 6.2 and shows 0:06.
			float time = game.saveManager.saveState.getTipcollecttimer() + 1;
			int minutes = (int) (time / 60);
			int seconds = (int) (time - (minutes * 60));
			game.textBuilder.clear();
			game.textBuilder.append(game.strings.get("auto_tips_collect_in"));
			game.textBuilder.append(minutes);
			game.textBuilder.append(":");
			// Seconds below 10 get a leading zero.
			if (seconds >= 10) {
				game.textBuilder.append(seconds);
			} else {
				game.textBuilder.append(0);
				game.textBuilder.append(seconds);
			}
			tipTimerLabel.setText(game.textBuilder.toString());
			tipTimerLabel.pack();
			// In the last 20 displayed seconds, the phase rises 0→1 in 0.4 s and falls back, so
			// the red text's alpha swings between 0.5 and 1. Above 20 s it stays at 1.
			if (time <= 20) {
				if (blinking) {
					blinkPhase -= 2.5f * delta;
					if (blinkPhase < 0) {
						blinkPhase = 0;
						blinking ^= true;
					}
				} else {
					blinkPhase += 2.5f * delta;
					if (blinkPhase >= 1) {
						blinkPhase = 1;
						blinking ^= true;
					}
				}
			} else {
				blinkPhase = 1;
			}
			tipTimerLabel.setColor(1f, 0f, 0f, 0.5f + (blinkPhase / 2));
			tipBackground.setSize(tipTimerLabel.getWidth() + 30, tipTimerLabel.getHeight() + 24);
			// On WebGL the tip box sits 10 below the money panel, left-aligned in portrait and
			// right-aligned otherwise. Elsewhere it sits 20 in from the world's top-right.
			if (game.isWebGl()) {
				if(game.portraitMode){
					tipBackground.setPosition(moneyBackground.getX(), moneyBackground.getY() - tipBackground.getHeight() - 10);
				}else{
					tipBackground.setPosition(moneyBackground.getX() + moneyBackground.getWidth() - tipBackground.getWidth(), moneyBackground.getY() - tipBackground.getHeight() - 10);
				}
			} else {
				tipBackground.setPosition(game.worldWidth - tipBackground.getWidth() - 20, game.worldHeight - tipBackground.getHeight() - 20);
			}
			tipTimerLabel.setPosition(tipBackground.getX() + tipBackground.getWidth() / 2 - tipTimerLabel.getWidth() / 2,
				tipBackground.getY() + tipBackground.getHeight() / 2 - tipTimerLabel.getHeight() / 2);
			root.addActor(tipBackground);
			root.addActor(tipTimerLabel);
		}

		farmBoostLabel.remove();
		farmBoostBackground.remove();
		if(game.saveManager.saveState.getFarmboosttimer() > 0){
			float time = game.saveManager.saveState.getFarmboosttimer() + 1;
			int minutes = (int)(time / 60);
			int seconds = (int)(time - (minutes * 60));
			game.textBuilder.clear();
			// The label prefix string is chosen by game.hasAbcAtLeast4().
			if(game.hasAbcAtLeast4()) {
				game.textBuilder.append(game.strings.get("farm_factory_boost"));
			}else{
				game.textBuilder.append(game.strings.get("farm_boost"));
			}
			game.textBuilder.append(minutes);
			game.textBuilder.append(":");
			if(seconds >= 10){
				game.textBuilder.append(seconds);
			}else{
				game.textBuilder.append(0);
				game.textBuilder.append(seconds);
			}
			farmBoostLabel.setText(game.textBuilder.toString());
			farmBoostLabel.pack();
			farmBoostLabel.setColor(Color.GREEN);
			farmBoostBackground.setSize(farmBoostLabel.getWidth() + 30,farmBoostLabel.getHeight() + 24);
			// The farm boost box stacks under the tip box while the tip timer runs and otherwise
			// takes the tip box's place. Off WebGL it drops 70 lower when both are shown.
			if(game.isWebGl()){
				if(game.portraitMode){
					if(game.saveManager.saveState.getTipcollecttimer() > 0) {
						farmBoostBackground.setPosition(moneyBackground.getX(), tipBackground.getY() - farmBoostBackground.getHeight() - 10);
					}else{
						farmBoostBackground.setPosition(moneyBackground.getX(), moneyBackground.getY() - farmBoostBackground.getHeight() - 10);
					}
				}else{
					if(game.saveManager.saveState.getTipcollecttimer() > 0) {
						farmBoostBackground.setPosition(moneyBackground.getX() + moneyBackground.getWidth() - farmBoostBackground.getWidth(), tipBackground.getY() - farmBoostBackground.getHeight() - 10);
					}else{
						farmBoostBackground.setPosition(moneyBackground.getX() + moneyBackground.getWidth() - farmBoostBackground.getWidth(), moneyBackground.getY() - farmBoostBackground.getHeight() - 10);
					}
				}
			}else{
				if(game.saveManager.saveState.getTipcollecttimer() > 0) {
					farmBoostBackground.setPosition(game.worldWidth - farmBoostBackground.getWidth() - 20, game.worldHeight - farmBoostBackground.getHeight() - 20 - 70);
				}else{
					farmBoostBackground.setPosition(game.worldWidth - farmBoostBackground.getWidth() - 20, game.worldHeight - farmBoostBackground.getHeight() - 20);
				}
			}
			farmBoostLabel.setPosition(farmBoostBackground.getX() + farmBoostBackground.getWidth()/2 -  farmBoostLabel.getWidth()/2,
					farmBoostBackground.getY() + farmBoostBackground.getHeight()/2 -  farmBoostLabel.getHeight()/2);
			root.addActor(farmBoostBackground);
			root.addActor(farmBoostLabel);
		}

		// fadeAlpha moves at 5 per second, so a full fade takes 0.2 s; a delta of 0.016 changes it
		// by 0.08 and the result is clamped to 0..1.
		if (game.fadeToggle.isOn()) {
			if (fadeAlpha > 0) {
				fadeAlpha -= delta / 0.2f;
				fadeAlpha = fadeAlpha < 0 ? 0 : fadeAlpha;
			}
			root.setColor(1f, 1f, 1f, fadeAlpha);
		} else {
			if (fadeAlpha < 1) {
				fadeAlpha += delta / 0.2f;
				fadeAlpha = fadeAlpha > 1 ? 1 : fadeAlpha;
			}
			root.setColor(1f, 1f, 1f, fadeAlpha);
		}

		if(game.portraitMode){
			root.setX(0);
		}else{
			// In landscape the money panel's right edge ends 40 from the world's right edge: x =
			// worldWidth − 400 − 40.
			root.setX(game.worldWidth - moneyBackground.getWidth() - 40);
		}
	}
}
