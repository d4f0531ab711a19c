package app.game;

import o0.a_2;

/**
 * Holds the game reference and an object list.
 */
public class ObjectStore {
   private a_2<Object> objects;
   private GameApp game;

   public ObjectStore(GameApp game) {
      this.objects = new a_2<Object>();
      this.game = game;
   }
}
