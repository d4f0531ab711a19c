package app.crane.ui;

import app.game.GameApp;
import m0.p_2;

/**
 * Settings menu overlay: a close button, a platform-dependent set of menu buttons and the music
 * and vibration toggles, all inside menuGroup. create() builds the actors once; showBanner() and
 * close() run around each showing.
 */
public class MainMenuScreen implements Screen
{
    private GameApp game;

    private m0.d background;
    private k0.e_2 menuGroup;

    private p_2 backButton2;
    private p_2 musicButton;
    private p_2 vibrationButton;

    private m0.d vibrationIcon;
    private m0.d musicIcon;

    public MainMenuScreen(GameApp game)
    {
        this.game = game;
    }

    /**
     * Picks each icon's texture from the current settings flag and places it in the middle of its
     * button. It reads the buttons' I() and y(), so it must run after a layout method has called
     * p0 on them. With a 225 by 120 button and an 80 by 80 icon, the offsets are 112.5 - 40 = 72.5
     * and 60 - 40 = 20.
     */
    private void updateToggleIcons()
    {
        if (game.saveManager.saveState.isMusic_on())
        {
            musicIcon.A0(game.textureStore.r("hud/music_button"));
        }
        else
        {
            musicIcon.A0(game.textureStore.r("hud/music_button_off"));
        }
        // Set again after every A0, so the size stays the same whichever texture was just loaded.
        musicIcon.p0(80.0f, 80.0f);

        if (game.saveManager.saveState.isVibration_on())
        {
            vibrationIcon.A0(game.textureStore.r("hud/vibrate_button"));
        }
        else
        {
            vibrationIcon.A0(game.textureStore.r("hud/vibrate_button_off"));
        }
        vibrationIcon.p0(80.0f, 80.0f);

        // Runs on every toggle with the same icon instance; only the texture and position change
        // between calls.
        musicButton.x0(musicIcon);
        musicIcon.l0(musicButton.I() / 2 - musicIcon.I() / 2, musicButton.y() / 2 - musicIcon.y() / 2);

        vibrationButton.x0(vibrationIcon);
        vibrationIcon.l0(vibrationButton.I() / 2 - vibrationIcon.I() / 2, vibrationButton.y() / 2 - vibrationIcon.y() / 2);
    }

    /**
     * Each step has a counterpart in showBanner: both actors passed to hudStage.L get Z(),
     * sceneRefresher.resume() is matched by pause(), and pendingCallbacks.b(this) by o(this, true). The
     * language dialog that showBanner shows is hidden here.
     */
    @Override
    public void close()
    {
        background.Z();
        menuGroup.Z();

        game.sceneRefresher.pause();
        game.pendingCallbacks.o(this, true);
        game.sounds.play("tap1", true, 0);

        game.languageDialog.hide();
    }

