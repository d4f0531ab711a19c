/*
 * A modal account-deletion prompt that the user confirms by typing a word. build() creates the dim
 * background, the panel, the close button, three labels, a six-character text field and a red
 * confirm button; show() puts them on hudStage and narrows input; close() undoes both. The confirm
 * handler lowercases the field text and compares it with "delete". A mismatch clears the field and
 * flashes a failure label. A match queues a "delete_account" JEvent through game.addGameEvent and
 * leaves the dialog open.
 */
package app.crane.ui;

import com.welnovan.games.leek.factory.tycoon.json.JEvent;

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

import hud.LabelUtil;
import hud.UuidGenerator;

public class DeleteAccountDialog implements Screen {
    private TextButton closeButton;

    private Group panel;

    private Image background;

    private Image frame;

    private TextField confirmField;

    private TextButton confirmButton;

    private GameApp game;

    public DeleteAccountDialog(GameApp game) {
        this.game = game;
    }

    @Override
    public void close() {
        background.remove();
        panel.remove();
        game.inputRouter.restoreProcessors();
        game.openScreens.removeValue(this, true);
        game.sounds.play("tap1", true, 0);
        game.hudStage.unfocusAll();
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    /**
     * Must run before show() or close(), because both use background and panel, which are created
     * only here. Each call builds a fresh set of actors.
     */
    public void build() {
        // Full-world dim layer. show() adds it before panel, so it draws underneath the panel and
        // covers everything behind it.
        background = new Image(game.textureStore.getRegion("mixed/trans_pixel_220"));
        background.setSize(game.worldWidth, game.worldHeight);

        panel = new Group();
        panel.setSize(864, 960);
        // 432 is half of the 864 given to panel.setSize. The vertical term subtracts the 960 from setSize
        // plus a 9 * 12 = 108 gap from viewport.y + viewport.height.
        panel.setPosition(game.viewportCenterX - 432, game.viewport.y + game.viewport.height - 960 - 9 * 12);

        frame = new Image(game.popupBackground);
        frame.setSize(panel.getWidth(), panel.getHeight());

        panel.addActor(frame);

        closeButton = new TextButton("", game.closeButtonStyle);
        closeButton.setSize(125, 125);
        panel.addActor(closeButton);

        // Insets the button 30 from the top-right corner: x = 864 - 125 - 30 = 709 and y = 960 -
        // 125 - 30 = 805.
        closeButton.setPosition(panel.getWidth() - closeButton.getWidth() - 30, panel.getHeight() - closeButton.getHeight() - 30);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent inputEvent, float x, float y) {
                close();
                game.haptics.trigger(0);
                super.clicked(inputEvent, x, y);
            }
        });

        Label lbl = new Label(game.strings.get("ui_delete_account_1"), game.labelSmallArial);
        // Each element below takes its vertical position from the previous element's getY(). The setPosition
        // calls must therefore stay in top-to-bottom order.
        lbl.setPosition((panel.getWidth()) / 2 - lbl.getWidth() / 2, panel.getHeight() - 230 - lbl.getHeight());
        panel.addActor(lbl);

        Label lbl2 = new Label(game.strings.get("ui_delete_account_2"), game.labelSmall);
        lbl2.setWrap(true);
        // center alignment
        lbl2.setAlignment(1);

        lbl2.pack();
        // The width is fixed after pack(), so the wrapped text is confined to 864 - 100 = 764.
        // Centring then gives x = 432 - 382 = 50, leaving 50 on each side.
        lbl2.setWidth(panel.getWidth() - 100);
        panel.addActor(lbl2);

        lbl2.setPosition((panel.getWidth()) / 2 - lbl2.getWidth() / 2, lbl.getY() - 100 - lbl2.getHeight());

        Label lbl3 = new Label(game.strings.get("ui_delete_account_3"), game.labelSmall);
        panel.addActor(lbl3);

        lbl3.setPosition((panel.getWidth()) / 2 - lbl3.getWidth() / 2, lbl2.getY() - 100 - lbl3.getHeight());

        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
        textFieldStyle.background = game.panelTexture;
        textFieldStyle.font = game.fontRecoveryCode;
        textFieldStyle.fontColor = Color.WHITE;
        textFieldStyle.cursor = game.textureStore.getDrawable("skin/default/cursor");
        textFieldStyle.selection = game.textureStore.getDrawable("skin/default/selection");

        confirmField = new TextField("", textFieldStyle);
        // Six characters is exactly the length of "delete", the only input the confirm handler
        // accepts.
        confirmField.setMaxLength(6);
        confirmField.setText("");
        // center alignment
        confirmField.setAlignment(1);
        // The field is as wide as lbl3's packed text, so it lines up under that prompt.
        confirmField.setSize(lbl3.getWidth(), 100);
        panel.addActor(confirmField);

        confirmField.setPosition((panel.getWidth()) / 2 - confirmField.getWidth() / 2, lbl3.getY() - 10 - confirmField.getHeight());
        confirmField.addListener(new ClickListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Enter ends editing: it drops focus and hides the on-screen keyboard, and super
                // still receives the key.
                if (keycode == Input.Keys.ENTER) {
                    game.hudStage.unfocusAll();
                    Gdx.input.setOnscreenKeyboardVisible(false);
                }
                return super.keyDown(event, keycode);
            }

            @Override
            public void clicked(InputEvent inputEvent, float x, float y) {
                super.clicked(inputEvent, x, y);
            }
        });

        confirmButton = new TextButton(game.strings.get("ui_delete_account_4"), game.buttonStyleGreen);
        confirmButton.getLabelCell().padBottom(10);
        confirmButton.setSize(320, 110);
        panel.addActor(confirmButton);
        confirmButton.setPosition((panel.getWidth()) / 2 - confirmButton.getWidth() / 2, confirmField.getY() - 80 - confirmButton.getHeight());

        // Tints the green button style red.
        confirmButton.setColor(Color.RED);
        confirmButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent inputEvent, float x, float y) {
                String value = confirmField.getText();

                // The check ignores case, so "DELETE" and "Delete" pass. The text is not trimmed,
                // so "delete " fails. The null test is checked first, so toLowerCase never runs on
                // null.
                if (value == null || !value.toLowerCase().equals("delete")) {
                    confirmField.setText("");
                    game.sounds.play("tap1", true, 0);
                    game.haptics.trigger(0);
                    // Feedback text in red at x = worldWidth / 2, y = 50 on the hudStage root,
                    // independent of the panel.
                    LabelUtil.create(game.strings.get("failed_label"), game.labelStyle, game.hudStage.getRoot(), game.worldWidth / 2, 50, Color.RED);
                    game.hudStage.unfocusAll();
                    Gdx.input.setOnscreenKeyboardVisible(false);
                    super.clicked(inputEvent, x, y);
                    // The early return keeps a failed attempt from creating the event below.
                    return;
                }

                confirmField.setText("");
                game.sounds.play("tap1", true, 0);
                game.haptics.trigger(0);
                JEvent event = new JEvent();
                // A new UUID is generated on every successful click, so two confirmations produce
                // two distinct events. Payload and description are null because the type alone
                // identifies the request.
                event.setUuid(UuidGenerator.generate());
                event.setType("delete_account");
                event.setPayload(null);
                event.setDescription(null);
                game.addGameEvent(event, true, true);

                game.hudStage.unfocusAll();
                Gdx.input.setOnscreenKeyboardVisible(false);
                super.clicked(inputEvent, x, y);
            }
        });
    }

    /**
     * Requires build() first. saveProcessors() must precede setProcessors() so close() can restore
     * the previous routing. While the dialog is open, only the back key and hudStage receive
     * input.
     */
    public void show() {
        game.hudStage.addActor(background);
        game.hudStage.addActor(panel);
        game.inputRouter.saveProcessors();
        game.inputRouter.setProcessors(game.inputRouter.backKey, game.inputRouter.hudStage);
        game.openScreens.add(this);
    }
}
