// Engine stand-in: libGDX GestureDetector (input): turns one pointer's touches into tap, pan and fling.
package com.badlogic.gdx.input;

import com.badlogic.gdx.InputAdapter;

public class GestureDetector extends InputAdapter {
    private static final float TAP_SQUARE_SIZE = 20f;
    private static final long TAP_MAX_NANOS = 400_000_000L;
    private static final long FLING_MAX_DELAY_NANOS = 150_000_000L;

    private final GestureListener listener;
    private boolean down, panning;
    private float startX, startY, lastX, lastY;
    private long downTime, lastTime;
    private float velocityX, velocityY;

    /** GestureDetector.GestureListener; a true return consumes the event. */
    public interface GestureListener {
        boolean touchDown(float x, float y, int pointer, int button);

        boolean tap(float x, float y, int count, int button);

        boolean pan(float x, float y, float deltaX, float deltaY);

        boolean panStop(float x, float y, int pointer, int button);

        boolean fling(float velocityX, float velocityY, int button);
    }

    public GestureDetector(GestureListener listener) {
        if (listener == null) throw new IllegalArgumentException("listener cannot be null.");
        this.listener = listener;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only pointer 0 is tracked here, so unlike libGDX there is no pinch, zoom or long press.
        if (pointer != 0) return false;
        down = true;
        panning = false;
        startX = lastX = screenX;
        startY = lastY = screenY;
        downTime = lastTime = System.nanoTime();
        velocityX = velocityY = 0;
        return listener.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (pointer != 0 || !down) return false;
        if (!panning && Math.abs(screenX - startX) <= TAP_SQUARE_SIZE && Math.abs(screenY - startY) <= TAP_SQUARE_SIZE) {
            return false;
        }
        panning = true;
        long now = System.nanoTime();
        float deltaX = screenX - lastX, deltaY = screenY - lastY;
        if (now > lastTime) {
            float seconds = (now - lastTime) / 1e9f;
            // Velocity comes from the last move only; libGDX averages recent moves.
            velocityX = deltaX / seconds;
            velocityY = deltaY / seconds;
        }
        lastX = screenX;
        lastY = screenY;
        lastTime = now;
        return listener.pan(screenX, screenY, deltaX, deltaY);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (pointer != 0 || !down) return false;
        down = false;
        long now = System.nanoTime();
        if (!panning) {
            // The tap count is always 1 here; libGDX counts quick repeated taps.
            return now - downTime <= TAP_MAX_NANOS && listener.tap(screenX, screenY, 1, button);
        }
        boolean handled = listener.panStop(screenX, screenY, pointer, button);
        if (now - lastTime <= FLING_MAX_DELAY_NANOS) handled |= listener.fling(velocityX, velocityY, button);
        return handled;
    }
}