    public void create()
    {
        background = new m0.d(game.textureStore.r("mixed/trans_pixel_200"));
        background.p0(game.worldWidth, game.worldHeight);

        menuGroup = new k0.e_2();

        backButton2 = new p_2("", game.closeButtonStyle);
        backButton2.p0(125f, 125f);
        menuGroup.x0(backButton2);

        backButton2.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                close();
                game.rendererA.trigger(0);
                super.clicked(event, x, y);
            }
        });

        musicButton = new p_2("", game.buttonStyleGreen);
        musicButton.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                game.rendererA.trigger(0);
                game.saveManager.saveState.setMusic_on(!game.saveManager.saveState.isMusic_on());
                updateToggleIcons();
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        vibrationButton = new p_2("", game.buttonStyleGreen);
        vibrationButton.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                game.saveManager.saveState.setVibration_on(!game.saveManager.saveState.isVibration_on());
                updateToggleIcons();
                game.rendererA.trigger(0);
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        // The platform decides the button set. WebGL gets only the music toggle, iOS leaves out
        // the two top buttons, and every other platform gets the full list. All three layouts add
        // musicButton to menuGroup; only the short and full ones add vibrationButton.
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

        // Created after the layout and before updateToggleIcons, which needs both the icons and
        // the sized buttons.
        musicIcon = new m0.d();
        vibrationIcon = new m0.d();
        updateToggleIcons();
    }

    public void layoutFullMenu()
    {
        k0.b_2 backToTitleButton = new p_2(game.strings.get("ui_menu_1"), game.buttonStyleGreen);
        backToTitleButton.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                game.rendererA.trigger(0);
                game.sounds.play("tap1", true, 0);
                k.i.a.e();
                super.clicked(event, x, y);
            }
        });

        k0.b_2 backToMenuButton = new p_2(game.strings.get("ui_menu_2"), game.buttonStyleGreen);
        backToMenuButton.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                game.rendererA.trigger(0);
                // menuState may be null; the tap sound still plays either way.
                if (game.menuState != null)
                {
                    game.menuState.show();
                }
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        k0.b_2 rankingButton = new p_2(game.strings.get("ui_menu_3"), game.buttonStyleGreen);
        rankingButton.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                game.rendererA.trigger(0);
                game.mainMenuScreen.close();
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        k0.b_2 helpButton = new p_2(game.strings.get("ui_menu_4"), game.buttonStyleGreen);
        helpButton.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                game.rendererA.trigger(0);
                game.rendererF.openHelp();
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        // The group is sized before it is centred, because the centring reads its own I() and y().
        menuGroup.p0(500f, 800f);
        menuGroup.l0(game.viewportCenterX - (menuGroup.I() / 2), game.viewportCenterY - (menuGroup.y() / 2));

        float menuButtonWidth = 500f;
        float menuButtonHeight = 120f;

        backToTitleButton.p0(menuButtonWidth, menuButtonHeight);
        menuGroup.x0(backToTitleButton);

        backToMenuButton.p0(menuButtonWidth, menuButtonHeight);
        menuGroup.x0(backToMenuButton);

        rankingButton.p0(menuButtonWidth, menuButtonHeight);
        menuGroup.x0(rankingButton);

        helpButton.p0(menuButtonWidth, menuButtonHeight);
        menuGroup.x0(helpButton);

        musicButton.p0(225f,120f);
        menuGroup.x0(musicButton);
        vibrationButton.p0(225f,120f);
        menuGroup.x0(vibrationButton);

        // Buttons stack from the bottom with gaps of 50: toggles at 0, help at 170, ranking at
        // 340, back to menu at 510 and back to title at 680. The top edge lands on the group's 800
        // height. The toggles sit side by side: 225 + 50 + 225 = 500, the group's width.
        musicButton.l0(0f, 0f);
        vibrationButton.l0(musicButton.J() + musicButton.I() + 50f, 0f);

        helpButton.l0(0f, musicButton.y() + 50f);
        rankingButton.l0(0f, helpButton.L() + helpButton.y() + 50f);
        backToMenuButton.l0(0f, rankingButton.L() + rankingButton.y() + 50f);
        backToTitleButton.l0(0f, backToMenuButton.L() + backToMenuButton.y() + 50f);

        // The close button goes at the group's right edge and 100 above its top, outside the
        // group's own bounds.
        backButton2.l0(menuGroup.I(), menuGroup.y() + 100f);
    }

    public void layoutShortMenu()
    {
        k0.b_2 rankingButton = new p_2(game.strings.get("ui_menu_3"), game.buttonStyleGreen);
        rankingButton.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                game.rendererA.trigger(0);
                game.mainMenuScreen.close();
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        k0.b_2 helpButton = new p_2(game.strings.get("ui_menu_4"), game.buttonStyleGreen);
        helpButton.l(new n0.d()
        {
            @Override
            public void clicked(k0.f_2 event, float x, float y)
            {
                game.rendererA.trigger(0);
                game.rendererF.openHelp();
                game.sounds.play("tap1", true, 0);
                super.clicked(event, x, y);
            }
        });

        // Same column as the full menu without the top two buttons: 120 + 50 + 120 + 50 + 120 =
        // 460.
        menuGroup.p0(500f, 460f);
        menuGroup.l0(game.viewportCenterX - (menuGroup.I() / 2), game.viewportCenterY - (menuGroup.y() / 2));

        float menuButtonWidth = 500f;
        float menuButtonHeight = 120f;

        rankingButton.p0(menuButtonWidth, menuButtonHeight);
        menuGroup.x0(rankingButton);

        helpButton.p0(menuButtonWidth, menuButtonHeight);
        menuGroup.x0(helpButton);

        musicButton.p0(225f,120f);
        menuGroup.x0(musicButton);
        vibrationButton.p0(225f,120f);
        menuGroup.x0(vibrationButton);

        musicButton.l0(0f, 0f);
        vibrationButton.l0(musicButton.J() + musicButton.I() + 50f, 0f);

        helpButton.l0(0f, musicButton.y() + 50f);
        rankingButton.l0(0f, helpButton.L() + helpButton.y() + 50f);

        backButton2.l0(menuGroup.I(), menuGroup.y() + 100f);
    }

    public void layoutMinimalMenu()
    {
        menuGroup.p0(500f, 120f);
        menuGroup.l0(game.viewportCenterX - (menuGroup.I() / 2), game.viewportCenterY - (menuGroup.y() / 2));

        musicButton.p0(225f,120f);
        menuGroup.x0(musicButton);
        // 250 is half the group's 500 width, so the 225-wide toggle starts at 137.5 and sits in
        // the middle.
        musicButton.l0(250f - musicButton.I() / 2f, 0f);

        backButton2.l0(menuGroup.I(), menuGroup.y() + 100f);
    }

    /**
     * Puts the menu on hudStage and shows the language dialog 40 in from the left and 40 below the
     * viewport's top edge. create() must have run first.
     */
    public void showBanner()
    {
        game.hudStage.L(background);
        game.hudStage.L(menuGroup);

        game.sceneRefresher.resume();
        game.sceneRefresher.setProcessors(game.sceneRefresher.stageProcessor, game.sceneRefresher.hudProcessor);

        game.pendingCallbacks.b(this);

        game.sounds.play("tap1", true, 0);

        game.languageDialog.show(
                40,
                game.viewport.y + game.viewport.height - 40,
                400, 100,
                400, 100, 6f, true, game.hudStage.c0(),0);
    }

}
