/*
 * Builds and shows a full-screen consent overlay on game.hudStage that asks whether the player
 * agrees to personalized ads and analytics, above a scrolling list of vendors whose links open
 * privacy pages through Gdx.net.openURI. buildScreen must run first: it lays out the panel and
 * creates both label styles, then calls buildVendorList, which reads box and those styles. show
 * attaches the panel, scrolls the list to its top and routes input only to the HUD stage. Either
 * button stores the choice, then saveConsent removes the panel, restores the saved input
 * processors and records game.gdprScreenVersion, and splash loading resumes.
 */
package app.consent;

import java.util.ArrayList;

import app.game.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class GdprConsentScreen {
    private GameApp game;
    private Group panel;
    /**
     * Inner framed area; buildVendorList sizes and places the scroll pane from its position and
     * size, so box must be set before that call.
     */
    private Image box;
    /**
     * Built by buildVendorList; show re-attaches it to panel on every call.
     */
    private ScrollPane scrollPane;
    /**
     * Both styles are created in buildScreen just before buildVendorList runs; titleStyle is black
     * font28 text and linkStyle the same font in green for the clickable privacy links.
     */
    private Label.LabelStyle titleStyle;
    private Label.LabelStyle linkStyle;

    /**
     * True from show until saveConsent runs.
     */
    public boolean visible;

    public GdprConsentScreen(GameApp game) {
        this.game=game;
    }

    /**
     * Shared tail of both buttons, undoing what show set up: it detaches the panel, brings back
     * the processors saved in show and clears visible, then stores gdprScreenVersion as the
     * version the player answered.
     */
    private void saveConsent() {
        panel.remove();

        game.inputRouter.restoreProcessors();

        visible=false;

        game.saveManager.saveState.setGdpr_consent_screen_version(game.gdprScreenVersion);

        // Ad and analytics services are initialized here only when game.getScreen() is not the splash screen.
        // Otherwise this method leaves them untouched.
        if(game.getScreen() != game.splashScreen) {
            game.rewardedAds.prepare();
            game.analytics.initAnalytics();
        }
    }

    /**
     * y starts at 0 and only grows, each row adding its getHeight() plus a gap. The final y becomes the
     * group's setSize height.
     */
    private ScrollPane buildVendorList() {
        float boxWidth=box.getWidth();
        float textWidth=boxWidth-30;

        float y=0;

        final Group listContent=new Group();

        // Three parallel lists: entry i of each holds one vendor's name, link text and URL, so
        // they must always be appended together.
        final ArrayList<String> analytics_names=new ArrayList<String>();
        final ArrayList<String> analytics_linktexts=new ArrayList<String>();
        final ArrayList<String> analytics_urls=new ArrayList<String>();


        analytics_names.add("Firebase");
        analytics_linktexts.add("Privacy Policy");
        analytics_urls.add("https://firebase.google.com/support/privacy/");

        analytics_names.add("Tenjin");
        analytics_linktexts.add("Privacy Policy");
        analytics_urls.add("https://www.tenjin.com/privacy/");


        // Runs from the last entry to the first because scene2d's y axis points up: the last
        // vendor lands at y 0 and each earlier one sits higher, so the rows read top-down in the
        // order they were added.
        for(int index=analytics_names.size()-1;index>=0;index--) {
            Label nameLabel = new Label(analytics_names.get(index)+" (", titleStyle);
            final Label linkLabel = new Label(analytics_linktexts.get(index), linkStyle);
            // Copied into a final local so each listener keeps its own row's index for the URL
            // lookup.
            final int linkIndex = index;
            linkLabel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Opens the URL at the same index as this row's name.
                    Gdx.net.openURI(analytics_urls.get(linkIndex));
                    super.clicked(event, x, y);
                }
            });
            Label nameDotLabel = new Label(")", titleStyle);

            listContent.addActor(nameLabel);
            listContent.addActor(linkLabel);
            listContent.addActor(nameDotLabel);

            nameLabel.setPosition(0, y);

            // Each piece starts 1 unit past the previous piece's getX()+getWidth(), so the name, the link
            // and ")" sit side by side.
            linkLabel.setPosition(nameLabel.getX()+nameLabel.getWidth()+1, y);
            nameDotLabel.setPosition(linkLabel.getX()+linkLabel.getWidth()+1, y);

            // Two rows with getHeight() of 30 each advance y by 80. The extra 10 after the loop adds a gap
            // before the paragraph.
            y+=nameLabel.getHeight()+10;
        }

        y=y+10;

        final Label analyticsText=new Label(
                "We want to use the following services to analyze how you interact with Leek Factory Tycoon. We do so in order to improve our game for you. These services may use, collect and process personal data such as device identifiers, mobile identifiers, cookies, location data and other demographic or interest data about you in order to provide their analytics and tracking services, or to combine it with other information that you have provided to them or they have collected from your use of their services. You can always revoke your consent in the game's settings. These are the analytics services that your data may be shared with:",
                titleStyle);
        // setWidth is set again after pack, so the label ends at textWidth-10 whatever pack changed. With
        // box.getWidth() of 870 that is 830.
        analyticsText.setWrap(true);
        analyticsText.setWidth(textWidth-10);
        // With wrap on, pack measures the wrapped height for the width just set; that height is
        // what y advances by below.
        analyticsText.pack();
        analyticsText.setWidth(textWidth-10);
        listContent.addActor(analyticsText);
        analyticsText.setPosition(0, y);


        // Moves y to the paragraph's top edge so the heading goes above it.
        y=y+analyticsText.getHeight();

        Label analyticsHeading=new Label("Analytics", titleStyle);

        listContent.addActor(analyticsHeading);
        // The heading's bottom sits 20 above the paragraph's top.
        analyticsHeading.setPosition(0, y+20);

        // offset
        y=y+analyticsHeading.getHeight()+20 +70;

        // Second block, built like the analytics block but stacked above it: vendor rows, a gap of
        // 10, the paragraph, then its heading; the extra 70 added to y just before separates it
        // from the Analytics heading.
        final ArrayList<String> ad_names=new ArrayList<String>();
        final ArrayList<String> ad_linktexts=new ArrayList<String>();
        final ArrayList<String> ad_urls=new ArrayList<String>();

        ad_names.add("AppLovin");
        ad_linktexts.add("Privacy Policy");
        ad_urls.add("https://www.applovin.com/privacy/");

        ad_names.add("IronSource");
        ad_linktexts.add("Privacy Policy");
        ad_urls.add("https://developers.ironsrc.com/ironsource-mobile/air/ironsource-mobile-privacy-policy/");

        ad_names.add("AdMob");
        ad_linktexts.add("Terms & Privacy Policy");
        ad_urls.add("https://policies.google.com/technologies/partner-sites");

        ad_names.add("Facebook");
        ad_linktexts.add("Privacy Policy");
        ad_urls.add("https://www.facebook.com/about/privacy/");

        ad_names.add("Unity Ads");
        ad_linktexts.add("Privacy Policy");
        ad_urls.add("https://unity3d.com/legal/privacy-policy");

        ad_names.add("InMobi");
        ad_linktexts.add("Privacy Policy");
        ad_urls.add("https://www.inmobi.com/privacy-policy");

        ad_names.add("Mintegral");
        ad_linktexts.add("Privacy Policy");
        ad_urls.add("https://www.mintegral.com/en/privacy");

        ad_names.add("DT Exchange");
        ad_linktexts.add("Privacy Policy");
        ad_urls.add("https://www.digitalturbine.com/dt-clients-privacy-policy");

        ad_names.add("Pangle");
        ad_linktexts.add("Privacy Policy");
        ad_urls.add("https://www.pangleglobal.com/privacy/enduser-en");

        ad_names.add("Vungle");
        ad_linktexts.add("Privacy Policy");
        ad_urls.add("https://vungle.com/privacy");


        // Reverse order again, so the first-added ad vendor ends up at the top of this block.
        for(int index=ad_names.size()-1;index>=0;index--) {
            Label nameLabel = new Label(ad_names.get(index)+" (", titleStyle);
            final Label linkLabel = new Label(ad_linktexts.get(index), linkStyle);
            final int linkIndex=index;
            linkLabel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Gdx.net.openURI(ad_urls.get(linkIndex));
                    super.clicked(event, x, y);
                }
            });
            Label nameDotLabel = new Label(")", titleStyle);

            listContent.addActor(nameLabel);
            listContent.addActor(linkLabel);
            listContent.addActor(nameDotLabel);

            nameLabel.setPosition(0, y);

            linkLabel.setPosition(nameLabel.getX()+nameLabel.getWidth()+1, y);
            nameDotLabel.setPosition(linkLabel.getX()+linkLabel.getWidth()+1, y);

            y+=nameLabel.getHeight()+10;
        }

        y=y+10;

        final Label adsText=new Label(
                "We keep Leek Factory Tycoon free by showing advertising through different ad technology providers (see the list below). The ads will be more interesting for you if you allow us to share the following data with these ad technology providers. They may use, collect and process personal data such as device identifiers, mobile identifiers, cookies, location data and other demographic or interest data about you in order to provide this personalized advertising, to track how you interact with their services or to combine it with other information that you have provided to them or they have collected from your use of their services. If you disagree, you will instead see ads that are less interesting for you. You can always revoke your consent in the game's settings. These are the ad technology providers that your data may be shared with:",
                titleStyle);
        adsText.setWrap(true);
        adsText.setWidth(textWidth-10);
        adsText.pack();
        adsText.setWidth(textWidth-10);
        listContent.addActor(adsText);
        adsText.setPosition(0, y);

        y=y+adsText.getHeight();


        Label adsHeading=new Label("Personalized Advertising", titleStyle);

        listContent.addActor(adsHeading);
        adsHeading.setPosition(0, y+20);

        // Leaves y at the top of the ads heading, which is the full height of the content.
        y=y+adsHeading.getHeight()+20;


        // The group takes the accumulated height so the scroll pane knows how far it can scroll;
        // its width is textWidth, 840 for a box 870 wide.
        listContent.setSize(textWidth, y);

        ScrollPane.ScrollPaneStyle scrollStyle=new ScrollPane.ScrollPaneStyle();
        // Only the vertical bar and knob get drawables, since horizontal scrolling is turned off
        // below.
        scrollStyle.vScrollKnob=game.textureStore.getDrawable("consent/vsknob2");
        scrollStyle.vScroll=game.textureStore.getDrawable("consent/vsbar2");

        ScrollPane scrollPane=new ScrollPane(listContent,scrollStyle);
        // The viewport is 30 shorter than the box, 570 for a 600-high box, and both branches below
        // inset it 15 from the box's left edge.
        scrollPane.setSize(textWidth,box.getHeight()-30);

        // Keeps the bar visible instead of fading it out while idle.
        scrollPane.setFadeScrollBars(false);

        // Short content is offset by half the unused height: box.getHeight() 600 and listContent.getHeight() 400 add
        // (580-400)/2 = 90.
        if(listContent.getHeight()<box.getHeight()-20) {
            scrollPane.setPosition(box.getX()+15, box.getY()+15+((box.getHeight()-20)-listContent.getHeight())/2);
        }
        else {
            // Content at least box.getHeight()-20 tall is anchored at the box's inset corner and
            // scrolls instead of being centered.
            scrollPane.setPosition(box.getX()+15, box.getY()+15);
        }

        // The first argument disables horizontal scrolling; the second leaves vertical scrolling
        // on.
        scrollPane.setScrollingDisabled(true,false);

        return scrollPane;
    }

    /**
     * Builds every actor into a new panel Group without adding it to any stage, which show does.
     * Each call replaces panel, box, both styles and scrollPane, and loads both fonts again.
     */
    public void buildScreen() {
        panel=new Group();

        Image background=new Image(game.textureStore.getDrawable("consent/black"));
        // A backdrop covering the whole world behind the dialog.
        background.setSize(game.worldWidth,game.worldHeight);
        panel.addActor(background);

        NinePatch drawable;

        // Nine-patch with 11-pixel borders, so the corners keep their shape when stretched to 900
        // by 1030.
        drawable=new NinePatch(game.textureStore.getRegion("consent/box_out"), 11, 11, 11, 11);
        NinePatchDrawable boxDrawable=new NinePatchDrawable();
        boxDrawable.setPatch(drawable);

        BitmapFont font28=new BitmapFont(Gdx.files.internal("consent/legal_font_28.fnt"), game.textureStore.getRegion("consent/legal_font_28"));
        BitmapFont font30=new BitmapFont(Gdx.files.internal("consent/legal_font_30.fnt"), game.textureStore.getRegion("consent/legal_font_30"));

        Image imageActor=new Image(boxDrawable);
        imageActor.setSize(900,1030);
        // Size is set first because the centering reads getWidth and getHeight.
        imageActor.setPosition(game.worldWidth/2f-imageActor.getWidth()/2, game.worldHeight/2f-imageActor.getHeight()/2);
        panel.addActor(imageActor);

        drawable=new NinePatch(game.textureStore.getRegion("consent/box_in"), 11, 11, 11, 11);
        NinePatchDrawable boxDrawableInside=new NinePatchDrawable();
        boxDrawableInside.setPatch(drawable);

        box=new Image(boxDrawableInside);
        box.setSize(870,600);
        // The inner box's bottom sits 180 above the dialog's bottom, clear of the 120-high buttons
        // placed at 32.
        box.setPosition(game.worldWidth/2f-box.getWidth()/2, imageActor.getY()+120+60);
        panel.addActor(box);

        Image logo=new Image(game.textureStore.getDrawable("consent/logo"));
        logo.setSize(300,300);
        // Its bottom lands 895 above the dialog's bottom (1030-300+15+150), so with a height of
        // 300 the logo reaches 165 past the dialog's top edge.
        logo.setPosition(imageActor.getX()+10, imageActor.getY()+imageActor.getHeight()-logo.getHeight()+15+150);
        panel.addActor(logo);

        drawable=new NinePatch(game.textureStore.getRegion("consent/btn"), 12, 12, 12, 12);
        NinePatchDrawable buttonDrawable=new NinePatchDrawable();
        buttonDrawable.setPatch(drawable);

        drawable=new NinePatch(game.textureStore.getRegion("consent/btn_down"), 12, 12, 12, 12);
        NinePatchDrawable buttonDrawableDown=new NinePatchDrawable();
        buttonDrawableDown.setPatch(drawable);

        drawable=new NinePatch(game.textureStore.getRegion("consent/btn"), 12, 12, 12, 12);
        NinePatchDrawable buttonDrawableT=new NinePatchDrawable();
        buttonDrawableT.setPatch(drawable);

        drawable=new NinePatch(game.textureStore.getRegion("consent/btn_down"), 12, 12, 12, 12);
        NinePatchDrawable buttonDrawableDownT=new NinePatchDrawable();
        buttonDrawableDownT.setPatch(drawable);

        TextButton.TextButtonStyle buttonYesStyle=new TextButton.TextButtonStyle();
        buttonYesStyle.font =font30;
        buttonYesStyle.fontColor =Color.BLACK;
        buttonYesStyle.up=buttonDrawable;
        buttonYesStyle.down=buttonDrawableDown;

        TextButton.TextButtonStyle buttonNoStyle=new TextButton.TextButtonStyle();
        buttonNoStyle.font =font30;
        buttonNoStyle.fontColor =Color.BLACK;
        buttonNoStyle.up=buttonDrawableT;
        buttonNoStyle.down=buttonDrawableDownT;

        Actor buttonYes=new TextButton("YES, I Agree", buttonYesStyle);
        buttonYes.setSize(260,120);

        Actor buttonNo=new TextButton("NO, I Disagree", buttonNoStyle);
        buttonNo.setSize(260,120);

        buttonYes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                    // The flag is stored before saveConsent, so it is already set when saveConsent
                    // may prepare ads and start analytics.
                    game.saveManager.saveState.setGdpr_consent(true);
                    saveConsent();

                    // Splash loading resumes only after the overlay has been removed and the input
                    // restored.
                    game.splashScreen.unpauseLoading();
                    game.haptics.trigger(0);

                super.clicked(event, x, y);
            }
        });

        buttonNo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                    // Same sequence as the agree button, with false stored instead.
                    game.saveManager.saveState.setGdpr_consent(false);
                    saveConsent();

                    game.splashScreen.unpauseLoading();
                    game.haptics.trigger(0);

                super.clicked(event, x, y);
            }
        });

        panel.addActor(buttonYes);
        panel.addActor(buttonNo);

        // Three equal gaps: with getWidth() of 900 and two buttons of 260, diff is 380/3, about 126.7.
        float diff=(imageActor.getWidth()-(buttonYes.getWidth()+buttonNo.getWidth()))/3;
        // The agree button takes the second slot, one gap and the other button's getWidth() past the
        // disagree button.
        buttonYes.setPosition(imageActor.getX()+diff+buttonNo.getWidth()+diff, imageActor.getY()+30+2);
        // Disagree takes the left slot one gap in; both buttons sit 32 above the dialog's bottom.
        buttonNo.setPosition(imageActor.getX()+diff, imageActor.getY()+30+2);

        titleStyle=new Label.LabelStyle();
        titleStyle.font=font28;
        titleStyle.fontColor=Color.BLACK;

        linkStyle=new Label.LabelStyle();
        linkStyle.font=font28;
        // Green text marks the privacy links as clickable.
        linkStyle.fontColor= Color.valueOf("#0e7c0e");

        Label label=new Label("We care about your privacy and data security! In order to provide you\nthe best possible experience in our game, we need your consent to\nthe following:", titleStyle);
        panel.addActor(label);
        // The offset is label.getHeight() plus 28*4+16+1 = 129.
        label.setPosition(imageActor.getX()+25, imageActor.getY()+imageActor.getHeight()-label.getHeight()-28*4-16-1);

        // Must come last: buildVendorList reads box, titleStyle and linkStyle, all of which are
        // set above.
        scrollPane=buildVendorList();
    }


    /**
     * Requires buildScreen first. scrollPane.remove() runs before addActor every time show is called.
     */
    public void show() {
        scrollPane.remove();

        panel.addActor(scrollPane);

        // Added last to the HUD stage, so the panel draws over everything that stage already
        // holds.
        game.hudStage.addActor(panel);
        // Scroll focus lets mouse-wheel events reach the vendor list without a click first.
        game.hudStage.setScrollFocus(scrollPane);

        // act(999) is called on both sides of setScrollY(0), and the three calls run in this order on every
        // show.
        scrollPane.act(999);
        // In scene2d a scroll of 0 is the top, so the list opens at the Personalized Advertising
        // heading.
        scrollPane.setScrollY(0);
        // The large delta lets the pane's smoothed visual scroll reach its target at once, so the
        // list appears already at the top instead of animating there.
        scrollPane.act(999);

        // Pairs with pause in saveConsent.
        game.inputRouter.saveProcessors();
        // Only the HUD stage receives input while the overlay is up; saveConsent calls
        // restoreProcessors to bring back the saved set.
        game.inputRouter.setProcessors(game.inputRouter.hudStage);

        visible=true;
    }

}
