package com.welnovan.games.leek.factory.tycoon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The README's start command: the host's part only. It launches AndroidLauncher under
 * Robolectric on a 1080x2340 phone, runs its frames, and plays a script from -Dscript=FILE:
 * `tap X Y` (screen pixels), `back`, `wait SECONDS`, `restart` (close and open the app) and
 * `show`, which prints the current screen and the visible texts and buttons with their bounds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class PlayScript {
    private ActivityController<AndroidLauncher> app;

    @Test
    public void play() throws Exception {
        String script = System.getProperty("script");
        List<String> lines = script == null ? List.of("wait 5", "show") : Files.readAllLines(Path.of(script));
        app = Robolectric.buildActivity(AndroidLauncher.class).setup();
        for (String line : lines) {
            String[] word = line.trim().split("\\s+");
            if (word[0].isEmpty() || word[0].startsWith("#"))
                continue;
            System.out.println("> " + line.trim());
            switch (word[0]) {
                case "tap":
                    touch(MotionEvent.ACTION_DOWN, Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                    run(0.05f);
                    touch(MotionEvent.ACTION_UP, Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                    run(0.2f);
                    break;
                case "back":
                    app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    run(0.2f);
                    break;
                case "wait":
                    run(Float.parseFloat(word[1]));
                    break;
                case "restart":
                    app.pause().stop().destroy();
                    app = Robolectric.buildActivity(AndroidLauncher.class).setup();
                    break;
                case "show":
                    show();
                    break;
                default:
                    System.out.println("unknown command: " + word[0]);
            }
        }
    }

    private void run(float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        app.get().dispatchTouchEvent(event);
        event.recycle();
    }

    private void show() {
        Object screen = app.get().game.d();
        System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        print(app.get().game.mainBatchStage, "world");
        print(app.get().game.hudStage, "hud");
    }

    private void print(k0.Stage stage, String name) {
        if (stage != null)
            print(stage, stage.c0(), name + " ");
    }

    private void print(k0.Stage stage, k0.b_2 actor, String indent) {
        if (!actor.isVisible())
            return;
        boolean button = actor instanceof m0.a_2 || actor.getListeners().stream().anyMatch(l -> l instanceof n0.d);
        if ((actor instanceof m0.g_2 || button) && onScreen(stage, actor)) {
            String text = actor instanceof m0.g_2 ? "\"" + ((m0.g_2) actor).getText().replace("\n", "\\n") + "\"" : "";
            System.out.println(indent + (button ? "button " : "text ") + text + " " + bounds(stage, actor));
        }
        if (actor instanceof k0.e_2)
            for (k0.b_2 child : ((k0.e_2) actor).getChildren())
                print(stage, child, indent + "  ");
    }

    /** The actor's box in screen pixels, y down as taps take them: left, right, top, bottom. */
    private static float[] box(k0.Stage stage, k0.b_2 actor) {
        float x = 0, y = 0;
        for (k0.b_2 a = actor; a != null; a = a.getParent()) {
            x += a.J();
            y += a.L();
        }
        r0.Viewport viewport = stage.getViewport();
        h0.n_2 low = viewport.project(new h0.n_2().n(x, y, 0));
        h0.n_2 high = viewport.project(new h0.n_2().n(x + actor.I(), y + actor.y(), 0));
        int height = viewport.getScreenHeight() + 2 * viewport.getScreenY();
        return new float[]{low.a, high.a, height - high.b, height - low.b};
    }

    private boolean onScreen(k0.Stage stage, k0.b_2 actor) {
        float[] b = box(stage, actor);
        android.util.DisplayMetrics screen = app.get().getResources().getDisplayMetrics();
        return b[1] > 0 && b[0] < screen.widthPixels && b[3] > 0 && b[2] < screen.heightPixels;
    }

    private static String bounds(k0.Stage stage, k0.b_2 actor) {
        float[] b = box(stage, actor);
        return String.format(Locale.ROOT, "[x %.0f-%.0f, y %.0f-%.0f]", b[0], b[1], b[2], b[3]);
    }
}
