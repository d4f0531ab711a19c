/*
 * Builds a settings overlay on the HUD stage and shows it over the game. create() makes the close,
 * music and vibration buttons, then picks one of three layouts by platform: WebGL gets the minimal
 * one, iOS the short one, and anything else the full one. Only after the layout does it create the
 * toggle icons, because updateToggleIcons centres them using the sizes the layout gave the
 * buttons. show() attaches the overlay, redirects input and registers the screen in openScreens;
 * close() undoes each of those steps. The toggle listeners flip flags in saveState and redraw the
 * icons.
 */
package app.crane.ui;

import app.game.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Settings menu overlay: a close button, a platform-dependent set of menu buttons and the music
 * and vibration toggles, all inside menuGroup. create() builds the actors once; show() and
 * close() run around each showing.
 */
public class MainMenuScreen implements Screen
{
    /**
     * Shared game context: the stage, input router, save state, textures, strings, sounds and
     * haptics are all reached through this reference.
     */
    private GameApp game;

    /**
     * Stretched to the full world size in create(). show() adds it to hudStage before menuGroup,
     * so it draws behind the menu and covers everything below it.
     */
    private Image background;
    /**
     * Parent of every menu button. Each layout method sets its size and centres it, so child
     * positions are relative to its bottom-left corner.
     */
    private Group menuGroup;

    /**
     * Placed by each layout at x = group width and y = group height + 100, which is above and to
     * the right of the group's bounds.
     */
    private TextButton closeButton;
    /**
     * The two toggle buttons are created in create() and sized and parented by the layout methods.
     * The minimal layout never adds vibrationButton to menuGroup, so on WebGL it is not shown.
     */
    private TextButton musicButton;
    private TextButton vibrationButton;

    /**
     * Each icon is re-parented onto its toggle button by updateToggleIcons. It is drawn as a child
     * of the button, on top of the button's background.
     */
    private Image vibrationIcon;
    private Image musicIcon;

    /**
     * Only stores the context. create() must run before show(), because show() adds background and
     * menuGroup, and create() is where they are built.
     */
    public MainMenuScreen(GameApp game)
    {
        this.game = game;
    }

    /**
     * Picks each icon's texture from the current settings flag and places it in the middle of its
     * button. It reads the buttons' getWidth() and getHeight(), so it must run after a layout method has called
     * setSize on them. With a 225 by 120 button and an 80 by 80 icon, the offsets are 112.5 - 40 = 72.5
     * and 60 - 40 = 20.
     */
    private void updateToggleIcons()
    {
        if (game.saveManager.saveState.isMusic_on())
        {
            musicIcon.setDrawable(game.textureStore.getDrawable("hud/music_button"));
        }
        else
        {
            musicIcon.setDrawable(game.textureStore.getDrawable("hud/music_button_off"));
        }
        // Set again after every setDrawable, so the size stays the same whichever texture was just loaded.
        musicIcon.setSize(80.0f, 80.0f);

        if (game.saveManager.saveState.isVibration_on())
        {
            vibrationIcon.setDrawable(game.textureStore.getDrawable("hud/vibrate_button"));
        }
        else
        {
            vibrationIcon.setDrawable(game.textureStore.getDrawable("hud/vibrate_button_off"));
        }
        vibrationIcon.setSize(80.0f, 80.0f);

        // scene2d's addActor detaches an actor from any previous parent first, so running this on
        // every toggle still leaves one icon per button.
        musicButton.addActor(musicIcon);
        musicIcon.setPosition(musicButton.getWidth() / 2 - musicIcon.getWidth() / 2, musicButton.getHeight() / 2 - musicIcon.getHeight() / 2);

        vibrationButton.addActor(vibrationIcon);
        vibrationIcon.setPosition(vibrationButton.getWidth() / 2 - vibrationIcon.getWidth() / 2, vibrationButton.getHeight() / 2 - vibrationIcon.getHeight() / 2);
    }

    /**
     * Each step has a counterpart in show: both actors passed to hudStage.addActor get remove(),
     * inputRouter.saveProcessors() is matched by restoreProcessors(), and openScreens.add(this) by removeValue(this, true). The
     * language dialog that show opens is hidden here.
     */
    @Override
    public void close()
    {
        // The actors are only detached, not disposed, so the next show() can re-add the same
        // instances without calling create() again.
        background.remove();
        menuGroup.remove();

        // Hands input back to the processors that were active before show() ran.
        game.inputRouter.restoreProcessors();
        game.openScreens.removeValue(this, true);
        game.sounds.play("tap1", true, 0);

        game.languageDialog.hide();
    }

