// Engine stand-in: libGDX AndroidInput: Activity touches and keys go to the InputProcessor (screen pixels, y down).
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import java.util.HashSet;
import java.util.Set;

public class AndroidInput implements Input {
    private InputProcessor processor;
    private final Set<Integer> caughtKeys = new HashSet<>();
    private boolean keyboardVisible;

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return processor;
    }

    @Override
    public void setCatchKey(int keycode, boolean catchKey) {
        if (catchKey) caughtKeys.add(keycode);
        else caughtKeys.remove(keycode);
    }

    public boolean isCatchKey(int keycode) {
        return caughtKeys.contains(keycode);
    }

    @Override
    public void setOnscreenKeyboardVisible(boolean visible) {
        keyboardVisible = visible;
    }

    /** A touch event from the Activity: down, drag and up for each pointer. */
    void onTouch(MotionEvent event) {
        if (processor == null) return;
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processor.touchDown((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int p = 0; p < event.getPointerCount(); p++) {
                    processor.touchDragged((int) event.getX(p), (int) event.getY(p), event.getPointerId(p));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                processor.touchUp((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
                break;
        }
    }

    /** A key from the Activity; true when the game catches the key. */
    boolean onKey(KeyEvent event) {
        int keycode = event.getKeyCode();
        if (processor != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                processor.keyDown(keycode);
                int unicode = event.getUnicodeChar();
                // As the engine does: Android reports no character for the delete keys.
                if (keycode == KeyEvent.KEYCODE_DEL) unicode = '\b';
                if (keycode == KeyEvent.KEYCODE_FORWARD_DEL) unicode = 127;
                if (unicode != 0) processor.keyTyped((char) unicode);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                processor.keyUp(keycode);
            }
        }
        return isCatchKey(keycode);
    }

    /** The back button pressed and released; true when the game catches it. */
    boolean onBack() {
        if (!isCatchKey(KeyEvent.KEYCODE_BACK)) return false;
        if (processor != null) {
            processor.keyDown(KeyEvent.KEYCODE_BACK);
            processor.keyUp(KeyEvent.KEYCODE_BACK);
        }
        return true;
    }
}
