package hud;

import app.game.GameApp;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * Pooled cursor sprites that bob up and down on the stage.
 *
 */

public class Cursor {
  private static GameApp game;
  private static Pool<Cursor> pool;
  private static Array<Cursor> active;
  /**
   * Reads the static game when constructed, so init must run before any Cursor is created or
   * this throws NullPointerException.
   */
  private Image sprite = new Image(game.textureStore.getDrawable("hud/cursor"));

  public static void releaseAll() {
    // send Cursors back to pool
    for (Cursor cursor : active) {
      cursor.sprite.clearActions();
      cursor.sprite.remove();
      pool.free(cursor);
    }
    active.clear();
  }

  /**
   * Does not add to active; only draw does, so a cursor obtained but never drawn is not returned
   * by releaseAll.
   */
  public static Cursor obtain() {
    return pool.obtain();
  }

  /**
   * Moves only cursors drawn since the last releaseAll.
   */
  public static void moveAll(float x, float y) {
    for (Cursor cursor : active) {
      cursor.sprite.setX(cursor.sprite.getX() + x);
      cursor.sprite.setY(cursor.sprite.getY() + y);
    }
  }

  public static void init(GameApp game) {
    Cursor.game = game;
    Cursor.pool = new Pool<Cursor>() {
      @Override
      protected Cursor newObject() {
        return new Cursor();
      }
    };
    Cursor.active = new Array<>();
  }

  // private constructor so instances come from the pool via obtain
  private Cursor() { }

  /**
   * turn 1 flips the sprite vertically and reverses the bob; any other value leaves it upright.
   */
  public void draw(float x, float y, int turn, Group parent) {
    sprite.setScale(1, 1);
    float m = 1;
    if (turn == 1) {
      sprite.setScale(1, -1);
      m = -1;
    }
    sprite.setSize(150, 150);
    sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
    sprite.setTouchable(Touchable.disabled);
    // The two moves are equal and opposite, so each cycle ends where it started.
    sprite.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(
        Actions.moveBy(0f, 40f * m, .5f),
        Actions.moveBy(0f, -40 * m, .5f))));
    parent.addActor(sprite);
    active.add(this);
  }
}