    /**
     * Builds every actor once. The order matters: the close, music and vibration buttons must
     * exist before a layout method sizes and places them, and the icons come last because centring
     * them needs those sizes.
     */
    public void create()
    {
        background = new Image(game.textureStore.getDrawable("mixed/trans_pixel_200"));
        background.setSize(game.worldWidth, game.worldHeight);

        menuGroup = new Group();

        closeButton = new TextButton("", game.closeButtonStyle);
        closeButton.setSize(125f, 125f);
        menuGroup.addActor(closeButton);

        // close() runs first, so the menu is off the stage before the haptic pulse fires.
        closeButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                close();
                game.haptics.trigger(0);
                super.clicked(event, x, y);
            }
        });

        musicButton = new TextButton("", game.buttonStyleGreen);
        musicButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Music flips the flag and then redraws the icons, so the icon shown always
                // matches the new value of isMusic_on().
                game.haptics.trigger(0);
                game.saveManager.saveState.setMusic_on(!game.saveManager.saveState.isMusic_on());
                updateToggleIcons();
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        vibrationButton = new TextButton("", game.buttonStyleGreen);
        vibrationButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Unlike the music listener, this flips the flag before triggering the haptic
                // pulse.
                game.saveManager.saveState.setVibration_on(!game.saveManager.saveState.isVibration_on());
                updateToggleIcons();
                game.haptics.trigger(0);
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        // The WebGL check is tested first, so a WebGL build takes the minimal layout even if
        // isIos() would also be true.
        if (game.isWebGl())
        {
            layoutMinimalMenu();
        }
        else if (game.isIos())
        {
            layoutShortMenu();
        }
        else
        {
            layoutFullMenu();
        }

        // Created after the layout on purpose: updateToggleIcons reads musicButton and
        // vibrationButton sizes, which are zero until a layout method sets them.
        musicIcon = new Image();
        vibrationIcon = new Image();
        updateToggleIcons();
    }

    /**
     * Full layout with quit, privacy, ranking and help buttons above the two toggles, in a 500 by
     * 800 group.
     */
    public void layoutFullMenu()
    {
        Actor quitButton = new TextButton(game.strings.get("ui_menu_1"), game.buttonStyleGreen);
        quitButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                game.haptics.trigger(0);
                game.sounds.play("tap1", true, 0);
                // Feedback is played before Gdx.app.exit(), which asks the application to shut
                // down.
                Gdx.app.exit();
                super.clicked(event, x, y);
            }
        });

        Actor privacyButton = new TextButton(game.strings.get("ui_menu_2"), game.buttonStyleGreen);
        privacyButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                game.haptics.trigger(0);
                // gdprConsentScreen may be null; the tap sound still plays either way.
                if (game.gdprConsentScreen != null)
                {
                    game.gdprConsentScreen.show();
                }
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        Actor rankingButton = new TextButton(game.strings.get("ui_menu_3"), game.buttonStyleGreen);
        rankingButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                game.haptics.trigger(0);
                // Besides feedback, this listener only closes the screen referenced by
                // game.mainMenuScreen.
                game.mainMenuScreen.close();
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        Actor helpButton = new TextButton(game.strings.get("ui_menu_4"), game.buttonStyleGreen);
        helpButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                game.haptics.trigger(0);
                game.nativeScreens.openHelp();
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        // The group is sized before it is centred, because the centring reads its own getWidth() and getHeight().
        menuGroup.setSize(500f, 800f);
        // For example, with viewportCenterX = 540 the group's x is 540 - 250 = 290.
        menuGroup.setPosition(game.viewportCenterX - (menuGroup.getWidth() / 2), game.viewportCenterY - (menuGroup.getHeight() / 2));

        float menuButtonWidth = 500f;
        float menuButtonHeight = 120f;

        quitButton.setSize(menuButtonWidth, menuButtonHeight);
        menuGroup.addActor(quitButton);

        privacyButton.setSize(menuButtonWidth, menuButtonHeight);
        menuGroup.addActor(privacyButton);

        rankingButton.setSize(menuButtonWidth, menuButtonHeight);
        menuGroup.addActor(rankingButton);

        helpButton.setSize(menuButtonWidth, menuButtonHeight);
        menuGroup.addActor(helpButton);

        musicButton.setSize(225f,120f);
        menuGroup.addActor(musicButton);
        vibrationButton.setSize(225f,120f);
        menuGroup.addActor(vibrationButton);

        // Buttons stack from the bottom with gaps of 50: toggles at 0, help at 170, ranking at
        // 340, privacy at 510 and quit at 680. The top edge lands on the group's 800
        // height. The toggles sit side by side: 225 + 50 + 225 = 500, the group's width.
        musicButton.setPosition(0f, 0f);
        vibrationButton.setPosition(musicButton.getX() + musicButton.getWidth() + 50f, 0f);

        helpButton.setPosition(0f, musicButton.getHeight() + 50f);
        rankingButton.setPosition(0f, helpButton.getY() + helpButton.getHeight() + 50f);
        privacyButton.setPosition(0f, rankingButton.getY() + rankingButton.getHeight() + 50f);
        quitButton.setPosition(0f, privacyButton.getY() + privacyButton.getHeight() + 50f);

        // With the 500 by 800 group, the close button lands at (500, 900) in group coordinates.
        closeButton.setPosition(menuGroup.getWidth(), menuGroup.getHeight() + 100f);
    }

    /**
     * Same layout as the full menu without quit and privacy. Toggles sit at 0, help at 170 and
     * ranking at 340.
     */
    public void layoutShortMenu()
    {
        Actor rankingButton = new TextButton(game.strings.get("ui_menu_3"), game.buttonStyleGreen);
        rankingButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                game.haptics.trigger(0);
                game.mainMenuScreen.close();
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        Actor helpButton = new TextButton(game.strings.get("ui_menu_4"), game.buttonStyleGreen);
        helpButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                game.haptics.trigger(0);
                game.nativeScreens.openHelp();
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        // A height of 460 is three 120-high rows plus two 50 gaps: 360 + 100.
        menuGroup.setSize(500f, 460f);
        menuGroup.setPosition(game.viewportCenterX - (menuGroup.getWidth() / 2), game.viewportCenterY - (menuGroup.getHeight() / 2));

        float menuButtonWidth = 500f;
        float menuButtonHeight = 120f;

        rankingButton.setSize(menuButtonWidth, menuButtonHeight);
        menuGroup.addActor(rankingButton);

        helpButton.setSize(menuButtonWidth, menuButtonHeight);
        menuGroup.addActor(helpButton);

        musicButton.setSize(225f,120f);
        menuGroup.addActor(musicButton);
        vibrationButton.setSize(225f,120f);
        menuGroup.addActor(vibrationButton);

        musicButton.setPosition(0f, 0f);
        vibrationButton.setPosition(musicButton.getX() + musicButton.getWidth() + 50f, 0f);

        helpButton.setPosition(0f, musicButton.getHeight() + 50f);
        rankingButton.setPosition(0f, helpButton.getY() + helpButton.getHeight() + 50f);

        closeButton.setPosition(menuGroup.getWidth(), menuGroup.getHeight() + 100f);
    }

    /**
     * Minimal layout: only the music toggle is added, in a 500 by 120 group.
     */
    public void layoutMinimalMenu()
    {
        menuGroup.setSize(500f, 120f);
        menuGroup.setPosition(game.viewportCenterX - (menuGroup.getWidth() / 2), game.viewportCenterY - (menuGroup.getHeight() / 2));

        musicButton.setSize(225f,120f);
        menuGroup.addActor(musicButton);
        // Centres the 225-wide button in the 500-wide group: 250 - 112.5 = 137.5.
        musicButton.setPosition(250f - musicButton.getWidth() / 2f, 0f);

        // Gives (500, 220) for the 500 by 120 group.
        closeButton.setPosition(menuGroup.getWidth(), menuGroup.getHeight() + 100f);
    }

    /**
     * Each call is meant to be paired with one close(), which reverses every step taken here.
     */
    public void show()
    {
        // The background is added before menuGroup so the buttons draw and receive touches above
        // it.
        game.hudStage.addActor(background);
        game.hudStage.addActor(menuGroup);

        game.inputRouter.saveProcessors();
        // While the menu is open, only the back-key handler and the HUD stage are set as
        // processors, until close() restores the saved set.
        game.inputRouter.setProcessors(game.inputRouter.backKey, game.inputRouter.hudStage);

        game.openScreens.add(this);

        game.sounds.play("tap1", true, 0);

        // The dialog is anchored 40 units in from the viewport's left edge and 40 below its top
        // edge, computed from viewport.y + viewport.height.
        game.languageDialog.show(
                40,
                game.viewport.y + game.viewport.height - 40,
                400, 100,
                400, 100, 6f, true, game.hudStage.getRoot(),0);
    }

}
