package app.crane.ui;

import app.game.GameApp;
import hud.NumberFormatter;

/**
 * HUD overlay: money, income and timer labels.
 */
public class HudOverlay {

    private GameApp game;


	private m0.d moneyBackground;
	private m0.d goldIcon;
	private m0.g_2 accountLabel;
	private m0.g_2 accountSuffixLabel;
	private m0.g_2 incomeLabel;
	private m0.g_2 incomeRewardLabel;
	private m0.g_2 perMinuteLabel;

	private float fadeAlpha = 0;
    public k0.e_2 root;

    public HudOverlay(GameApp game) {
        this.game = game;
    }

	public m0.d tipBackground;
	private m0.d farmBoostBackground;
	private m0.g_2 farmBoostLabel;
	private m0.g_2 tipTimerLabel;

	private float blinkPhase = 0;
	private boolean blinking = false;

	/**
	 * Must run before update(), which uses every label created here.
	 */
	public void build() {
		fadeAlpha = 0;
		root = new k0.e_2();

		moneyBackground = new m0.d(game.hudBgAdaptive);
		moneyBackground.p0(400, 132);
		moneyBackground.l0(20, game.worldHeight - moneyBackground.y() - 20);
		root.x0(moneyBackground);

		goldIcon = new m0.d(game.textureStore.r("gold/gold"));
		goldIcon.p0(56, 56);
		goldIcon.l0(30, game.worldHeight - goldIcon.y() - 30 - 5);
		root.x0(goldIcon);

		accountLabel = new m0.g_2("0", game.labelStyleLarge);
		root.x0(accountLabel);
		accountSuffixLabel = new m0.g_2("", game.labelStyleLarge);
		root.x0(accountSuffixLabel);
		accountSuffixLabel.g0(s.b_2.A);

		incomeLabel = new m0.g_2("", game.labelStyle);
		incomeRewardLabel = new m0.g_2("", game.labelStyle);
		perMinuteLabel = new m0.g_2("", game.labelStyle);
		root.x0(incomeLabel);
		root.x0(incomeRewardLabel);
		root.x0(perMinuteLabel);

		tipBackground = new m0.d(game.hudBgAdaptive);
		farmBoostBackground = new m0.d(game.hudBgAdaptive);
		if(game.isWebGl()) {
			farmBoostLabel = new m0.g_2("", game.labelSmall);
			tipTimerLabel = new m0.g_2("", game.labelSmall);
		}else{
			farmBoostLabel = new m0.g_2("", game.labelStyle);
			tipTimerLabel = new m0.g_2("", game.labelStyle);
		}
	}

	public void layout() {
		game.hudStage.L(root);
		root.u0(-(game.worldHeight - (game.viewport.y + game.viewport.height)));
	}

