// Engine stand-in: libGDX TextField (scene2d.ui), plain, no drawing.
package m0;

import k0.Stage;
import n0.Drawable;

/**
 * A one-line text input. A touch gives it the stage's keyboard focus; while focused, typed characters are
 * inserted at the cursor (up to the maximum length, if the font has them), backspace and delete remove
 * one, and the arrow, home and end keys move the cursor. Enter is left to the field's own listeners.
 */
public class q_2 extends Widget {
    /** TextFieldStyle: a font, b fontColor, e background, h cursor, i selection. */
    public static class f_2 {
        public t.BitmapFont a;
        public s.b_2 b;
        public Drawable e, h, i;
    }

    private static final int KEY_LEFT = 21, KEY_RIGHT = 22, KEY_HOME = 3, KEY_END = 123;

    private f_2 style;
    private String text = "";
    private int cursor, maxLength, alignment = 8;

    public q_2(String initialText, f_2 style) {
        this.style = style;
        d1(initialText);
        p0(getPrefWidth(), getPrefHeight());
        l(new k0.g() {
            @Override
            public boolean i(k0.f_2 event, float x, float y, int pointer, int button) {
                Stage stage = event.getStage();
                if (stage != null) stage.setKeyboardFocus(q_2.this);
                cursor = text.length();
                return true;
            }

            @Override
            public boolean d(k0.f_2 event, int keycode) {
                if (!N()) return false;
                if (keycode == KEY_LEFT) cursor = Math.max(0, cursor - 1);
                else if (keycode == KEY_RIGHT) cursor = Math.min(text.length(), cursor + 1);
                else if (keycode == KEY_HOME) cursor = 0;
                else if (keycode == KEY_END) cursor = text.length();
                else return false;
                return true;
            }

            @Override
            public boolean e(k0.f_2 event, char c) {
                if (!N()) return false;
                if (c == '\b') {
                    if (cursor > 0) {
                        text = text.substring(0, cursor - 1) + text.substring(cursor);
                        cursor--;
                    }
                } else if (c == 127) {
                    if (cursor < text.length()) text = text.substring(0, cursor) + text.substring(cursor + 1);
                } else if (c >= ' ' && (maxLength <= 0 || text.length() < maxLength)
                        && style.a.hasGlyph(c)) {
                    text = text.substring(0, cursor) + c + text.substring(cursor);
                    cursor++;
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    /** getText */
    public String O0() { return text; }

    /** setText: null counts as empty; the cursor goes to the end. */
    public void d1(String text) {
        this.text = text == null ? "" : text;
        cursor = this.text.length();
    }

    /** setMaxLength: 0 is no limit. */
    public void a1(int maxLength) { this.maxLength = maxLength; }

    /** setAlignment (of the text in the field). */
    public void Z0(int alignment) { this.alignment = alignment; }

    @Override
    public float getPrefWidth() { return 150; }

    @Override
    public float getPrefHeight() {
        Drawable bg = style.e;
        float pad = bg == null ? 0 : bg.getTopHeight() + bg.getBottomHeight();
        return Math.max(pad + style.a.getLineHeight(), bg == null ? 0 : bg.getMinHeight());
    }
}
