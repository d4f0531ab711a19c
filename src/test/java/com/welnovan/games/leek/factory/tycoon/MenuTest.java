/*
 * Robolectric tests that play the game through a shared GameHost and check the results. The host
 * taps screen pixels or labelled texts, runs the game for a number of seconds, restarts the
 * launcher activity and exposes the live game and its save. Each test starts a game, usually with
 * newGame and once by walking the consent screens itself, then acts as a player would. It then
 * asserts on the save, the openScreens stack, the sound objects, Android shadows or the visible
 * texts. Several tests restart near the end to check that the stored save brings the changed state
 * back.
 */
package com.welnovan.games.leek.factory.tycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import com.badlogic.gdx.backends.android.AndroidSound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.google.android.play.core.review.ReviewManager;

import com.welnovan.games.leek.factory.tycoon.json.JSaveState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowVibrator;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class MenuTest {
    /**
     * JUnit builds a new MenuTest for each test method, so each test gets its own host.
     */
    private final GameHost host = new GameHost();

    /** A new game: the terms and GDPR screens, then the game screen with the tutorial. */
    private void startNewGame() {
        // After the consent label is passed, one second lets the game screen come up with its
        // first tutorial step.
        host.consent("YES, I Agree");
        host.run(1);
    }

    /** Scrolls up to the leaderboard and taps its menu button. */
    /** Scrolls up to the leaderboard and taps its menu button, labelled in the game's language. */
    private void openMenu() throws InterruptedException {
        // The label comes from the current bundle, so the same helper finds the button after the
        // language has changed to German.
        String menu = host.game().strings.get("menu");
        // Each drag moves the finger from y 600 down to 2000, scrolling the view up. Dragging
        // stops once the label shows or after ten tries, so the loop cannot spin forever.
        for (int i = 0; i < 10 && !host.shows(menu); i++)
            host.drag(540, 600, 540, 2000);
        // One second lets the scroll settle before the tap.
        host.run(1);
        host.tap(menu);
    }

    @Test
    public void menuTogglesSettingsReopensPrivacyAndClosesWithBack() throws Exception {
        host.newGame();
        AndroidSound tap = (AndroidSound) host.game().sounds.sounds.get("tap1");
        openMenu();
        assertTrue(host.shows("Quit"));
        // The menu is pushed on openScreens, and back presses later pop it.
        assertSame(host.game().mainMenuScreen, host.game().openScreens.peek());
        // The count is taken after the menu's own tap sound, so the assert below shows that the
        // two toggles add no tap sound.
        long taps = tap.getPlayCount();

        // The coordinates are pixels on the 1080-wide xxhdpi screen that the Config qualifiers
        // give.
        host.tap(400, 1510); // music toggle
        assertFalse(host.save().isMusic_on());
        host.tap(677, 1510); // vibration toggle
        assertFalse(host.save().isVibration_on());
        assertEquals(taps, tap.getPlayCount());
        // With music off, the farm music volume is exactly zero.
        assertEquals(0, host.game().sounds.farmMusic.getVolume(), 0);

        // Privacy reopens the consent screen. Disagreeing clears the saved consent and closes that
        // screen.
        host.tap("Privacy");
        host.run(1);
        host.tap("NO, I Disagree");
        host.run(1);
        assertFalse(host.save().isGdpr_consent());
        assertFalse(host.shows("NO, I Disagree"));

        // The first back closes the menu and empties the stack. The second, with nothing open,
        // stays on GameScreen and leaves the activity running.
        host.back();
        assertFalse(host.shows("Quit"));
        assertEquals(0, host.game().openScreens.size);
        host.back();
        assertEquals("GameScreen", host.screen());
        assertFalse(host.launcher().isFinishing());

        // After the restart the two toggles come back off from the stored save.
        host.restart();
        host.run(5);
        assertFalse(host.save().isMusic_on());
        assertFalse(host.save().isVibration_on());
        openMenu();
        host.tap("Quit");
        // Quit finishes the launcher activity.
        assertTrue(host.launcher().isFinishing());
    }

    @Test
    public void choosingALanguageSavesItAndReloadsBundleAndFonts() throws Exception {
        host.newGame();
        // The old bundle reference is kept so the test can show that a new bundle replaced it.
        Object bundle = host.game().strings;
        // Switching the language must leave the level bounds where they were.
        float worldEnd = host.game().levelBounds.endX;
        openMenu();
        // Tapping the current language opens the choice, Deutsch picks it, and five seconds let
        // the reload finish.
        host.tap("English");
        host.tap("Deutsch");
        host.run(5);

        assertEquals("de", host.save().getLanguage());
        assertEquals("GameScreen", host.screen());
        assertEquals(worldEnd, host.game().levelBounds.endX, 0);
        assertNotSame(bundle, host.game().strings);
        assertEquals("Menü", host.game().strings.get("menu"));
        // The medium font must draw from the German font region in the texture store, which shows
        // that the fonts were reloaded for the new language.
        assertSame(host.game().textureStore.getRegion("fonts/de/font_medium"), host.game().textureStore.getFont("font_medium").getRegion());
        // The reload leaves the menu closed, so its German quit label only shows after it is
        // opened again.
        assertFalse(host.shows("Beenden"));
        openMenu();
        assertTrue(host.shows("Deutsch") && host.shows("Beenden"));
        assertFalse(host.shows("English") || host.shows("Quit"));

        host.restart();
        host.run(5);
        assertEquals("de", host.save().getLanguage());
        assertEquals("Menü", host.game().strings.get("menu"));
    }

    private int cursors() throws Exception {
        // The active cursors sit in a private static Array on hud.Cursor. Reflection reads its
        // size, and passing null to get works because the field is static.
        java.lang.reflect.Field active = hud.Cursor.class.getDeclaredField("active");
        active.setAccessible(true);
        return ((Array<?>) active.get(null)).size;
    }

    @Test
    public void tutorialLeadsANewPlayerStepByStepButNotAReturningOne() throws Exception {
        startNewGame();
        assertTrue(host.shows("Welcome to your leek farm!"));
        // The welcome flag is saved only after the third tap, as the asserts on either side of it
        // show.
        host.tap(540, 1000);
        host.tap(540, 1000);
        host.run(1);
        assertTrue(host.shows("The belt takes your leeks to the restaurant."));
        assertFalse(host.save().isTut_welcome_done());
        host.tap(540, 1000);
        host.run(1);
        assertTrue(host.shows("Tap the farms to grow leeks faster!"));
        assertTrue(host.save().isTut_welcome_done());
        // The farm step shows two cursors. Back closes its text but leaves the cursors.
        assertEquals(2, cursors());
        host.back();
        host.run(1);
        assertFalse(host.shows("Tap the farms to grow leeks faster!"));
        assertEquals(0, host.game().openScreens.size);
        // The left farm is tapped at most ten times, until no cursor is left.
        for (int i = 0; i < 10 && cursors() > 0; i++)
            host.tap(170, 1827);
        assertEquals(0, cursors());

        // An account of 10 brings the factory step, with a single cursor.
        host.save().setAccount(10);
        host.run(1);
        assertTrue(host.shows("You can build a factory now. Tap here!"));
        assertEquals(1, cursors());
        host.tap(540, 1000);
        host.run(1);
        // Buying the factory removes that cursor and leads to the next tutorial text.
        host.tap("New factory");
        assertEquals(0, cursors());
        host.run(1);
        assertTrue(host.shows("Factories turn leeks into better products."));

        // For a returning player, the restart shows no welcome text and opens no screen.
        host.restart();
        host.run(5);
        assertFalse(host.shows("Welcome to your leek farm!"));
        assertEquals(0, host.game().openScreens.size);
    }

    @Test
    public void soundsFollowGainsDebounceViewAppAndAds() throws Exception {
        host.newGame();
        app.game.SoundManager sounds = host.game().sounds;
        AndroidSound tap = (AndroidSound) sounds.sounds.get("tap1");
        AndroidSound leek = (AndroidSound) sounds.sounds.get("leek1");
        long taps = tap.getPlayCount();
        openMenu();
        assertEquals(0.35f, sounds.farmAmbient.getVolume(), 1e-6);
        // Opening the menu plays exactly one tap, at 0.4 × 0.8 = 0.32.
        assertEquals(taps + 1, tap.getPlayCount());
        assertEquals(0.4f * 0.8f, tap.getLastVolume(), 1e-6);
        host.back();

        long leeks = leek.getPlayCount();
        // Unforced effects: debounced for 0.05 s and dropped outside the visible area.
        float inView = host.game().visibleArea.y + 100;
        // Of the three calls, the second comes within 0.05 s of the first and the third lies 5000
        // below the view. The play count therefore rises by only one.
        sounds.play("leek1", false, inView);
        sounds.play("leek1", false, inView);
        host.run(0.1f);
        sounds.play("leek1", false, inView - 5000);
        assertEquals(leeks + 1, leek.getPlayCount());
        assertEquals(0.4f * 0.8f, leek.getLastVolume(), 1e-6);

        assertEquals(0.15f, sounds.farmMusic.getVolume(), 1e-6);
        assertEquals(0, sounds.restaurantAmbient.getVolume(), 1e-6);
        // Two factories (the tutorial's factory steps are tapped away): the ambience now follows
        // the camera, which is at the leaderboard past the restaurant.
        host.save().setAccount(10);
        host.run(1);
        // This tap clears the factory tutorial step. The loop after the purchase taps away the two
        // steps that follow it.
        host.tap(540, 1000);
        host.run(1);
        host.tap("New factory");
        for (int i = 0; i < 2; i++) {
            host.tap(540, 1000);
            host.run(1);
        }
        openMenu();
        // At the leaderboard, the farm ambience is silent and the restaurant ambience plays at
        // 0.35.
        assertEquals(0, sounds.farmAmbient.getVolume(), 1e-6);
        assertEquals(0.35f, sounds.restaurantAmbient.getVolume(), 1e-6);
        // Pausing the app stops the music, and resuming starts it again.
        host.app.pause();
        assertFalse(sounds.farmMusic.isPlaying());
        host.app.resume();
        assertTrue(sounds.farmMusic.isPlaying());

        // Showing a rewarded ad pauses the sound manager. One second later it is unpaused and the
        // music plays.
        host.game().rewardedAds.showAd();
        assertTrue(sounds.paused);
        host.run(1);
        assertFalse(sounds.paused);
        assertTrue(sounds.farmMusic.isPlaying());
    }

    @Test
    public void pausingSchedulesNotificationsThatPostOnlyInTheBackground() throws Exception {
        host.newGame();
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        // Alarms already scheduled are cancelled, so only those set by the pause below are
        // counted.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            alarmManager.cancel(alarm.operation);

        host.app.pause();
        // The alarms may arrive after pause returns, so the test polls up to 100 × 20 ms = 2 s for
        // all nine.
        for (int i = 0; i < 100 && alarms.getScheduledAlarms().size() < 9; i++)
            Thread.sleep(20);
        // One alarm per day offset; a soon, mid or late text by day, as the scheduler picks them.
        List<Long> days = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Integer division gives whole days until the trigger. For example, 1.5 days ahead
            // (129600000 ms) gives 1.
            long day = (alarm.triggerAtTime - SystemClock.elapsedRealtime()) / 86400000L;
            days.add(day);
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            int n = 1;
            // The loop finds the n whose pn_n_head matches the alarm's title, then checks the body
            // for the same n. Texts from n 9 upward must go with offsets of 21 days or more, and
            // only with those.
            while (!host.game().strings.get("pn_" + n + "_head").equals(intent.getStringExtra("content_title")))
                n++;
            assertEquals(host.game().strings.get("pn_" + n + "_body"), intent.getStringExtra("content_text"));
            assertEquals(day >= 21, n >= 9);
            assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.type);
        }
        // Sorting with null uses natural order, so the days compare against the listed offsets.
        days.sort(null);
        assertEquals(List.of(1L, 2L, 3L, 5L, 7L, 14L, 21L, 30L, 60L), days);

        // The app in the foreground posts nothing; in the background the receiver posts the text.
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        alarms.fireAlarm(scheduled.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        // A process entry marked IMPORTANCE_CACHED makes the app count as in the background when
        // the next alarm fires.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        alarms.fireAlarm(scheduled.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        // The posted notification uses channel_id_0 and copies the title and text from the alarm's
        // saved intent.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent intent = shadowOf(scheduled.get(1).operation).getSavedIntent();
        assertEquals("channel_id_0", notification.getChannelId());
        assertEquals(intent.getStringExtra("content_title"), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(intent.getStringExtra("content_text"), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void installDataRatePromptAndVibration() {
        // The startup is walked by hand: three seconds, Agree on the terms, then the consent
        // screen.
        host.run(3);
        host.tap("Agree");
        host.run(1);
        host.tap("YES, I Agree");
        boolean queued = false;
        // Steps of 0.017 s, about 60 frames a second, run for up to 300 frames, about five
        // seconds, until the save queues an install_data_google event.
        for (int frame = 0; frame < 300 && !queued; frame++) {
            host.run(0.017f);
            for (com.welnovan.games.leek.factory.tycoon.json.JEvent event : host.save().getEvents())
                queued |= event.getType().equals("install_data_google");
        }
        assertTrue(queued);
        // Right after the event is queued, got_install_data is still 0. Five more seconds later
        // the save holds a value from getIdfagaid.
        assertEquals(0, host.save().getGot_install_data());
        host.run(5);
        assertNotNull(host.save().getIdfagaid());

        // The rate prompt asks Play for a review once all-time earnings pass 500000.
        int reviews = ReviewManager.flowsLaunched;
        // Eleven seconds at low earnings do not show the prompt.
        host.run(11);
        assertFalse(host.save().isShowed_please_rate());
        host.save().setAccount_all_time(600000);
        host.run(1);
        assertTrue(host.save().isShowed_please_rate());
        assertEquals(reviews + 1, ReviewManager.flowsLaunched);

        // A short vibration, a second within 50 ms ignored, none when the save says off.
        ShadowVibrator vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class));
        // trigger(0) vibrates for 20 ms. trigger(1) right after it falls inside 50 ms, so the
        // recorded length stays 20.
        host.game().haptics.trigger(0);
        host.game().haptics.trigger(1);
        assertEquals(20, vibrator.getMilliseconds());
        // After 0.1 s the 20 ms vibration is over. With vibration off in the save, trigger(1)
        // starts nothing.
        host.run(0.1f);
        assertFalse(vibrator.isVibrating());
        host.save().setVibration_on(false);
        host.game().haptics.trigger(1);
        assertFalse(vibrator.isVibrating());
    }

    /** Closes the app, changes its stored save as given, and opens it again. */
    private void restartWithSave(java.util.function.Consumer<JSaveState> change) {
        // The activity goes through pause, stop and destroy before the stored string is read and
        // rewritten.
        host.app.pause().stop().destroy();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("leek_data", Context.MODE_PRIVATE);
        // The save is Base64 text of JSON under key ss in leek_data. It is decoded and parsed
        // here, then encoded back the same way after the change.
        JSaveState stored = host.game().saveManager.json.fromJson(JSaveState.class, Base64Coder.decodeString(prefs.getString("ss", "none")));
        change.accept(stored);
        // commit writes synchronously, so the activity built next reads the changed save.
        prefs.edit().putString("ss", Base64Coder.encodeString(host.game().saveManager.json.toJson(stored, JSaveState.class))).commit();
        // A new activity replaces host.app, and five seconds let the game load.
        host.app = Robolectric.buildActivity(AndroidLauncher.class).setup();
        host.run(5);
    }

    @Test
    public void saveSurvivesARestartAndTamperedSavesAreFlagged() {
        host.newGame();
        host.save().setTut_boxes_done(true);
        // Six seconds of play come before the restart that checks the flag.
        host.run(6);
        // An unchanged save round-trips: the flag survives and is_leek stays false.
        restartWithSave(stored -> {});
        assertTrue(host.save().isTut_boxes_done());
        assertFalse(host.save().isIs_leek());
        // An account changed behind the guard's back is caught at the next spend.
        host.save().setAccount(host.save().getAccount() + 1000);
        // The account changed in memory is only checked at a spend, which sets is_leek_val to 10.
        host.game().wallet.trySpend(1);
        assertEquals(10, host.save().getIs_leek_val());

        // A stored level changed without its hash, then an account that no longer fits its lock code.
        restartWithSave(stored -> stored.setTap_level(stored.getTap_level() + 5));
        // A stored level changed without its hash gives 30, and a stored account changed
        // afterwards gives 31.
        assertEquals(30, host.save().getIs_leek_val());

        restartWithSave(stored -> stored.setAccount(stored.getAccount() + 1000));
        assertEquals(31, host.save().getIs_leek_val());
    }
}
