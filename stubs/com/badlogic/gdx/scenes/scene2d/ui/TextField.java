// Engine stand-in: libGDX TextField (scene2d.ui), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A one-line text input. A touch gives it the stage's keyboard focus; while focused, typed characters are
 * inserted at the cursor (up to the maximum length, if the font has them), backspace and delete remove
 * one, and the arrow, home and end keys move the cursor. Enter is left to the field's own listeners.
 */
public class TextField extends Widget {
    public static class TextFieldStyle {
        public BitmapFont font;
        public Color fontColor;
        public Drawable background, cursor, selection;
    }

    private static final int KEY_LEFT = 21, KEY_RIGHT = 22, KEY_HOME = 3, KEY_END = 123;

    private TextField.TextFieldStyle style;
    private String text = "";
    private int cursor, maxLength, alignment = 8;

    public TextField(String initialText, TextField.TextFieldStyle style) {
        this.style = style;
        setText(initialText);
        setSize(getPrefWidth(), getPrefHeight());
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Stage stage = event.getStage();
                if (stage != null) stage.setKeyboardFocus(TextField.this);
                cursor = text.length();
                return true;
            }

            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (!hasKeyboardFocus()) return false;
                if (keycode == KEY_LEFT) cursor = Math.max(0, cursor - 1);
                else if (keycode == KEY_RIGHT) cursor = Math.min(text.length(), cursor + 1);
                else if (keycode == KEY_HOME) cursor = 0;
                else if (keycode == KEY_END) cursor = text.length();
                else return false;
                return true;
            }

            @Override
            public boolean keyTyped(InputEvent event, char c) {
                if (!hasKeyboardFocus()) return false;
                if (c == '\b') {
                    if (cursor > 0) {
                        text = text.substring(0, cursor - 1) + text.substring(cursor);
                        cursor--;
                    }
                } else if (c == 127) {
                    if (cursor < text.length()) text = text.substring(0, cursor) + text.substring(cursor + 1);
                } else if (c >= ' ' && (maxLength <= 0 || text.length() < maxLength)
                        && style.font.hasGlyph(c)) {
                    text = text.substring(0, cursor) + c + text.substring(cursor);
                    cursor++;
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    public String getText() { return text; }

    /** setText: null counts as empty; the cursor goes to the end. */
    public void setText(String text) {
        this.text = text == null ? "" : text;
        cursor = this.text.length();
    }

    /** setMaxLength: 0 is no limit. */
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    /** setAlignment (of the text in the field). */
    public void setAlignment(int alignment) { this.alignment = alignment; }

    @Override
    public float getPrefWidth() { return 150; }

    @Override
    public float getPrefHeight() {
        Drawable bg = style.background;
        float pad = bg == null ? 0 : bg.getTopHeight() + bg.getBottomHeight();
        return Math.max(pad + style.font.getLineHeight(), bg == null ? 0 : bg.getMinHeight());
    }
}
