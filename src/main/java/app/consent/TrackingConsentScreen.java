/*
 * Builds and shows a one-button overlay that explains tracking; tapping Continue fires haptics and
 * calls game.platform.requestTracking. buildScreen must run before show. It places the backdrop,
 * dialog, logo, button, heading, text and an inner box into panel, each laid out from the dialog's
 * position and from the measured sizes of the button and the text label. show adds panel to the
 * HUD stage and routes input only to that stage.
 */
package app.consent;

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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/**
 * Overlay whose only button calls platform.requestTracking(). Nothing in this class sets
 * visible back to false.
 */
public class TrackingConsentScreen {
    private GameApp game;
    private Group panel;

    /**
     * Set to true by show.
     */
    public boolean visible;

    public TrackingConsentScreen(GameApp game) {
        this.game=game;
    }


    /**
     * Each call creates a new panel and loads both fonts again; nothing is added to a stage here.
     */
    public void buildScreen() {
        panel=new Group();

        Image background=new Image(game.textureStore.getDrawable("consent/black"));
        background.setSize(game.worldWidth,game.worldHeight);
        panel.addActor(background);

        NinePatch drawable;

        drawable=new NinePatch(game.textureStore.getRegion("consent/box_out"), 11, 11, 11, 11);
        NinePatchDrawable boxDrawable=new NinePatchDrawable();
        boxDrawable.setPatch(drawable);

        BitmapFont font30=new BitmapFont(Gdx.files.internal("consent/legal_font_30.fnt"), game.textureStore.getRegion("consent/legal_font_30"));
        BitmapFont font38=new BitmapFont(Gdx.files.internal("consent/legal_font_38.fnt"), game.textureStore.getRegion("consent/legal_font_38"));

        Image imageActor=new Image(boxDrawable);
        panel.addActor(imageActor);
        // Sized before the centering below, which reads getWidth and getHeight.
        imageActor.setSize(790,650);
        imageActor.setPosition(game.worldWidth/2f-imageActor.getWidth()/2, game.worldHeight/2f-imageActor.getHeight()/2);

        Image logo=new Image(game.textureStore.getDrawable("consent/logo"));
        logo.setSize(300,300);
        // Same formula as the consent dialog's logo: its top ends up 165 above the dialog's top
        // edge.
        logo.setPosition(imageActor.getX()+10, imageActor.getY()+imageActor.getHeight()-logo.getHeight()+15+150);
        panel.addActor(logo);

        drawable=new NinePatch(game.textureStore.getRegion("consent/btn"), 12, 12, 12, 12);
        NinePatchDrawable buttonDrawable=new NinePatchDrawable();
        buttonDrawable.setPatch(drawable);

        drawable=new NinePatch(game.textureStore.getRegion("consent/btn_down"), 12, 12, 12, 12);
        NinePatchDrawable buttonDrawableDown=new NinePatchDrawable();
        buttonDrawableDown.setPatch(drawable);

        TextButton.TextButtonStyle buttonOKStyle=new TextButton.TextButtonStyle();
        buttonOKStyle.font =font38;
        buttonOKStyle.fontColor =Color.BLACK;
        buttonOKStyle.up=buttonDrawable;
        buttonOKStyle.down=buttonDrawableDown;

        Actor buttonOK=new TextButton("Continue", buttonOKStyle);
        buttonOK.setSize(260,120);
        buttonOK.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Haptics fire before the platform request is made.
                game.haptics.trigger(0);
                game.platform.requestTracking();

                super.clicked(event, x, y);
            }
        });

        panel.addActor(buttonOK);

        // getX()+getWidth()/2 minus half of buttonOK's getWidth(). With 790 and 260 that puts it at getX()+265.
        buttonOK.setPosition(imageActor.getX()+imageActor.getWidth()/2-buttonOK.getWidth()/2, imageActor.getY()+20+2);

        // greyStyle is black font30 for the body text, blackStyle is font38 for the heading, and
        // greenStyle is font38 in green.
        Label.LabelStyle greyStyle=new Label.LabelStyle();
        greyStyle.font=font30;
        greyStyle.fontColor=Color.BLACK;

        Label.LabelStyle blackStyle=new Label.LabelStyle();
        blackStyle.font=font38;
        blackStyle.fontColor=Color.BLACK;

        Label.LabelStyle greenStyle=new Label.LabelStyle();
        greenStyle.font=font38;
        greenStyle.fontColor=Color.valueOf("#0e7c0e");

        drawable=new NinePatch(game.textureStore.getRegion("consent/box_in"), 11, 11, 11, 11);
        NinePatchDrawable boxDrawableInside=new NinePatchDrawable();
        boxDrawableInside.setPatch(drawable);

        Actor boxIn=new Image(boxDrawableInside);
        // Added before the label and heading so it draws behind them, since a Group draws its
        // children in the order they were added.
        panel.addActor(boxIn);
        Label label=new Label("Hi there! Please help us to improve Leek Factory Tycoon through tracking. This will make your ads more interesting for you and enable powerful analytics for us to improve the game even more, while keeping your sensitive data safe. On the next screen please tap 'Allow' to agree to the use of tracking.",
                greyStyle);
        // setWidth is repeated after pack, so the label ends at imageActor.getWidth()-90. With 790 that is 700.
        label.setWrap(true);
        label.setWidth(imageActor.getWidth()-40-50);
        // pack measures the wrapped height for the width set just before; the repeated setWidth
        // then restores that width.
        label.pack();
        label.setWidth(imageActor.getWidth()-40-50);

        Actor labelHeading=new Label("About Tracking",blackStyle);
        panel.addActor(label);
        panel.addActor(labelHeading);

        // The label sits 45 (20+25) past buttonOK.getY()+buttonOK.getHeight(), and the heading sits 31 (40-9)
        // past the label.
        label.setPosition(imageActor.getX()+imageActor.getWidth()/2-label.getWidth()/2, buttonOK.getY()+buttonOK.getHeight()+20+25);
        labelHeading.setPosition(imageActor.getX()+imageActor.getWidth()/2-labelHeading.getWidth()/2, label.getY()+label.getHeight()+40-9);

        // boxIn covers the label, the heading and padding: label.getHeight() 200 and a heading of 40 give
        // 200+50+40+40 = 330. It starts 25 under the label and 20 in from each side.
        boxIn.setSize(imageActor.getWidth()-40,label.getHeight()+25*2+40+labelHeading.getHeight());
        // Width 750 for a 790-wide dialog, starting 25 below the label so the padding is equal
        // above and below the text.
        boxIn.setPosition(imageActor.getX()+20,label.getY()-25);
    }

    /**
     * Requires buildScreen first; each call adds panel to hudStage and saves the current
     * processors before routing input to the HUD stage alone.
     */
    public void show() {
        game.hudStage.addActor(panel);

        game.inputRouter.saveProcessors();
        game.inputRouter.setProcessors(game.inputRouter.hudStage);

        visible=true;
    }

}
