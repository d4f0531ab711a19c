package com.welnovan.games.leek.factory.tycoon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.game.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;

import com.welnovan.games.leek.factory.tycoon.json.JSaveState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of a run, for the start command and the tests: it launches AndroidLauncher,
 * runs its frames as the clock advances, sends touches and the back key, and reads what the
 * stages show (texts and buttons, with their boxes in screen pixels, y down).
 */
class GameHost {
    {
        // The game server stand-in, on a free port, unless -Dleek.server points the game elsewhere.
        if (System.getProperty("leek.server") == null)
            System.setProperty("leek.server", server.GameServer.start().url);
    }

    ActivityController<AndroidLauncher> app = Robolectric.buildActivity(AndroidLauncher.class).setup();

    AndroidLauncher launcher() {
        return app.get();
    }

    GameApp game() {
        return launcher().game;
    }

    JSaveState save() {
        return game().saveManager.saveState;
    }

    /** A first start: the terms screen agreed to, then the GDPR screen answered with the given button. */
    void consent(String answer) {
        run(3);
        tap("Agree");
        run(1);
        tap(answer);
        run(4);
    }

    /** A new player: consent with YES, then the three welcome steps of the tutorial, tapped away. */
    void newGame() {
        consent("YES, I Agree");
        for (int i = 0; i < 3; i++) {
            tap(540, 1000);
            run(1);
        }
    }

    void restart() {
        app.pause().stop().destroy();
        app = Robolectric.buildActivity(AndroidLauncher.class).setup();
    }

    /**
     * Closes the app, stays away for the given minutes (the stored save's last-active time moves
     * back by as much, as the clock would move on) and opens the app again.
     */
    void away(int minutes) {
        app.pause().stop().destroy();
        android.content.SharedPreferences store = app.get().getSharedPreferences("leek_data", 0);
        String save = new String(java.util.Base64.getDecoder().decode(store.getString("ss", "")), java.nio.charset.StandardCharsets.UTF_8);
        java.util.regex.Matcher time = java.util.regex.Pattern.compile("last_time_active_client\"?:(-?\\d+)").matcher(save);
        time.find();
        save = save.substring(0, time.start(1)) + (Long.parseLong(time.group(1)) - minutes * 60000L) + save.substring(time.end(1));
        store.edit().putString("ss", java.util.Base64.getEncoder().encodeToString(save.getBytes(java.nio.charset.StandardCharsets.UTF_8))).commit();
        app = Robolectric.buildActivity(AndroidLauncher.class).setup();
    }

    /** Advances the clock in 0.1 s steps; after each, waits until the requests in flight are answered. */
    void run(float seconds) {
        for (long left = (long) (seconds * 1000); left > 0; left -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
            for (int wait = 0; wait < 1000 && Gdx.net instanceof AndroidNet && ((AndroidNet) Gdx.net).busy(); wait++) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Types on the keyboard into the focused text field; "\n" is the Enter key, "\b" the delete key. */
    void type(String text) {
        for (char c : text.toCharArray()) {
            KeyEvent[] keys = c == '\b' ? new KeyEvent[]{new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL), new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)}
                    : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(new char[]{c});
            for (KeyEvent key : keys)
                launcher().dispatchKeyEvent(key);
        }
        run(0.2f);
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        run(0.05f);
        touch(MotionEvent.ACTION_UP, x, y);
        run(0.2f);
    }

    /** Taps the middle of the first visible text or button whose text is the given one. */
    void tap(String text) {
        for (String line : lines())
            if (line.contains("\"" + text + "\"")) {
                String[] box = line.substring(line.lastIndexOf('[') + 1, line.length() - 1).replaceAll("[xy ]", "").split("[-,]");
                tap((Float.parseFloat(box[0]) + Float.parseFloat(box[1])) / 2, (Float.parseFloat(box[2]) + Float.parseFloat(box[3])) / 2);
                return;
            }
        throw new AssertionError("nothing shows \"" + text + "\"");
    }

    /** Taps the middle of the given actor (e.g. a world frame with no text). */
    void tap(Actor actor) {
        float[] box = box(actor.getStage(), actor);
        tap((box[0] + box[1]) / 2, (box[2] + box[3]) / 2);
    }

    /** Drags a finger from one point to another and lifts it still (no fling), e.g. to scroll. */
    void drag(float x1, float y1, float x2, float y2) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            run(0.02f);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        Thread.sleep(200);
        touch(MotionEvent.ACTION_UP, x2, y2);
        run(0.2f);
    }

    void back() {
        launcher().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(0.2f);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        launcher().dispatchTouchEvent(event);
        event.recycle();
    }

    String screen() {
        Object screen = launcher().game.getScreen();
        return screen == null ? "none" : screen.getClass().getSimpleName();
    }

    /** The visible texts and buttons on the screen, one line each. */
    List<String> lines() {
        List<String> lines = new ArrayList<>();
        collect(launcher().game.worldStage, "world ", lines);
        collect(launcher().game.hudStage, "hud ", lines);
        return lines;
    }

    boolean shows(String text) {
        return lines().stream().anyMatch(line -> line.contains("\"" + text + "\""));
    }

    private void collect(Stage stage, String indent, List<String> lines) {
        if (stage != null)
            collect(stage, stage.getRoot(), indent, lines);
    }

    private void collect(Stage stage, Actor actor, String indent, List<String> lines) {
        if (!actor.isVisible())
            return;
        boolean button = actor instanceof Button || actor.getListeners().stream().anyMatch(l -> l instanceof ClickListener);
        float[] box = box(stage, actor);
        android.util.DisplayMetrics screen = launcher().getResources().getDisplayMetrics();
        boolean onScreen = box[1] > 0 && box[0] < screen.widthPixels && box[3] > 0 && box[2] < screen.heightPixels;
        if ((actor instanceof Label || button) && onScreen) {
            String text = actor instanceof Label ? "\"" + ((Label) actor).getText().replace("\n", "\\n") + "\" " : "";
            lines.add(String.format(Locale.ROOT, "%s%s %s[x %.0f-%.0f, y %.0f-%.0f]", indent, button ? "button" : "text",
                    text, box[0], box[1], box[2], box[3]));
        }
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren())
                collect(stage, child, indent + "  ", lines);
    }

    /** The actor's box in screen pixels, y down as taps take them: left, right, top, bottom. */
    private static float[] box(Stage stage, Actor actor) {
        float x = 0, y = 0;
        for (Actor a = actor; a != null; a = a.getParent()) {
            x += a.getX();
            y += a.getY();
        }
        Viewport viewport = stage.getViewport();
        Vector3 low = viewport.project(new Vector3().set(x, y, 0));
        Vector3 high = viewport.project(new Vector3().set(x + actor.getWidth(), y + actor.getHeight(), 0));
        int height = viewport.getScreenHeight() + 2 * viewport.getScreenY();
        return new float[]{low.x, high.x, height - high.y, height - low.y};
    }
}
