package hud;

import app.game.GameApp;

/**
 * Pooled cursor sprites that bob up and down on the stage.
 *
 */

public class Cursor {
  private static GameApp assets;
  private static o0.c0_2<Cursor> pool;
  private static o0.a_2<Cursor> active;
  /**
   * Reads the static assets when constructed, so init must run before any Cursor is created or
   * this throws NullPointerException.
   */
  private m0.d sprite = new m0.d(assets.textureStore.r("hud/cursor"));

  public static void releaseAll() {
    // send Cursors back to pool
    for (Cursor cursor : active) {
      cursor.sprite.o();
      cursor.sprite.Z();
      pool.c(cursor);
    }
    active.clear();
  }

  /**
   * Does not add to active; only draw does, so a cursor obtained but never drawn is not returned
   * by releaseAll.
   */
  public static Cursor obtain() {
    return pool.f();
  }

  /**
   * Moves only cursors drawn since the last releaseAll.
   */
  public static void moveAll(float x, float y) {
    for (Cursor cursor : active) {
      cursor.sprite.t0(cursor.sprite.J() + x);
      cursor.sprite.u0(cursor.sprite.L() + y);
    }
  }

  public static void init(GameApp assets) {
    Cursor.assets = assets;
    Cursor.pool = new o0.c0_2<Cursor>() {
      @Override
      protected Cursor e() {
        return new Cursor();
      }
    };
    Cursor.active = new o0.a_2<>();
  }

  // private constructor so instances come from the pool via obtain
  private Cursor() { }

  /**
   * turn 1 flips the sprite vertically and reverses the bob; any other value leaves it upright.
   */
  public void draw(float x, float y, int turn, k0.e_2 stage) {
    sprite.o0(1, 1);
    float m = 1;
    if (turn == 1) {
      sprite.o0(1, -1);
      m = -1;
    }
    sprite.p0(150, 150);
    sprite.l0(x - sprite.I() / 2, y - sprite.y() / 2);
    sprite.r0(k0.i.disabled);
    // The two moves are equal and opposite, so each cycle ends where it started.
    sprite.j(l0.a_2.i(-1, l0.a_2.l(
        l0.a_2.e(0f, 40f * m, .5f),
        l0.a_2.e(0f, -40 * m, .5f))));
    stage.x0(sprite);
    active.b(this);
  }
}
