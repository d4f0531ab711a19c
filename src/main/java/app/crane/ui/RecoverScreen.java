/*
 * Shows a modal popup with the player's recovery code and a field for entering another code. build
 * creates every actor once and reads the code from the save state; show puts the overlay on the
 * hud stage and limits input to the back key and hud stage; close removes it and restores the
 * saved input processors. Pressing Enter in the field or tapping the recover button passes
 * non-empty text to game.network.redeem, then clears the field and hides the keyboard. setCode
 * replaces the shown code.
 */
package app.crane.ui;

import app.game.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class RecoverScreen implements Screen {
    private Label codeField; private TextButton recoverButton; private TextButton closeButton; private Image backdrop; private Image background; private Group panel; private TextField inputField; private GameApp game;
    public RecoverScreen(GameApp game) {
        this.game = game;
    }

    /**
     * Removes the screen. The Enter and recover handlers leave it up for another try; a recovered
     * save resets the stages, the open screens and the input router.
     */
    @Override
    public void close(){
        background.remove(); panel.remove();
        game.inputRouter.restoreProcessors();
        game.openScreens.removeValue(this, true);
        game.sounds.play("tap1", true, 0f);
        game.hudStage.unfocusAll();
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    /**
     * Creates a full-screen overlay and an 864-wide panel, 1026 high on WebGL or 1536 elsewhere.
     * The upper texts and the controls sit at fixed y values, while the lower texts are offset
     * from the panel's middle.
     */
    public void build(){
        background = new Image(game.textureStore.getDrawable("mixed/trans_pixel_full")); background.setSize(game.worldWidth,game.worldHeight);
        panel = new Group();
        float panelHeight = game.isWebGl() ? 1026f : 1536f;
        panel.setSize(864f, panelHeight);
        panel.setPosition(game.viewportCenterX-432f, game.viewportCenterY-panelHeight/2f);
        backdrop = new Image(game.popupBackground);  backdrop.setSize(panel.getWidth(), panel.getHeight());  panel.addActor(backdrop);
        closeButton = new TextButton("", game.closeButtonStyle); closeButton.setSize(125,125); panel.addActor(closeButton);
        closeButton.setPosition(panel.getWidth() - closeButton.getWidth() - 30f, panel.getHeight() - closeButton.getHeight() - 30f);
        closeButton.addListener(new ClickListener(){ @Override public void clicked(InputEvent event, float x, float y) { close(); game.haptics.trigger(0); super.clicked(event, x, y); }});

        Image codeBackground = new Image(game.panelTexture);
        codeBackground.setSize(500f, 100f);
        panel.addActor(codeBackground);
        // Shows the recovery code stored in the save state at build time; setCode changes it
        // later.
        codeField = new Label(game.saveManager.saveState.getRecovery_code(), game.labelRecoveryCode);
        panel.addActor(codeField);
        // The field's style is built here: a panel texture background, a white recovery-code font,
        // and cursor and selection drawables from skin/default.
        TextField.TextFieldStyle style = new TextField.TextFieldStyle();
        style.background = game.panelTexture;

        style.font = game.fontRecoveryCode;
        style.fontColor = Color.WHITE;
        style.cursor = game.textureStore.getDrawable("skin/default/cursor");
        style.selection = game.textureStore.getDrawable("skin/default/selection");
        inputField = new TextField("", style);
        // Input is capped at 10 characters and centred.
        inputField.setMaxLength(10);  inputField.setAlignment(1);
        inputField.setSize(500f, 100f);
        inputField.setPosition(panel.getWidth()/2f - inputField.getWidth()/2f,
                927f);

        // Enter runs the same steps as the recover button. Empty text is not redeemed, but it
        // still gets the reset, the sound and the haptic. Every key, Enter included, is then
        // passed to the superclass.
        panel.addActor(inputField); inputField.addListener(new ClickListener() { @Override public boolean keyDown(InputEvent event, int keycode) {
            if(keycode==Input.Keys.ENTER){
                String value = inputField.getText();
                if(value != null && value.length() > 0) {
                    game.network.redeem(value);
                }
                // Dropping focus and hiding the keyboard ends editing. Clearing the text means a
                // second press finds it empty and redeems nothing.
                game.hudStage.unfocusAll();
                Gdx.input.setOnscreenKeyboardVisible(false);
                inputField.setText("");
                game.sounds.play("tap1", true, 0f);
                game.haptics.trigger(0);
            }
            return super.keyDown(event, keycode);
        } @Override public void clicked(InputEvent event, float x, float y) { super.clicked(event, x, y); }});

        recoverButton = new TextButton(game.strings.get("recover"), game.buttonStyleGreen);
        recoverButton.setSize(350,120); recoverButton.getLabelCell().padBottom(5f); panel.addActor(recoverButton);
        recoverButton.setPosition(panel.getWidth()/2f - recoverButton.getWidth()/2f, 733f);
        recoverButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                String value = inputField.getText();
                if(value != null && value.length() > 0) {
                    game.network.redeem(value);
                }
                game.hudStage.unfocusAll();
                Gdx.input.setOnscreenKeyboardVisible(false);
                inputField.setText("");
                game.sounds.play("tap1", true, 0f);
                game.haptics.trigger(0);
                super.clicked(event, x, y);
            }
        });

        Image image = new Image(game.textureStore.getDrawable("mixed/trenner"));
        image.setSize(panel.getWidth()-100f, 5f);
        // The separator sits 134 below the panel's middle, less half its 5-pixel height, which
        // puts it at 631.5 for a 1536 panel.
        image.setPosition(panel.getWidth()/2f-image.getWidth()/2f, panel.getHeight()/2f-image.getHeight()/2f - 14f - 100f - 20f );
        panel.addActor(image);

        Label header = new Label(game.strings.get("ui_recover_header_2"), game.labelStyleLarge);
        Label body = new Label(game.strings.get("ui_recover_1"), game.labelSmallArial); body.setAlignment(1); body.setWrap(true); body.setWidth(panel.getWidth()-200f + 20f);
        panel.addActor(header);
        // This header sits 285 below the panel's middle, the code label 424 below it with its
        // background centred on it, and the body 605 below it.
        header.setPosition(panel.getWidth()/2f-header.getWidth()/2f, panel.getHeight()/2f + 450f - 735f);

        codeField.setPosition(panel.getWidth()/2f-codeField.getWidth()/2f, panel.getHeight()/2f + 310f+1f - 735f);
        codeBackground.setPosition(panel.getWidth()/2f-codeBackground.getWidth()/2f, codeField.getY() + codeField.getHeight()/2f - codeBackground.getHeight()/2f);
        panel.addActor(body); body.setPosition(panel.getWidth()/2f-body.getWidth()/2f, panel.getHeight()/2f + 130f - 735f);

        // header and body are reused for a second pair, placed at the fixed y values 1255 and 1127
        // near the panel's top.
        header = new Label(game.strings.get("ui_recover_header"), game.labelStyleLarge);
        header.setPosition(panel.getWidth()/2f-header.getWidth()/2f, 1255f);
        panel.addActor(header);
        // This body is 664 wide for the 864 panel, 20 narrower than the first body.
        body = new Label(game.strings.get("ui_recover_2"), game.labelSmallArial); body.setAlignment(1); body.setWrap(true); body.setWidth(panel.getWidth()-200f);
        panel.addActor(body); body.setPosition(panel.getWidth()/2f-body.getWidth()/2f, 1127f);
    }

    /**
     * pack resizes the label to the new text. Only x is recomputed, and y stays where build set
     * it.
     */
    public void setCode(String code){
        codeField.setText(code);
        codeField.pack();
        // The text's getWidth() changes with the code, so the centred offset is recomputed from it after
        // the update.
        codeField.setX(panel.getWidth()/2f-codeField.getWidth()/2f);


    }

    /**
     * The current input processors are saved before they are replaced, so close can restore them.
     */
    public void show(){
        game.hudStage.addActor(background); game.hudStage.addActor(panel);
        game.inputRouter.saveProcessors();
        game.inputRouter.setProcessors(game.inputRouter.backKey, game.inputRouter.hudStage);
        game.openScreens.add(this);
    }

}
