/*
 * Runs the tip countdown, whose timers are stored in the save state, and adds to pendingIncome
 * once for each full second of update. update is called every frame: while tips are above zero and
 * sound is not paused, the tip timer counts up to 150. Then a player with no ads gets the tips at
 * once with the bonus. Anyone else gets a 60s collect window and the bonus panel, and when that
 * window runs out the tips are paid without the bonus. restoreState rebuilds the in-memory flags
 * after loading, and reset clears both stored timers.
 */
package app.game;

import com.welnovan.games.leek.factory.tycoon.json.JFarm;
import hud.Cursor;

public class TipTimer {
   private GameApp game;
   private final float tipDuration;
   public double pendingIncome;
   private float elapsed;
   public boolean tipReady;

   public TipTimer(GameApp game) {
      this.tipDuration = 150.0F;
      this.game = game;
   }

   public int remainingSeconds() {
      // Example: a stored timer of 149.5 gives (int)0.5 + 1 = 1, so the display never shows 0
      // before the tip fires.
      return (int)(this.tipDuration - this.game.saveManager.saveState.getTiptimer()) + 1;
   }

   public void restoreState() {
      this.pendingIncome = 0.0;
      this.elapsed = 0.0F;
      // A positive collect timer means the window was open when the game was saved, so it reopens
      // with the time that was left.
      if (this.game.saveManager.saveState.getTipcollecttimer() > 0.0F) {
         this.tipReady = true;
      } else {
         this.tipReady = false;
      }
   }

   public void reset() {
      this.tipReady = false;
      this.game.saveManager.saveState.setTiptimer(0.0F);
      this.game.saveManager.saveState.setTipcollecttimer(0.0F);
   }

   /** Pays the tips with the bonus multiplier and closes the offer. */
   public void complete() {
      this.game.wallet.collectTips(true);
      this.reset();
   }

   public void update(float delta) {
      this.elapsed += delta;
      if (this.elapsed > 1.0F) {
         this.elapsed -= 1.0F;
         double rawIncome = 0.0;

         for(int i = 0; i < this.game.saveManager.saveState.getFarms().size; ++i) {
            JFarm farm = this.game.saveManager.saveState.getFarms().get(i);
            rawIncome += this.game.balance.getFarmProduction(farm.getIndex()) * farm.getLevel();
         }

         double tickRate = this.game.wallet.incomeWindow.value() / 60.0;
         // Each whole second, 30% of the larger figure is added: either the summed farm production
         // times level, or the per-minute income window divided by 60.
         double growth = rawIncome > tickRate ? rawIncome : tickRate;
         this.pendingIncome += growth * 0.3;
      }

      if (!this.tipReady) {
         if (this.game.saveManager.saveState.getTips() > 0.0 && !this.game.sounds.paused) {
            this.game.saveManager.saveState.setTiptimer(this.game.saveManager.saveState.getTiptimer() + delta);
         }

         if (this.game.saveManager.saveState.getTiptimer() >= this.tipDuration && this.game.saveManager.saveState.getTips() > 0.0) {
            this.tipReady = true;
            if (this.game.saveManager.saveState.isHas_no_ads()) {
               this.game.wallet.collectTips(true);
               this.game.sounds.play("bonus", true, 0.0F);
               this.reset();
            } else {
               this.game.saveManager.saveState.setTipcollecttimer(60.0F);
               this.game.restaurantScreen.showBonusPanel();
            }
         }
      } else if (this.game.saveManager.saveState.getTipcollecttimer() > 0.0F) {
         if (!this.game.sounds.paused) {
            this.game.saveManager.saveState.setTipcollecttimer(this.game.saveManager.saveState.getTipcollecttimer() - delta);
         }

         if (this.game.saveManager.saveState.getTipcollecttimer() <= 0.0F) {
            this.game.adBoostSelector.resetAdTimer();
            this.game.wallet.collectTips(false);
            this.game.sounds.play("bonus_small", true, 0.0F);
            Cursor.releaseAll();
            this.reset();
            this.game.restaurantScreen.hideTip();
         }
      }

      this.game.restaurantScreen.updateTimer(this.tipReady);
   }
}
