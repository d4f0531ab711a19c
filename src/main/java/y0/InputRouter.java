package y0;

import app.game.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

/**
 * Chooses which input processors take the player's input. Popups save the current set with
 * saveProcessors(), narrow it with setProcessors(..) and bring it back with restoreProcessors().
 */
public class InputRouter {
    /** The back key: closes the popup on top of GameApp.openScreens. */
    public InputProcessor backKey;
    /** The world stage. */
    public Stage worldStage;
    /** The HUD stage. */
    public Stage hudStage;
    /** Drag and fling on the world, which scroll the camera. */
    public GestureDetector worldGestures;

    private InputProcessor[] current = new InputProcessor[0];
    private final Array<InputProcessor[]> saved = new Array<>();

    public InputRouter(GameApp game) {
    }

    /** Installs the router with no processors yet. */
    public void install() {
        setProcessors();
    }

    /** Forgets the saved sets and gives all input back to the game. */
    public void reset() {
        saved.clear();
        setProcessors(backKey, hudStage, worldGestures, worldStage);
    }

    /** Saves the current set, so restoreProcessors() can bring it back. */
    public void saveProcessors() {
        saved.add(current);
    }

    /** Brings back the set saved by the matching saveProcessors(). */
    public void restoreProcessors() {
        if (saved.size > 0) {
            setProcessors(saved.pop());
        }
    }

    /** The given processors take input, in this order, until one handles the event. */
    public void setProcessors(InputProcessor... processors) {
        current = processors;
        Gdx.input.setInputProcessor(new InputMultiplexer(processors));
    }
}
