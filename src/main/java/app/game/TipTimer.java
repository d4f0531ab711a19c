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
      // The +1 rounds up, so 149.5 elapsed shows 1 second left, not 0.
      return (int)(150.0F - this.game.saveHolder.state.getTiptimer()) + 1;
   }

   public void restoreState() {
      this.pendingIncome = 0.0;
      this.elapsed = 0.0F;
      // A collect window still running in the save means the tip was already offered.
      if (this.game.saveHolder.state.getTipcollecttimer() > 0.0F) {
         this.tipReady = true;
      } else {
         this.tipReady = false;
      }
   }

   public void reset() {
      this.tipReady = false;
      this.game.saveHolder.state.setTiptimer(0.0F);
      this.game.saveHolder.state.setTipcollecttimer(0.0F);
   }

   public void update(float delta) {
      this.elapsed += delta;
      // Once per second; subtracting 1 keeps the leftover fraction so no time is lost.
      if (this.elapsed > 1.0F) {
         this.elapsed -= 1.0F;
         double rawIncome = 0.0;

         for(int i = 0; i < this.game.saveHolder.state.getFarms().size; ++i) {
            JFarm farm = (JFarm)this.game.saveHolder.state.getFarms().get(i);
            rawIncome += this.game.farmRules.farmIncome(farm.getIndex()) * (double)farm.getLevel();
         }

         double tickRate = this.game.rewardManager.clock.tickRate() / 60.0;
         // Income is the larger of the farm sum and tickRate / 60, and 30% of it is added each
         // second.
         double growth = rawIncome > tickRate ? rawIncome : tickRate;
         this.pendingIncome += growth * 0.3;
      }

      if (!this.tipReady) {
         // The tip countdown runs only while tips are above zero and audio is not paused.
         if (this.game.saveHolder.state.getTips() > 0.0 && !this.game.audio.paused) {
            this.game.saveHolder.state.setTiptimer(this.game.saveHolder.state.getTiptimer() + delta);
         }

         if (this.game.saveHolder.state.getTiptimer() >= 150.0F && this.game.saveHolder.state.getTips() > 0.0) {
            this.tipReady = true;
            // Without ads the bonus applies at once and reset() clears tipReady again; otherwise a
            // 60-second collect window opens.
            if (this.game.saveHolder.state.isHas_no_ads()) {
               this.game.rewardManager.setBonusActive(true);
               this.game.audio.playEffect("bonus", true, 0.0F);
               this.reset();
            } else {
               this.game.saveHolder.state.setTipcollecttimer(60.0F);
               this.game.tipPanel.show();
            }
         }
      } else if (this.game.saveHolder.state.getTipcollecttimer() > 0.0F) {
         if (!this.game.audio.paused) {
            this.game.saveHolder.state.setTipcollecttimer(this.game.saveHolder.state.getTipcollecttimer() - delta);
         }

         // When the window expires the boost, bonus and held cursors are cleared before the timers
         // reset.
         if (this.game.saveHolder.state.getTipcollecttimer() <= 0.0F) {
            this.game.boostState.reset();
            this.game.rewardManager.setBonusActive(false);
            this.game.audio.playEffect("bonus_small", true, 0.0F);
            Cursor.releaseAll();
            this.reset();
            this.game.tipPanel.hide();
         }
      }

      this.game.tipPanel.setTipVisible(this.tipReady);
   }
}
