package hud;

import app.game.GameApp;
import o0.z_2;

public class ResourceTracker {
    private GameApp game;

    /**
     * Long values keyed by String; starts empty.
     */
    private z_2<String, Long> cache = new z_2<String, Long>();

    public ResourceTracker(GameApp game){
        this.game = game;
    }
}
