/*
 * Closes the popup on top of game.openScreens when the back key is pressed, and reports that key
 * as handled.
 */
package y0;

import app.game.GameApp;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

/**
 * The back key: closes the popup on top of GameApp.openScreens.
 */
public class BackKeyHandler extends InputAdapter {
    private final GameApp game;

    public BackKeyHandler(GameApp game) {
        this.game = game;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Other keys, or back with no popup open, return false so the next processors in the
        // multiplexer still get the event.
        if (keycode != Input.Keys.BACK || game.openScreens.size == 0) {
            return false;
        }
        game.openScreens.peek().close();
        return true;
    }
}
