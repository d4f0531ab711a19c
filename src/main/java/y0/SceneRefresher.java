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
 * resume(), narrow it with setProcessors(..) and bring it back with pause().
 */
public class SceneRefresher {
    /** The back key: closes the popup on top of GameApp.pendingCallbacks. */
    public InputProcessor stageProcessor;
    /** The world stage. */
    public Stage menuInput;
    /** The HUD stage. */
    public Stage hudProcessor;
    /** Drag and fling on the world, which scroll the camera. */
    public GestureDetector f;

    private InputProcessor[] current = new InputProcessor[0];
    private final Array<InputProcessor[]> saved = new Array<>();

    public SceneRefresher(GameApp game) {
    }

    /** Installs the router with no processors yet. */
    public void c() {
        setProcessors();
    }

    /** Forgets the saved sets and gives all input back to the game. */
    public void a() {
        saved.clear();
        setProcessors(stageProcessor, hudProcessor, f, menuInput);
    }

    /** Saves the current set, so pause() can bring it back. */
    public void resume() {
        saved.add(current);
    }

    /** Brings back the set saved by the matching resume(). */
    public void pause() {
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
