package com.welnovan.games.leek.factory.tycoon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    @Test
    public void launchCreatesTheGameAndShowsTheSplashScreen() {
        AndroidLauncher launcher = new GameHost().launcher();

        assertNotNull(launcher.game);
        assertNotNull(launcher.game.hudStage);
        assertNotNull(launcher.game.mainBatchStage);
        assertNotNull(launcher.game.splashState);
        assertSame(launcher.game.splashState, launcher.game.d());
    }
}
