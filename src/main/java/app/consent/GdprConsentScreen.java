package app.consent;

import java.util.ArrayList;

import app.game.GameApp;

import k.i;

import k0.b_2;
import k0.e_2;
import k0.f_2;

import m0.d;
import m0.g_2;
import m0.j;
import m0.p_2;

/**
 * Consent overlay with agree and disagree buttons above a scrollable vendor list. Either button
 * stores the choice through saveConsent.
 */
public class GdprConsentScreen {
    private GameApp game;
    private e_2 panel;
    private d box;
    private j scrollPane;
    private g_2.a_2 titleStyle;
    private g_2.a_2 linkStyle;

    public boolean visible;

    public GdprConsentScreen(GameApp game) {
        this.game=game;
    }

    /**
     * Both button handlers call this only after setGdpr_consent, so the choice is stored before
     * the screen version that goes with it.
     */
    private void saveConsent() {
        panel.Z();

        game.sceneRefresher.pause();

        visible=false;

        game.saveManager.saveState.setGdpr_consent_screen_version(game.gdprScreenVersion);

        // Ad and analytics services are initialized here only when game.d() is not mainScreen.
        // Otherwise this method leaves them untouched.
        if(game.d() != game.splashState) {
            game.rendererB.prepare();
            game.rendererC.initAnalytics();
        }
    }

