// Engine stand-in: libGDX InputMultiplexer, hands each event to its processors in order until one handles it.
package com.badlogic.gdx;

import java.util.ArrayList;
import java.util.List;

public class InputMultiplexer implements InputProcessor {
    private final List<InputProcessor> processors = new ArrayList<>();

    public InputMultiplexer(InputProcessor... processors) {
        for (InputProcessor p : processors) addProcessor(p);
    }

    /**
     * Processors can only be added here; libGDX's InputMultiplexer can also remove them, insert
     * one at an index and clear them.
     */
    public void addProcessor(InputProcessor processor) {
        processors.add(processor);
    }

    private interface Event {
        boolean send(InputProcessor p);
    }

    private boolean dispatch(Event event) {
        for (InputProcessor p : new ArrayList<>(processors)) {
            if (event.send(p)) return true;
        }
        return false;
    }

    public boolean keyDown(int keycode) { return dispatch(p -> p.keyDown(keycode)); }

    public boolean keyUp(int keycode) { return dispatch(p -> p.keyUp(keycode)); }

    public boolean keyTyped(char character) { return dispatch(p -> p.keyTyped(character)); }

    public boolean touchDown(int x, int y, int pointer, int button) { return dispatch(p -> p.touchDown(x, y, pointer, button)); }

    public boolean touchUp(int x, int y, int pointer, int button) { return dispatch(p -> p.touchUp(x, y, pointer, button)); }

    public boolean touchDragged(int x, int y, int pointer) { return dispatch(p -> p.touchDragged(x, y, pointer)); }
}
