package app.consent;

import app.game.GameApp;

import k0.e_2;

import m0.d;
import m0.g_2;
import m0.p_2;

import n0.i;

import t.f_2;

/**
 * Builds and shows the consent overlay. buildScreen must run before open or dismiss, because scene
 * is only assigned there and both methods use it.
 */
public class ConsentScreen {
    private GameApp game;
    private e_2 scene;


    public boolean agreed;

    public ConsentScreen(GameApp game) {
        this.game = game;

    }

    /**
     * Stores game.termsVersion in settings, so the stored value matches the version shown on this
     * screen.
     */
    public void dismiss() {
        scene.Z();
        game.sceneRefresher.pause();

        agreed = false;

        game.saveManager.saveState.setTerms_privacy_screen_version(game.termsVersion);
    }

    public void buildScreen() {
        scene = new e_2();

        k0.b_2 blackbg = new d(game.textureStore.getRegion("consent/black"));
        blackbg.p0(game.worldWidth, game.worldHeight);
        scene.x0(blackbg);

        f_2 ninepatchBoxOut = new f_2(game.textureStore.getRegion("consent/box_out"), 11, 11, 11, 11);
        final i boxOutDrawable = new i();
        boxOutDrawable.r(ninepatchBoxOut);
        t.BitmapFont d38 = new t.BitmapFont(k.i.e.a("consent/legal_font_30.fnt"), game.textureStore.getRegion("consent/legal_font_30"));
        t.BitmapFont dd38 = new t.BitmapFont(k.i.e.a("consent/legal_font_38.fnt"), game.textureStore.getRegion("consent/legal_font_38"));
        g_2.a_2 style6 = new g_2.a_2();
        style6.a = d38;
        style6.b = s.b_2.i;
        k0.b_2 legal_old_one = new g_2("By tapping 'Agree', you agree to our Terms of\nService and Privacy Policy.", style6);
        k0.b_2 boxwrapper = new d(boxOutDrawable);
        scene.x0(boxwrapper);

        // The extra 114 (64 + 50) is added to the label's I(); a 700 label gives 814. The 580
        // stays fixed whatever the text.
        boxwrapper.p0(legal_old_one.I()+64+50, 580); //fit the width of the label
        // Centred by arithmetic: worldWidth / 2 - I() / 2. For example, 1280 and 814 give 233.
        boxwrapper.l0(game.worldWidth / 2.0f - boxwrapper.I() / 2.0f, game.worldHeight / 2.0f - boxwrapper.y() / 2.0f);

        k0.b_2 icon = new d(game.textureStore.getRegion("consent/logo"));
        icon.p0(300,300);
        // Vertically, icon.y() is subtracted from the box's L() + y(), then 165 (15 + 150) is
        // added.
        icon.l0(boxwrapper.J()+10, boxwrapper.L()+boxwrapper.y()-icon.y()+15+150);
        scene.x0(icon);

        f_2 btnBG = new f_2(game.textureStore.getRegion("consent/btn"), 12, 12, 12, 12);
        final i buttonPanel = new i();
        buttonPanel.r(btnBG);

        f_2 btnBG_down = new f_2(game.textureStore.getRegion("consent/btn_down"), 12, 12, 12, 12);
        final i buttonPanel_down = new i();
        buttonPanel_down.r(btnBG_down);

        p_2.a_2 buttonStyle = new p_2.a_2();
        buttonStyle.p = dd38;
        buttonStyle.q = s.b_2.i;
        buttonStyle.a = buttonPanel;
        buttonStyle.b = buttonPanel_down;
        k0.b_2 agree_button = new p_2("Agree", buttonStyle);
        agree_button.p0(260,120);
        // Order matters: dismiss stores the terms version before the splash resumes loading and
        // rendererA.trigger(0) runs.
        agree_button.l(new n0.d() {

            @Override
            public void l(k0.f_2 paramInputEvent, float paramFloat1, float paramFloat2) {
                dismiss();

                game.splashState.unpauseLoading();

                GameApp gameApp = game;
                gameApp.rendererA.trigger(0);


                super.l(paramInputEvent, paramFloat1, paramFloat2);
            }
        });
        scene.x0(agree_button);
        // Horizontally centred on boxwrapper, and 22 (20 + 2) above boxwrapper.L().
        agree_button.l0(boxwrapper.J()+boxwrapper.I()/2.0f-agree_button.I()/2.0f, boxwrapper.L()+20+2);

        g_2.a_2 legal_link = new g_2.a_2();
        legal_link.a = dd38;
        legal_link.b = s.b_2.i;

        g_2.a_2 legal_link_colored = new g_2.a_2();
        legal_link_colored.a = dd38;
        legal_link_colored.b = s.b_2.l("#0e7c0e");

        f_2 ninepatchBoxIn = new f_2(game.textureStore.getRegion("consent/box_in"), 11, 11, 11, 11);
        final i boxInDrawable = new i();
        boxInDrawable.r(ninepatchBoxIn);
        k0.b_2 shite = new d(boxInDrawable);
        scene.x0(shite);


        k0.b_2 legal_text = legal_old_one;
        k0.b_2 legal_link_tos = new g_2("Terms of Service", legal_link_colored);
        legal_link_tos.l(new n0.d() {
            @Override
            public void l(k0.f_2 paramInputEvent, float paramFloat1, float paramFloat2) {
                k.i.f.a("https://studio.example/termsofservice");
                super.l(paramInputEvent, paramFloat1, paramFloat2);
            }
        });

        k0.b_2 legal_link_pp = new g_2("Privacy Policy", legal_link_colored);
        legal_link_pp.l(new n0.d() {
            @Override
            public void l(k0.f_2 paramInputEvent, float paramFloat1, float paramFloat2) {
                k.i.f.a("https://studio.example/privacypolicy");
                super.l(paramInputEvent, paramFloat1, paramFloat2);
            }
        });

        k0.b_2 legal_heading = new g_2("Welcome to Leek Factory Tycoon!", legal_link);

        scene.x0(legal_text);
        scene.x0(legal_link_tos);
        scene.x0(legal_link_pp);
        scene.x0(legal_heading);

        // Must follow agree_button's l0, since it reads agree_button.L(). The offset above the
        // button is 20 + the Terms link's y() + 40 + 32.
        legal_text.l0(boxwrapper.J()+boxwrapper.I()/2.0f-legal_text.I()/2.0f, agree_button.L()+agree_button.y()+20+legal_link_tos.y()+40+32);

        // Left edge matches legal_text, 40 plus the link's own y() below it.
        legal_link_tos.l0(legal_text.J(), legal_text.L()-legal_link_tos.y()-40);

        // Right edge aligned with legal_text, on the same L() as the Terms link.
        legal_link_pp.l0(legal_text.J()+legal_text.I()-legal_link_pp.I(), legal_link_tos.L());

        legal_heading.l0(legal_text.J(), legal_text.L()+legal_text.y()+40);

        // Height stacks the link, the text and the heading plus 64 + 40 + 40 of spacing. Width is
        // the text's I() + 64.
        shite.p0(legal_text.I()+64, legal_link_tos.y()+64+40+legal_text.y()+40+legal_heading.y());
        // Reads agree_button.L(), so it must stay after the button's l0 call.
        shite.l0(boxwrapper.J()+25, agree_button.L()+agree_button.y()+20);
    }

    /**
     * Requires buildScreen to have run first, since it adds scene.
     */
    public void open() {
        game.hudStage.addActor(scene);
        game.sceneRefresher.resume();
        // re-applies the current screen
        game.sceneRefresher.setProcessors(game.sceneRefresher.hudProcessor);
        agreed = true;
    }
}
