/*
 * Wraps a RandomXS128 to give inclusive integer ranges and reseedable, repeatable sequences.
 */
package hud;

import com.badlogic.gdx.math.RandomXS128;

import java.util.Random;

/**
 * Seedable random number source.
 *
 */

public class RandomSource {
  private Random random;

  public RandomSource() {
    this.random = new RandomXS128();
  }

  /**
   * rangeInt(3, 5) draws from 3, 4 and 5; if max is below min, nextInt throws.
   */
  public int rangeInt(int min, int max) {
    int range = max - min + 1;
    return min + random.nextInt(range);
  }

  public void seed(long seed) {
    random.setSeed(seed);
  }
}
