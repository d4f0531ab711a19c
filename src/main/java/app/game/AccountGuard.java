package app.game;

import com.badlogic.gdx.math.MathUtils;

import hud.RandomSource;

public class AccountGuard {
   private double savedAccount;
   private double savedAccountAllTime;
   private double savedAccountAllTimeWab;
   private double savedTips;
   private double savedBalance;
   private long lastCheckTime;
   private RandomSource noise = new RandomSource();
   private GameApp game;

   public AccountGuard(GameApp game) {
      this.game = game;
   }

   // Mixes a value with seeded noise; replaying the same seed gives the same result.
   private double scramble(double amount) {
      // Same seed and same call order give the same offsets, so end() and begin() must
      // scramble values in identical order.
      double value = amount - (double)this.noise.rangeInt(-100000, 100000);
      if (value % 2.0 <= 1.0) {
         value = -value;
      }

      if (value % 3.0 <= 2.0) {
         value = -value;
      }

      return value;
   }

   // Reports a code for every value that drifted from its snapshot by more than 1%.
   public void begin() {
      // Reseeding replays the noise sequence used by end(); the five checks below must keep
      // end()'s order or every comparison drifts.
      this.noise.seed(this.lastCheckTime);
      // Tolerance is 1% of the current value, e.g. an account of 5000 allows a difference up to
      // 50.
      if (Math.abs(this.savedAccount - this.scramble(this.game.saveManager.saveState.getAccount())) > this.game.saveManager.saveState.getAccount() * 0.01) {
         this.game.setLeekLevel(10);
      }

      if (Math.abs(this.savedAccountAllTime - this.scramble(this.game.saveManager.saveState.getAccount_all_time())) > this.game.saveManager.saveState.getAccount_all_time() * 0.01) {
         this.game.setLeekLevel(11);
      }

      if (Math.abs(this.savedAccountAllTimeWab - this.scramble(this.game.saveManager.saveState.getAccount_all_time_wab())) > this.game.saveManager.saveState.getAccount_all_time_wab() * 0.01) {
         this.game.setLeekLevel(12);
      }

      if (Math.abs(this.savedTips - this.scramble(this.game.saveManager.saveState.getTips())) > this.game.saveManager.saveState.getTips() * 0.01) {
         this.game.setLeekLevel(13);
      }

      if (Math.abs(this.savedBalance - this.scramble(this.game.saveManager.saveState.getLeekcoin())) > this.game.saveManager.saveState.getLeekcoin() * 0.01) {
         this.game.setLeekLevel(14);
      }

      this.game.balance.validateBalance();
   }

   /**
    * True when the double stored in the bits of encodedValue is within 0.01 of target, inclusive.
    */
   public boolean matches(long encodedValue, double target) {
      double decoded = Double.longBitsToDouble(encodedValue);
      return Math.abs(decoded - target) > 0.01 ? false : true;
   }

   public void end() {
      // A fresh random seed per end(); begin() needs it to regenerate the same noise.
      this.lastCheckTime = MathUtils.random(Long.MAX_VALUE);
      this.noise.seed(this.lastCheckTime);
      this.savedAccount = this.scramble(this.game.saveManager.saveState.getAccount());
      this.savedAccountAllTime = this.scramble(this.game.saveManager.saveState.getAccount_all_time());
      this.savedAccountAllTimeWab = this.scramble(this.game.saveManager.saveState.getAccount_all_time_wab());
      this.savedTips = this.scramble(this.game.saveManager.saveState.getTips());
      this.savedBalance = this.scramble(this.game.saveManager.saveState.getLeekcoin());
   }
}