    /**
     * y starts at 0 and only grows, each row adding its y() plus a gap. The final y becomes the
     * group's p0 height.
     */
    private j buildVendorList() {
        float BOX_WIDTH=box.I();
        float textWidth=BOX_WIDTH-30;

        float y=0;

        final e_2 ags=new e_2();

        // These three lists are parallel: entry i of each belongs to one vendor. Growing one
        // without the others mismatches links or throws IndexOutOfBoundsException on click.
        final ArrayList<String> mandatory_names=new ArrayList<String>();
        final ArrayList<String> mandatory_pplink=new ArrayList<String>();
        final ArrayList<String> mandatory_tslink=new ArrayList<String>();


        mandatory_names.add("Firebase");
        mandatory_pplink.add("Privacy Policy");
        mandatory_tslink.add("https://firebase.google.com/support/privacy/");

        mandatory_names.add("Tenjin");
        mandatory_pplink.add("Privacy Policy");
        mandatory_tslink.add("https://www.tenjin.com/privacy/");


        // Runs from the last index down, so the vendor added last gets the smallest y.
        for(int index=mandatory_names.size()-1;index>=0;index--) {
            g_2 nameLabel = new g_2(mandatory_names.get(index)+" (", titleStyle);
            final g_2 nameLinkLabelPP = new g_2(mandatory_pplink.get(index), linkStyle);
            // The click handler looks up the link by this copied index when clicked, not when
            // built.
            final int finalI1 = index;
            nameLinkLabelPP.l(new n0.d() {
                @Override
                public void l(f_2 event, float x, float y) {
                    i.f.a(mandatory_tslink.get(finalI1));
                    super.l(event, x, y);
                }
            });
            g_2 nameDotLabel = new g_2(")", titleStyle);

            ags.x0(nameLabel);
            ags.x0(nameLinkLabelPP);
            ags.x0(nameDotLabel);

            nameLabel.l0(0, y);

            // Each piece starts 1 unit past the previous piece's J()+I(), so the name, the link
            // and ")" sit side by side.
            nameLinkLabelPP.l0(nameLabel.J()+nameLabel.I()+1, y);
            nameDotLabel.l0(nameLinkLabelPP.J()+nameLinkLabelPP.I()+1, y);

            // Two rows with y() of 30 each advance y by 80. The extra 10 after the loop adds a gap
            // before the paragraph.
            y+=nameLabel.y()+10;
        }

        y=y+10;

        final g_2 requiredLabel=new g_2(
                "We want to use the following services to analyze how you interact with Leek Factory Tycoon. We do so in order to improve our game for you. These services may use, collect and process personal data such as device identifiers, mobile identifiers, cookies, location data and other demographic or interest data about you in order to provide their analytics and tracking services, or to combine it with other information that you have provided to them or they have collected from your use of their services. You can always revoke your consent in the game's settings. These are the analytics services that your data may be shared with:",
                titleStyle);
        // s0 is set again after z0, so the label ends at textWidth-10 whatever z0 changed. With
        // box.I() of 870 that is 830.
        requiredLabel.J0(true);
        requiredLabel.s0(textWidth-10);
        requiredLabel.z0();
        requiredLabel.s0(textWidth-10);
        ags.x0(requiredLabel);
        requiredLabel.l0(0, y);


        y=y+requiredLabel.y();

        g_2 adsLabel=new g_2("Analytics", titleStyle);

        ags.x0(adsLabel);
        adsLabel.l0(0, y+20);

        // offset
        y=y+adsLabel.y()+20 +70;

        final ArrayList<String> ad_names=new ArrayList<String>();
        final ArrayList<String> ad_pplink=new ArrayList<String>();
        final ArrayList<String> ad_tslink=new ArrayList<String>();

        ad_names.add("AppLovin");
        ad_pplink.add("Privacy Policy");
        ad_tslink.add("https://www.applovin.com/privacy/");

        ad_names.add("IronSource");
        ad_pplink.add("Privacy Policy");
        ad_tslink.add("https://developers.ironsrc.com/ironsource-mobile/air/ironsource-mobile-privacy-policy/");

        ad_names.add("AdMob");
        ad_pplink.add("Terms & Privacy Policy");
        ad_tslink.add("https://policies.google.com/technologies/partner-sites");

        ad_names.add("Facebook");
        ad_pplink.add("Privacy Policy");
        ad_tslink.add("https://www.facebook.com/about/privacy/");

        ad_names.add("Unity Ads");
        ad_pplink.add("Privacy Policy");
        ad_tslink.add("https://unity3d.com/legal/privacy-policy");

        ad_names.add("InMobi");
        ad_pplink.add("Privacy Policy");
        ad_tslink.add("https://www.inmobi.com/privacy-policy");

        ad_names.add("Mintegral");
        ad_pplink.add("Privacy Policy");
        ad_tslink.add("https://www.mintegral.com/en/privacy");

        ad_names.add("DT Exchange");
        ad_pplink.add("Privacy Policy");
        ad_tslink.add("https://www.digitalturbine.com/dt-clients-privacy-policy");

        ad_names.add("Pangle");
        ad_pplink.add("Privacy Policy");
        ad_tslink.add("https://www.pangleglobal.com/privacy/enduser-en");

        ad_names.add("Vungle");
        ad_pplink.add("Privacy Policy");
        ad_tslink.add("https://vungle.com/privacy");


        for(int index=ad_names.size()-1;index>=0;index--) {
            g_2 nameLabel = new g_2(ad_names.get(index)+" (", titleStyle);
            final g_2 nameLinkLabelPP = new g_2(ad_pplink.get(index), linkStyle);
            final int finalI=index;
            nameLinkLabelPP.l(new n0.d() {
                @Override
                public void l(f_2 event, float x, float y) {
                    i.f.a(ad_tslink.get(finalI));
                    super.l(event, x, y);
                }
            });
            g_2 nameDotLabel = new g_2(")", titleStyle);

            ags.x0(nameLabel);
            ags.x0(nameLinkLabelPP);
            ags.x0(nameDotLabel);

            nameLabel.l0(0, y);

            nameLinkLabelPP.l0(nameLabel.J()+nameLabel.I()+1, y);
            nameDotLabel.l0(nameLinkLabelPP.J()+nameLinkLabelPP.I()+1, y);

            y+=nameLabel.y()+10;
        }

        y=y+10;

        final g_2 adsLabel2=new g_2(
                "We keep Leek Factory Tycoon free by showing advertising through different ad technology providers (see the list below). The ads will be more interesting for you if you allow us to share the following data with these ad technology providers. They may use, collect and process personal data such as device identifiers, mobile identifiers, cookies, location data and other demographic or interest data about you in order to provide this personalized advertising, to track how you interact with their services or to combine it with other information that you have provided to them or they have collected from your use of their services. If you disagree, you will instead see ads that are less interesting for you. You can always revoke your consent in the game's settings. These are the ad technology providers that your data may be shared with:",
                titleStyle);
        adsLabel2.J0(true);
        adsLabel2.s0(textWidth-10);
        adsLabel2.z0();
        adsLabel2.s0(textWidth-10);
        ags.x0(adsLabel2);
        adsLabel2.l0(0, y);

        y=y+adsLabel2.y();


        g_2 requiredLabel2=new g_2("Personalized Advertising", titleStyle);

        ags.x0(requiredLabel2);
        requiredLabel2.l0(0, y+20);

        y=y+requiredLabel2.y()+20;


        // Sized only after every row is placed, since y now holds the full content height.
        ags.p0(textWidth, y);

        j.d scrollStyle=new j.d();
        scrollStyle.f=game.textureStore.r("consent/vsknob2");
        scrollStyle.e=game.textureStore.r("consent/vsbar2");

        j scrollPane=new j(ags,scrollStyle);
        scrollPane.p0(textWidth,box.y()-30);

        scrollPane.q1(false);

        // Short content is offset by half the unused height: box.y() 600 and ags.y() 400 add
        // (580-400)/2 = 90.
        if(ags.y()<box.y()-20) {
            scrollPane.l0(box.J()+15, box.L()+15+((box.y()-20)-ags.y())/2);
        }
        else {
            scrollPane.l0(box.J()+15, box.L()+15);
        }

        scrollPane.w1(true,false);

        return scrollPane;
    }

