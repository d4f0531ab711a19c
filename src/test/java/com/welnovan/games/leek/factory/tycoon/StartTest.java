/*
 * Drives the game under Robolectric on a fixed xxhdpi phone screen through a GameHost and checks
 * how the first-start consent answers land in the save, the AppLovin privacy flag and Firebase
 * Analytics. JUnit builds a new StartTest for every test method, so each test starts with its own
 * host.
 */
package com.welnovan.games.leek.factory.tycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class StartTest {
    private final GameHost host = new GameHost();

    @Test
    public void firstStartAsksForConsentOnceThenGoesToTheGame() {
        host.run(3);
        assertEquals("SplashScreen", host.screen());
        assertTrue(host.shows("Agree"));

        // Tapping Agree alone does not finish the flow: after one more run the YES, I Agree button
        // must appear, and only after that tap and four runs is the game screen reached.
        host.tap("Agree");
        host.run(1);
        assertTrue(host.shows("YES, I Agree"));
        host.tap("YES, I Agree");
        host.run(4);

        assertEquals("GameScreen", host.screen());
        assertTrue(host.save().isGdpr_consent());
        assertTrue(AppLovinPrivacySettings.hasUserConsent);
        assertEquals(host.launcher().game.termsVersion, host.save().getTerms_privacy_screen_version());
        assertEquals(host.launcher().game.gdprScreenVersion, host.save().getGdpr_consent_screen_version());

        // After restart the save must still hold consent, and the Agree button must already be
        // absent after run(1).
        host.restart();
        host.run(1);
        assertFalse(host.shows("Agree"));
        host.run(3);
        assertEquals("GameScreen", host.screen());
        assertTrue(host.save().isGdpr_consent());
    }

    @Test
    public void gdprNoTurnsAdAndAnalyticsConsentOff() {
        host.consent("NO, I Disagree");

        assertEquals("GameScreen", host.screen());
        assertFalse(host.save().isGdpr_consent());
        assertFalse(AppLovinPrivacySettings.hasUserConsent);
        assertFalse(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).collectionEnabled);
    }
}
