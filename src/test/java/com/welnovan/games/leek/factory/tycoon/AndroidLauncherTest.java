package com.welnovan.games.leek.factory.tycoon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    @Test
    public void launchCreatesTheGameAndShowsTheSplashScreen() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        assertNotNull(launcher.game);
        assertNotNull(launcher.game.hudStage);
        assertNotNull(launcher.game.mainBatchStage);
        assertNotNull(launcher.game.splashState);
        assertSame(launcher.game.splashState, launcher.game.d());
    }
}
