/*
 * Runs the game on Robolectric against a game server that each test instance starts for itself,
 * and checks the online features end to end. These are the leaderboard's order, paging and friends
 * tab, renaming and its refusals, recovering a save by code on a fresh device, deleting the
 * account, being logged out after a recovery elsewhere, and the update popup. Helpers post raw
 * JSON to the server as another device would, and read on-screen positions from GameHost's lines.
 */
package com.welnovan.games.leek.factory.tycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class CloudTest {
    /**
     * Field initialisers run in textual order, so the server exists before launch() reads its url.
     * GameHost starts its own server only when leek.server is unset, so setting the property first
     * makes the game use this one.
     */
    private final GameServer server = GameServer.start();
    private final GameHost host = launch();

    private GameHost launch() {
        System.setProperty("leek.server", server.url);
        return new GameHost();
    }

    @After
    public void stopServer() {
        // Clearing the property keeps a later GameHost from picking up the url of this server,
        // which is stopped on the next line.
        System.clearProperty("leek.server");
        server.stop();
    }

    /** Scrolls up past the restaurant to the leaderboard, which loads the ranking as it comes into view. */
    private void openBoard() throws Exception {
        // A single drag does not scroll far enough, so two are made; run(2) lets the ranking
        // request be answered.
        host.drag(540, 800, 540, 2000);
        host.drag(540, 800, 540, 2000);
        host.run(2);
    }

    private void rename(String name) {
        host.tap(host.game().rankingScreen.nameField);
        // Thirteen delete presses clear a current name of up to 13 characters; "\n" is Enter,
        // which submits the new name.
        host.type("\b".repeat(13) + name + "\n");
        host.run(2);
    }

    /** A request as another device sends it. */
    private String post(String path, String json) throws Exception {
        // Every request goes to server.url + "/backend/game/" + path, for example
        // ".../backend/game/uploadsave".
        HttpURLConnection c = (HttpURLConnection) new URL(server.url + "/backend/game/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The whole response body comes back as a UTF-8 string, such as "not_ranked" or
        // "server_error".
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private void upload(String pk, String name, double score) throws Exception {
        // The JSON is built by concatenation, so pk and name must not contain quotes or
        // backslashes. A score of 3000 is written as "account_all_time":3000.0.
        post("uploadsave", "{\"save\":{\"pk\":\"" + pk + "\",\"pk_auth\":\"a\",\"name\":\"" + name + "\",\"account_all_time\":" + score + ",\"events\":[]},\"code\":\"leek\"}");
    }

    private float top(String text) {
        String line = host.lines().stream().filter(l -> l.contains("\"" + text + "\"")).findFirst().orElseThrow();
        // Takes the top edge from the box "[x a-b, y top-bottom]". For example "y 350-400" gives
        // 350. y points down, so a smaller top means higher on the screen.
        return Float.parseFloat(line.replaceAll(".*y (-?[0-9.]+)-.*", "$1"));
    }

    @Test
    public void theBoardShowsUploadedPlayersInScoreOrderWithThePlayersRankAndPages() throws Exception {
        // Rival1 to Rival24 score 1000 to 24000; the new player, with score 0, ranks 25th, which
        // is the "#25" checked below.
        for (int i = 1; i <= 24; i++)
            upload("p" + i, "Rival" + i, 1000 * i);
        host.newGame();
        openBoard();

        // the first page: highest scores first, the player (score 0) not on it
        assertTrue(top("Rival24") < top("Rival23") && top("Rival23") < top("Rival22"));
        assertFalse(host.shows("Player"));
        assertTrue(host.shows("#25"));

        // scrolled to the list's end, the next page comes in, with the player's own row last
        host.drag(540, 1000, 540, 500);
        host.drag(540, 1000, 540, 500);
        // Gives the request for the next page time to be answered.
        host.run(5);
        assertTrue(host.shows("Player"));
        // Rival1, with 1000, must sit above the player, who has 0.
        assertTrue(top("Rival1") < top("Player"));

        // the friends tab: the players around the player's rank
        host.tap("Friends");
        host.run(2);
        assertTrue(host.shows("Player") && host.shows("Rival1") && !host.shows("Rival24"));
    }

    @Test
    public void aNameChangeRoundTripsAndRefusedOnesShowTheirError() throws Exception {
        // The uploaded player named Anna is what makes the later rename to "anna" come back as
        // taken.
        upload("anna", "Anna", 5000);
        host.newGame();
        openBoard();

        rename("Leek Lord");
        assertEquals("Leek Lord", host.save().getName());
        assertTrue(host.shows("Leek Lord"));

        rename("anna");
        assertTrue(host.shows("Name already taken"));
        rename("Leek!");
        assertTrue(host.shows("Name not allowed"));
        rename("");
        assertTrue(host.shows("Name is empty"));
        // Each refused rename must leave the saved name at the last accepted one.
        assertEquals("Leek Lord", host.save().getName());
        assertTrue(host.shows("Leek Lord") && host.shows("Anna"));
    }

    @Test
    public void aRecoveryCodeRestoresTheUploadedSaveAndAWrongOneIsRefused() throws Exception {
        host.newGame();
        // Six seconds let the first upload finish, which gives the save its recovery code instead
        // of "-".
        host.run(6);
        String pk = host.save().getPk();
        String code = host.save().getRecovery_code();
        assertNotEquals("-", code);

        // a new device
        host.app.pause().stop().destroy();
        // Clearing the leek_data preferences removes the stored save, so the relaunch starts as a
        // new player with a new pk.
        host.launcher().getSharedPreferences("leek_data", 0).edit().clear().commit();
        host.app = Robolectric.buildActivity(AndroidLauncher.class).setup();
        host.newGame();
        assertNotEquals(pk, host.save().getPk());

        // nothing in the game opens the recover screen
        host.game().recoverScreen.show();
        // inputField is private, so reflection reads it in order to tap the field.
        java.lang.reflect.Field field = app.crane.ui.RecoverScreen.class.getDeclaredField("inputField");
        field.setAccessible(true);
        host.tap((Actor) field.get(host.game().recoverScreen));
        host.type("WRONG123");
        host.tap("Recover");
        host.run(1);
        assertTrue(host.shows("Failed!"));
        // A refused code must leave this device's own pk in place.
        assertNotEquals(pk, host.save().getPk());

        host.tap((Actor) field.get(host.game().recoverScreen));
        host.type(code);
        host.tap("Recover");
        host.run(8);
        assertEquals("GameScreen", host.screen());
        assertEquals(pk, host.save().getPk());

        // play on: what is played after the recovery is saved and kept over a restart
        double playtime = host.save().getPlaytime();
        host.run(10);
        host.restart();
        host.run(4);
        // Ten seconds of play must be kept after the restart; the 9-second bound allows one second
        // of slack.
        assertTrue(host.save().getPlaytime() > playtime + 9);
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServerAndClearsTheSave() throws Exception {
        host.newGame();
        host.run(6);
        String pk = host.save().getPk();
        String code = host.save().getRecovery_code();

        // nothing in the game opens the delete dialog; it takes only "delete"
        host.game().deleteAccountDialog.show();
        host.tap("Delete");
        // An empty confirmation is refused with "Failed!"; after run(3) the prompt is shown again.
        assertTrue(host.shows("Failed!"));
        host.run(3);
        assertTrue(host.shows("Type DELETE to confirm:"));
        java.lang.reflect.Field field = app.crane.ui.DeleteAccountDialog.class.getDeclaredField("confirmField");
        field.setAccessible(true);
        host.tap((Actor) field.get(host.game().deleteAccountDialog));
        host.type("DELETE");
        host.tap("Delete");
        host.run(3);

        assertTrue(host.shows("Your account was deleted."));
        // After deletion the stored save under "ss" is the string "none".
        assertEquals("none", host.launcher().getSharedPreferences("leek_data", 0).getString("ss", ""));
        assertEquals("not_ranked", post("getranking", "{\"pk\":\"" + pk + "\",\"type\":0,\"rank_start\":0,\"rank_end\":19}"));
        // The server must no longer rank the pk, and the old recovery code must be rejected.
        assertEquals("server_error", post("recoversave", "{\"pk\":\"x\",\"recovery_code\":\"" + code + "\"}"));
    }

    @Test
    public void aRecoveryOnAnotherDeviceLogsThisOneOut() throws Exception {
        host.newGame();
        host.run(6);
        // Recovers this save from another pk with its own recovery code; the next exchanges must
        // log this device out.
        post("recoversave", "{\"pk\":\"other\",\"recovery_code\":\"" + host.save().getRecovery_code() + "\",\"version\":16}");
        host.run(6);
        assertTrue(host.shows("You are logged out."));
        assertEquals("none", host.launcher().getSharedPreferences("leek_data", 0).getString("ss", ""));
    }

    @Test
    public void aNewerServerVersionShowsTheUpdatePopupOnce() {
        server.version = 17;
        host.newGame();
        host.run(6);
        assertTrue(host.shows("Update available"));
        // Back closes the popup; the 12 seconds that follow must not bring it back.
        host.back();
        host.run(12);
        assertFalse(host.shows("Update available"));
    }
}