	public void update(float delta) {

		double acc = game.saveManager.saveState.getAccount();
		// Values under 1000 show no decimals and larger ones show two. The second part is a suffix
		// with its own colour.
		String[] split = NumberFormatter.format(acc,acc < 1000 ? 0 : 2);
		accountLabel.H0(split[0]);
		accountLabel.z0();
		accountLabel.l0(goldIcon.J() + goldIcon.I() + 3, goldIcon.L() + goldIcon.y() / 2 - accountLabel.y() / 2);
		accountLabel.g0(s.b_2.e);
		accountSuffixLabel.H0(split[1]);
		accountSuffixLabel.z0();
		accountSuffixLabel.l0(accountLabel.J() + accountLabel.I(), accountLabel.L());
		accountSuffixLabel.g0(NumberFormatter.colorFor(split[1]));

		double reward = game.wallet.rewardTimer.value();
		// Stored averages never go below zero. The income label still shows the raw value.
		game.saveManager.saveState.setAvg_income_reward(Math.max(0, reward));

		double inc = game.wallet.incomeTimer.value();
		game.saveManager.saveState.setAvg_income(Math.max(0, inc));

		// The highest average only ever rises.
		if(game.saveManager.saveState.getAvg_income() > game.saveManager.saveState.getAvg_income_highest())
			game.saveManager.saveState.setAvg_income_highest(game.saveManager.saveState.getAvg_income());

		String[] splitInc = NumberFormatter.format(inc,inc < 1000 ? 0 : 2);
		incomeLabel.H0(splitInc[0]);
		incomeLabel.z0();
		incomeLabel.l0(accountLabel.J(), accountLabel.L() - incomeLabel.y() - 7);
		incomeLabel.g0(s.b_2.e);
		incomeRewardLabel.H0(splitInc[1]);
		incomeRewardLabel.z0();
		incomeRewardLabel.l0(incomeLabel.J() + incomeLabel.I(), incomeLabel.L());
		incomeRewardLabel.g0(NumberFormatter.colorFor(splitInc[1]));
		perMinuteLabel.H0(game.strings.get("per_minute"));
		perMinuteLabel.z0();
		perMinuteLabel.l0(incomeRewardLabel.J() + incomeRewardLabel.I(), incomeLabel.L());

		tipTimerLabel.Z();
		tipBackground.Z();
		if (game.saveManager.saveState.getTipcollecttimer() > 0) {
			// Adding 1 keeps the display from reading 0:00 while time remains: 0.4 s shows "0:01"
			// and 65 s shows "1:06".
			float time = game.saveManager.saveState.getTipcollecttimer() + 1;
			int minutes = (int) (time / 60);
			int seconds = (int) (time - (minutes * 60));
			game.textBuilder.clear();
			game.textBuilder.append(game.strings.get("auto_tips_collect_in"));
			game.textBuilder.appendNumber(minutes);
			game.textBuilder.append(":");
			// Pads seconds to two digits, so 5 prints as "05".
			if (seconds >= 10) {
				game.textBuilder.appendNumber(seconds);
			} else {
				game.textBuilder.appendNumber(0);
				game.textBuilder.appendNumber(seconds);
			}
			tipTimerLabel.H0(game.textBuilder.toString());
			tipTimerLabel.z0();
			// In the last 20 s, the phase moves between 0 and 1 at 2.5 per second, 0.4 s each way,
			// so alpha pulses between 0.5 and 1. Before that it stays fully opaque.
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
			tipTimerLabel.f0(1f, 0f, 0f, 0.5f + (blinkPhase / 2));
			tipBackground.p0(tipTimerLabel.I() + 30, tipTimerLabel.y() + 24);
			if (game.isWebGl()) {
				if(game.portraitMode){
					tipBackground.l0(moneyBackground.J(), moneyBackground.L() - tipBackground.y() - 10);
				}else{
					tipBackground.l0(moneyBackground.J() + moneyBackground.I() - tipBackground.I(), moneyBackground.L() - tipBackground.y() - 10);
				}
			} else {
				tipBackground.l0(game.worldWidth - tipBackground.I() - 20, game.worldHeight - tipBackground.y() - 20);
			}
			tipTimerLabel.l0(tipBackground.J() + tipBackground.I() / 2 - tipTimerLabel.I() / 2,
				tipBackground.L() + tipBackground.y() / 2 - tipTimerLabel.y() / 2);
			// Added back to root only while the timer is positive.
			root.x0(tipBackground);
			root.x0(tipTimerLabel);
		}

		farmBoostLabel.Z();
		farmBoostBackground.Z();
		if(game.saveManager.saveState.getFarmboosttimer() > 0){
			float time = game.saveManager.saveState.getFarmboosttimer() + 1;
			int minutes = (int)(time / 60);
			int seconds = (int)(time - (minutes * 60));
			game.textBuilder.clear();
			if(game.hasAbcAtLeast4()) {
				game.textBuilder.append(game.strings.get("farm_factory_boost"));
			}else{
				game.textBuilder.append(game.strings.get("farm_boost"));
			}
			game.textBuilder.appendNumber(minutes);
			game.textBuilder.append(":");
			if(seconds >= 10){
				game.textBuilder.appendNumber(seconds);
			}else{
				game.textBuilder.appendNumber(0);
				game.textBuilder.appendNumber(seconds);
			}
			farmBoostLabel.H0(game.textBuilder.toString());
			farmBoostLabel.z0();
			farmBoostLabel.g0(s.b_2.s);
			farmBoostBackground.p0(farmBoostLabel.I() + 30,farmBoostLabel.y() + 24);
			if(game.isWebGl()){
				if(game.portraitMode){
					// Stacks under the tip box when it is shown, so the tip block above must run
					// first in this method.
					if(game.saveManager.saveState.getTipcollecttimer() > 0) {
						farmBoostBackground.l0(moneyBackground.J(), tipBackground.L() - farmBoostBackground.y() - 10);
					}else{
						farmBoostBackground.l0(moneyBackground.J(), moneyBackground.L() - farmBoostBackground.y() - 10);
					}
				}else{
					if(game.saveManager.saveState.getTipcollecttimer() > 0) {
						farmBoostBackground.l0(moneyBackground.J() + moneyBackground.I() - farmBoostBackground.I(), tipBackground.L() - farmBoostBackground.y() - 10);
					}else{
						farmBoostBackground.l0(moneyBackground.J() + moneyBackground.I() - farmBoostBackground.I(), moneyBackground.L() - farmBoostBackground.y() - 10);
					}
				}
			}else{
				if(game.saveManager.saveState.getTipcollecttimer() > 0) {
					// On mobile, the tip box sits in the same corner, so the boost box drops 70
					// px.
					farmBoostBackground.l0(game.worldWidth - farmBoostBackground.I() - 20, game.worldHeight - farmBoostBackground.y() - 20 - 70);
				}else{
					farmBoostBackground.l0(game.worldWidth - farmBoostBackground.I() - 20, game.worldHeight - farmBoostBackground.y() - 20);
				}
			}
			farmBoostLabel.l0(farmBoostBackground.J() + farmBoostBackground.I()/2 -  farmBoostLabel.I()/2,
					farmBoostBackground.L() + farmBoostBackground.y()/2 -  farmBoostLabel.y()/2);
			root.x0(farmBoostBackground);
			root.x0(farmBoostLabel);
		}

		if (game.fadeToggle.isOn()) {
			if (fadeAlpha > 0) {
				// Dividing by 0.2 makes a full fade from 1 to 0, or back, take 0.2 s.
				fadeAlpha -= delta / 0.2f;
				fadeAlpha = fadeAlpha < 0 ? 0 : fadeAlpha;
			}
			root.f0(1f, 1f, 1f, fadeAlpha);
		} else {
			if (fadeAlpha < 1) {
				fadeAlpha += delta / 0.2f;
				fadeAlpha = fadeAlpha > 1 ? 1 : fadeAlpha;
			}
			root.f0(1f, 1f, 1f, fadeAlpha);
		}

		if(game.portraitMode){
			root.t0(0);
		}else{
			// In landscape, root shifts right so the money panel, 400 wide plus 40 of margin,
			// reaches the right edge.
			root.t0(game.worldWidth - moneyBackground.I() - 40);
		}
	}
}
