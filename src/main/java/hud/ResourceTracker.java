/*
 * Stores the GameApp it is given and an initially empty map from string keys to longs.
 */
package hud;

import app.game.GameApp;
import com.badlogic.gdx.utils.ObjectMap;

public class ResourceTracker {
    private GameApp game;

    private ObjectMap<String, Long> cache = new ObjectMap<String, Long>();

    public ResourceTracker(GameApp game){
        this.game = game;
    }
}
