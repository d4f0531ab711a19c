package y0;

import app.game.GameApp;

import g0.LazyValue;

import k.InputMultiplexer;
import k.InputProcessor;
import k.i;

import k0.Stage;

import o0.a_2;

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
    public LazyValue f;

    private InputProcessor[] current = new InputProcessor[0];
    private final a_2<InputProcessor[]> saved = new a_2<>();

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
        saved.b(current);
    }

    /** Brings back the set saved by the matching resume(). */
    public void pause() {
        if (saved.b > 0) {
            setProcessors(saved.pop());
        }
    }

    /** The given processors take input, in this order, until one handles the event. */
    public void setProcessors(InputProcessor... processors) {
        current = processors;
        i.d.setInputProcessor(new InputMultiplexer(processors));
    }
}
