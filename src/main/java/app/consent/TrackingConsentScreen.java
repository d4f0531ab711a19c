package app.consent;

import app.game.GameApp;

import k0.b_2;
import k0.e_2;

import m0.d;
import m0.g_2;
import m0.p_2;

import n0.i;

import t.f_2;

/**
 * Overlay whose only button calls rendererD.request(). Nothing in this class sets
 * visible back to false.
 */
public class TrackingConsentScreen {
    private GameApp game;
    private e_2 panel;

    public boolean visible;

    public TrackingConsentScreen(GameApp game) {
        this.game=game;
    }


    public void buildScreen() {
        panel=new e_2();

        d background=new d(game.textureStore.r("consent/black"));
        background.p0(game.worldWidth,game.worldHeight);
        panel.x0(background);

        f_2 drawable;

        drawable=new f_2(game.textureStore.C("consent/box_out"), 11, 11, 11, 11);
        n0.i boxDrawable=new i();
        boxDrawable.r(drawable);

        t.BitmapFont font30=new t.BitmapFont(k.i.e.a("consent/legal_font_30.fnt"), game.textureStore.C("consent/legal_font_30"));
        t.BitmapFont font38=new t.BitmapFont(k.i.e.a("consent/legal_font_38.fnt"), game.textureStore.C("consent/legal_font_38"));

        d imageActor=new d(boxDrawable);
        panel.x0(imageActor);
        imageActor.p0(790,650);
        imageActor.l0(game.worldWidth/2f-imageActor.I()/2, game.worldHeight/2f-imageActor.y()/2);

        d logo=new d(game.textureStore.r("consent/logo"));
        logo.p0(300,300);
        logo.l0(imageActor.J()+10, imageActor.L()+imageActor.y()-logo.y()+15+150);
        panel.x0(logo);

        drawable=new f_2(game.textureStore.C("consent/btn"), 12, 12, 12, 12);
        n0.i buttonDrawable=new i();
        buttonDrawable.r(drawable);

        drawable=new f_2(game.textureStore.C("consent/btn_down"), 12, 12, 12, 12);
        n0.i buttonDrawableDown=new i();
        buttonDrawableDown.r(drawable);

        p_2.a_2 buttonOKStyle=new p_2.a_2();
        buttonOKStyle.p =font38;
        buttonOKStyle.q =s.b_2.i;
        buttonOKStyle.a=buttonDrawable;
        buttonOKStyle.b=buttonDrawableDown;

        b_2 buttonOK=new p_2("Continue", buttonOKStyle);
        buttonOK.p0(260,120);
        buttonOK.l(new n0.d() {
            @Override
            public void l(k0.f_2 event, float x, float y) {
                game.rendererA.trigger(0);
                game.rendererD.request();

                super.l(event, x, y);
            }
        });

        panel.x0(buttonOK);

        // J()+I()/2 minus half of buttonOK's I(). With 790 and 260 that puts it at J()+265.
        buttonOK.l0(imageActor.J()+imageActor.I()/2-buttonOK.I()/2, imageActor.L()+20+2);

        g_2.a_2 greyStyle=new g_2.a_2();
        greyStyle.a=font30;
        greyStyle.b=s.b_2.i;

        g_2.a_2 blackStyle=new g_2.a_2();
        blackStyle.a=font38;
        blackStyle.b=s.b_2.i;

        g_2.a_2 greenStyle=new g_2.a_2();
        greenStyle.a=font38;
        greenStyle.b=s.b_2.l("#0e7c0e");

        drawable=new f_2(game.textureStore.C("consent/box_in"), 11, 11, 11, 11);
        n0.i boxDrawableInside=new i();
        boxDrawableInside.r(drawable);

        b_2 boxIn=new d(boxDrawableInside);
        panel.x0(boxIn);
        g_2 label=new g_2("Hi there! Please help us to improve Leek Factory Tycoon through tracking. This will make your ads more interesting for you and enable powerful analytics for us to improve the game even more, while keeping your sensitive data safe. On the next screen please tap 'Allow' to agree to the use of tracking.",
                greyStyle);
        // s0 is repeated after z0, so the label ends at imageActor.I()-90. With 790 that is 700.
        label.J0(true);
        label.s0(imageActor.I()-40-50);
        label.z0();
        label.s0(imageActor.I()-40-50);

        b_2 labelHeading=new g_2("About Tracking",blackStyle);
        panel.x0(label);
        panel.x0(labelHeading);

        // The label sits 45 (20+25) past buttonOK.L()+buttonOK.y(), and the heading sits 31 (40-9)
        // past the label.
        label.l0(imageActor.J()+imageActor.I()/2-label.I()/2, buttonOK.L()+buttonOK.y()+20+25);
        labelHeading.l0(imageActor.J()+imageActor.I()/2-labelHeading.I()/2, label.L()+label.y()+40-9);

        // boxIn covers the label, the heading and padding: label.y() 200 and a heading of 40 give
        // 200+50+40+40 = 330. It starts 25 under the label and 20 in from each side.
        boxIn.p0(imageActor.I()-40,label.y()+25*2+40+labelHeading.y());
        boxIn.l0(imageActor.J()+20,label.L()-25);
    }

    /**
     * Requires buildScreen first, since panel is null until then.
     */
    public void show() {
        game.hudStage.L(panel);

        game.sceneRefresher.resume();
        game.sceneRefresher.setProcessors(game.sceneRefresher.hudProcessor);

        visible=true;
    }

}
