package com.welnovan.games.leek.factory.tycoon;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start command: launches AndroidLauncher under Robolectric on a 1080x2340 phone and
 * plays a script from -Dscript=FILE: `tap X Y` (screen pixels), `drag X1 Y1 X2 Y2`, `back`, `wait SECONDS`,
 * `restart` (close and open the app), `type TEXT` (keys into the focused field, \n for Enter, \b for delete),
 * `away MINUTES` (close the app, move the stored save's last-active time back by that much, open
 * it again) and `show`, which prints the current screen
 * and the visible texts and buttons with their bounds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class PlayScript {
    @Test
    public void play() throws Exception {
        String script = System.getProperty("script");
        List<String> lines = script == null ? List.of("wait 5", "show") : Files.readAllLines(Path.of(script));
        GameHost host = new GameHost();
        for (String line : lines) {
            String[] word = line.trim().split("\\s+");
            if (word[0].isEmpty() || word[0].startsWith("#"))
                continue;
            System.out.println("> " + line.trim());
            switch (word[0]) {
                case "tap" -> host.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                case "back" -> host.back();
                case "drag" -> host.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4]));
                case "type" -> host.type(line.trim().substring(4).trim().replace("\\n", "\n").replace("\\b", "\b"));
                case "wait" -> host.run(Float.parseFloat(word[1]));
                case "restart" -> host.restart();
                case "away" -> host.away(Integer.parseInt(word[1]));
                case "show" -> {
                    System.out.println("screen: " + host.screen());
                    host.lines().forEach(System.out::println);
                }
                default -> System.out.println("unknown command: " + word[0]);
            }
        }
    }
}
