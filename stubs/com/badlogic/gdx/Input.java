// Engine stand-in: libGDX Input (input processor, caught keys, on-screen keyboard).
package com.badlogic.gdx;

public interface Input {
    class Keys {
        public static final int BACK = 4;
        public static final int ENTER = 66;
        public static final int MENU = 82;
    }

    void setInputProcessor(InputProcessor processor);

    InputProcessor getInputProcessor();

    void setCatchKey(int keycode, boolean catchKey);

    void setOnscreenKeyboardVisible(boolean visible);
}