    /**
     * Must run before show, which uses panel and scrollPane; both stay null until here.
     */
    public void buildScreen() {
        panel=new e_2();

        d background=new d(game.textureStore.r("consent/black"));
        background.p0(game.worldWidth,game.worldHeight);
        panel.x0(background);

        t.f_2 drawable;

        drawable=new t.f_2(game.textureStore.C("consent/box_out"), 11, 11, 11, 11);
        n0.i boxDrawable=new n0.i();
        boxDrawable.r(drawable);

        t.BitmapFont font28=new t.BitmapFont(i.e.a("consent/legal_font_28.fnt"), game.textureStore.C("consent/legal_font_28"));
        t.BitmapFont font30=new t.BitmapFont(i.e.a("consent/legal_font_30.fnt"), game.textureStore.C("consent/legal_font_30"));

        d imageActor=new d(boxDrawable);
        imageActor.p0(900,1030);
        imageActor.l0(game.worldWidth/2f-imageActor.I()/2, game.worldHeight/2f-imageActor.y()/2);
        panel.x0(imageActor);

        drawable=new t.f_2(game.textureStore.C("consent/box_in"), 11, 11, 11, 11);
        n0.i boxDrawableInside=new n0.i();
        boxDrawableInside.r(drawable);

        box=new d(boxDrawableInside);
        box.p0(870,600);
        box.l0(game.worldWidth/2f-box.I()/2, imageActor.L()+120+60);
        panel.x0(box);

        d logo=new d(game.textureStore.r("consent/logo"));
        logo.p0(300,300);
        logo.l0(imageActor.J()+10, imageActor.L()+imageActor.y()-logo.y()+15+150);
        panel.x0(logo);

        drawable=new t.f_2(game.textureStore.C("consent/btn"), 12, 12, 12, 12);
        n0.i buttonDrawable=new n0.i();
        buttonDrawable.r(drawable);

        drawable=new t.f_2(game.textureStore.C("consent/btn_down"), 12, 12, 12, 12);
        n0.i buttonDrawableDown=new n0.i();
        buttonDrawableDown.r(drawable);

        // The disagree button gets its own pair of drawables from the same regions, so either
        // style can change alone.
        drawable=new t.f_2(game.textureStore.C("consent/btn"), 12, 12, 12, 12);
        n0.i buttonDrawableT=new n0.i();
        buttonDrawableT.r(drawable);

        drawable=new t.f_2(game.textureStore.C("consent/btn_down"), 12, 12, 12, 12);
        n0.i buttonDrawableDownT=new n0.i();
        buttonDrawableDownT.r(drawable);

        p_2.a_2 buttonYesStyle=new p_2.a_2();
        buttonYesStyle.p =font30;
        buttonYesStyle.q =s.b_2.i;
        buttonYesStyle.a=buttonDrawable;
        buttonYesStyle.b=buttonDrawableDown;

        p_2.a_2 buttonNoStyle=new p_2.a_2();
        buttonNoStyle.p =font30;
        buttonNoStyle.q =s.b_2.i;
        buttonNoStyle.a=buttonDrawableT;
        buttonNoStyle.b=buttonDrawableDownT;

        b_2 buttonYes=new p_2("YES, I Agree", buttonYesStyle);
        buttonYes.p0(260,120);

        b_2 buttonNo=new p_2("NO, I Disagree", buttonNoStyle);
        buttonNo.p0(260,120);

        buttonYes.l(new n0.d() {
            @Override
            public void l(f_2 event, float x, float y) {
                    // Consent is stored before saveConsent, which then records the screen version.
                    // The two handlers differ only in this value.
                    game.saveManager.saveState.setGdpr_consent(true);
                    saveConsent();

                    game.splashState.unpauseLoading();
                    game.rendererA.trigger(0);

                super.l(event, x, y);
            }
        });

        buttonNo.l(new n0.d() {
            @Override
            public void l(f_2 event, float x, float y) {
                    game.saveManager.saveState.setGdpr_consent(false);
                    saveConsent();

                    game.splashState.unpauseLoading();
                    game.rendererA.trigger(0);

                super.l(event, x, y);
            }
        });

        panel.x0(buttonYes);
        panel.x0(buttonNo);

        // Three equal gaps: with I() of 900 and two buttons of 260, diff is 380/3, about 126.7.
        float diff=(imageActor.I()-(buttonYes.I()+buttonNo.I()))/3;
        // The agree button takes the second slot, one gap and the other button's I() past the
        // disagree button.
        buttonYes.l0(imageActor.J()+diff+buttonNo.I()+diff, imageActor.L()+30+2);
        buttonNo.l0(imageActor.J()+diff, imageActor.L()+30+2);

        // Styles are made before the buildVendorList call below, which reads titleStyle and
        // linkStyle. Calling it earlier leaves its labels with null styles.
        titleStyle=new g_2.a_2();
        titleStyle.a=font28;
        titleStyle.b=s.b_2.i;

        linkStyle=new g_2.a_2();
        linkStyle.a=font28;
        linkStyle.b= s.b_2.l("#0e7c0e");

        g_2 label=new g_2("We care about your privacy and data security! In order to provide you\nthe best possible experience in our game, we need your consent to\nthe following:", titleStyle);
        panel.x0(label);
        // The offset is label.y() plus 28*4+16+1 = 129.
        label.l0(imageActor.J()+25, imageActor.L()+imageActor.y()-label.y()-28*4-16-1);

        scrollPane=buildVendorList();
    }


    /**
     * Requires buildScreen first. scrollPane.Z() runs before x0 every time show is called.
     */
    public void show() {
        scrollPane.Z();

        panel.x0(scrollPane);

        game.hudStage.L(panel);
        game.hudStage.i0(scrollPane);

        // i(999) is called on both sides of u1(0), and the three calls run in this order on every
        // show.
        scrollPane.i(999);
        scrollPane.u1(0);
        scrollPane.i(999);

        // Pairs with pause in saveConsent.
        game.sceneRefresher.resume();
        game.sceneRefresher.setProcessors(game.sceneRefresher.hudProcessor);

        visible=true;
    }

}
