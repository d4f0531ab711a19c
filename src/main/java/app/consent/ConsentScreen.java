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
 * Builds and shows the consent overlay. buildScreen must run before open or dismiss, because scene
 * is only assigned there and both methods use it.
 */
public class ConsentScreen {
    private GameApp game;
    private Group scene;


    public boolean visible;

    public ConsentScreen(GameApp game) {
        this.game = game;

    }

    /**
     * Stores game.termsVersion in settings, so the stored value matches the version shown on this
     * screen.
     */
    public void dismiss() {
        scene.remove();
        game.inputRouter.restoreProcessors();

        visible = false;

        game.saveManager.saveState.setTerms_privacy_screen_version(game.termsVersion);
    }

    public void buildScreen() {
        scene = new Group();

        Actor blackbg = new Image(game.textureStore.getRegion("consent/black"));
        blackbg.setSize(game.worldWidth, game.worldHeight);
        scene.addActor(blackbg);

        NinePatch ninepatchBoxOut = new NinePatch(game.textureStore.getRegion("consent/box_out"), 11, 11, 11, 11);
        final NinePatchDrawable boxOutDrawable = new NinePatchDrawable();
        boxOutDrawable.setPatch(ninepatchBoxOut);
        BitmapFont font30 = new BitmapFont(Gdx.files.internal("consent/legal_font_30.fnt"), game.textureStore.getRegion("consent/legal_font_30"));
        BitmapFont font38 = new BitmapFont(Gdx.files.internal("consent/legal_font_38.fnt"), game.textureStore.getRegion("consent/legal_font_38"));
        Label.LabelStyle textStyle = new Label.LabelStyle();
        textStyle.font = font30;
        textStyle.fontColor = Color.BLACK;
        Actor legal_text = new Label("By tapping 'Agree', you agree to our Terms of\nService and Privacy Policy.", textStyle);
        Actor boxwrapper = new Image(boxOutDrawable);
        scene.addActor(boxwrapper);

        // The extra 114 (64 + 50) is added to the label's getWidth(); a 700 label gives 814. The 580
        // stays fixed whatever the text.
        boxwrapper.setSize(legal_text.getWidth()+64+50, 580); //fit the width of the label
        // Centred by arithmetic: worldWidth / 2 - getWidth() / 2. For example, 1280 and 814 give 233.
        boxwrapper.setPosition(game.worldWidth / 2.0f - boxwrapper.getWidth() / 2.0f, game.worldHeight / 2.0f - boxwrapper.getHeight() / 2.0f);

        Actor icon = new Image(game.textureStore.getRegion("consent/logo"));
        icon.setSize(300,300);
        // Vertically, icon.getHeight() is subtracted from the box's getY() + getHeight(), then 165 (15 + 150) is
        // added.
        icon.setPosition(boxwrapper.getX()+10, boxwrapper.getY()+boxwrapper.getHeight()-icon.getHeight()+15+150);
        scene.addActor(icon);

        NinePatch btnBG = new NinePatch(game.textureStore.getRegion("consent/btn"), 12, 12, 12, 12);
        final NinePatchDrawable buttonPanel = new NinePatchDrawable();
        buttonPanel.setPatch(btnBG);

        NinePatch btnBG_down = new NinePatch(game.textureStore.getRegion("consent/btn_down"), 12, 12, 12, 12);
        final NinePatchDrawable buttonPanel_down = new NinePatchDrawable();
        buttonPanel_down.setPatch(btnBG_down);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = font38;
        buttonStyle.fontColor = Color.BLACK;
        buttonStyle.up = buttonPanel;
        buttonStyle.down = buttonPanel_down;
        Actor agree_button = new TextButton("Agree", buttonStyle);
        agree_button.setSize(260,120);
        // Order matters: dismiss stores the terms version before the splash resumes loading and
        // haptics.trigger(0) runs.
        agree_button.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                dismiss();

                game.splashScreen.unpauseLoading();

                game.haptics.trigger(0);


                super.clicked(event, x, y);
            }
        });
        scene.addActor(agree_button);
        // Horizontally centred on boxwrapper, and 22 (20 + 2) above boxwrapper.getY().
        agree_button.setPosition(boxwrapper.getX()+boxwrapper.getWidth()/2.0f-agree_button.getWidth()/2.0f, boxwrapper.getY()+20+2);

        Label.LabelStyle legal_link = new Label.LabelStyle();
        legal_link.font = font38;
        legal_link.fontColor = Color.BLACK;

        Label.LabelStyle legal_link_colored = new Label.LabelStyle();
        legal_link_colored.font = font38;
        legal_link_colored.fontColor = Color.valueOf("#0e7c0e");

        NinePatch ninepatchBoxIn = new NinePatch(game.textureStore.getRegion("consent/box_in"), 11, 11, 11, 11);
        final NinePatchDrawable boxInDrawable = new NinePatchDrawable();
        boxInDrawable.setPatch(ninepatchBoxIn);
        Actor boxIn = new Image(boxInDrawable);
        scene.addActor(boxIn);


        Actor legal_link_tos = new Label("Terms of Service", legal_link_colored);
        legal_link_tos.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://studio.example/termsofservice");
                super.clicked(event, x, y);
            }
        });

        Actor legal_link_pp = new Label("Privacy Policy", legal_link_colored);
        legal_link_pp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://studio.example/privacypolicy");
                super.clicked(event, x, y);
            }
        });

        Actor legal_heading = new Label("Welcome to Leek Factory Tycoon!", legal_link);

        scene.addActor(legal_text);
        scene.addActor(legal_link_tos);
        scene.addActor(legal_link_pp);
        scene.addActor(legal_heading);

        // Must follow agree_button's setPosition, since it reads agree_button.getY(). The offset above the
        // button is 20 + the Terms link's getHeight() + 40 + 32.
        legal_text.setPosition(boxwrapper.getX()+boxwrapper.getWidth()/2.0f-legal_text.getWidth()/2.0f, agree_button.getY()+agree_button.getHeight()+20+legal_link_tos.getHeight()+40+32);

        // Left edge matches legal_text, 40 plus the link's own getHeight() below it.
        legal_link_tos.setPosition(legal_text.getX(), legal_text.getY()-legal_link_tos.getHeight()-40);

        // Right edge aligned with legal_text, on the same getY() as the Terms link.
        legal_link_pp.setPosition(legal_text.getX()+legal_text.getWidth()-legal_link_pp.getWidth(), legal_link_tos.getY());

        legal_heading.setPosition(legal_text.getX(), legal_text.getY()+legal_text.getHeight()+40);

        // Height stacks the link, the text and the heading plus 64 + 40 + 40 of spacing. Width is
        // the text's getWidth() + 64.
        boxIn.setSize(legal_text.getWidth()+64, legal_link_tos.getHeight()+64+40+legal_text.getHeight()+40+legal_heading.getHeight());
        // Reads agree_button.getY(), so it must stay after the button's setPosition call.
        boxIn.setPosition(boxwrapper.getX()+25, agree_button.getY()+agree_button.getHeight()+20);
    }

    /**
     * Requires buildScreen to have run first, since it adds scene.
     */
    public void open() {
        game.hudStage.addActor(scene);
        game.inputRouter.saveProcessors();
        // re-applies the current screen
        game.inputRouter.setProcessors(game.inputRouter.hudStage);
        visible = true;
    }
}
