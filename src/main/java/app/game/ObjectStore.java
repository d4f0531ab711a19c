/*
 * Keeps a game reference and an empty object array that no code in this class reads or fills.
 */
package app.game;

import com.badlogic.gdx.utils.Array;

public class ObjectStore {
   private Array<Object> objects;
   private GameApp game;

   public ObjectStore(GameApp game) {
      this.objects = new Array<Object>();
      this.game = game;
   }
}
