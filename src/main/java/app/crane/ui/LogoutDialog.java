/*
 * A blocking logout notice. build() lays out a dim background, a 864 x 315 panel, a large message
 * label and an OK button that calls Gdx.app.exit(). On iOS the button is not added, and the label
 * is centred in the panel. show() adds the actors, routes input only to hudStage and clears save
 * data through saveManager.clear(). No method removes the panel afterwards.
 */
package app.crane.ui;

import app.game.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class LogoutDialog {

    private Group panel;

    private Image background;

    private Image frame;

    private boolean shown;

    private GameApp game;

    public LogoutDialog(GameApp game) {
        this.game = game;
    }

    public void build() {
        // Resetting here lets a rebuilt dialog be shown again, because show() is guarded by this
        // flag.
        shown = false;

        background = new Image(game.textureStore.getRegion("mixed/trans_pixel_220"));
        // Full-world dim layer added beneath the panel in show().
        background.setSize(game.worldWidth, game.worldHeight);

        panel = new Group();
        panel.setSize(864, 315);
        // 432 is half of the 864 given to panel.setSize. 315 / 2f is float division, so y is
        // viewportCenterY - 157.5.
        panel.setPosition(game.viewportCenterX - 432, game.viewportCenterY - 315 / 2f);

        frame = new Image(game.popupBackground);
        frame.setSize(panel.getWidth(), panel.getHeight());

        panel.addActor(frame);


        // message

        Label lbl = new Label(game.strings.get("ui_logout_1"), game.labelStyleLarge);
        // center alignment
        lbl.setAlignment(1);
        lbl.pack();
        panel.addActor(lbl);

        // ok button
        TextButton okButton = new TextButton(game.strings.get("ui_logout_2"), game.buttonStyleGreen);
        okButton.setSize(350, 120);
        // The button sits 50 above the panel's bottom edge.
        okButton.setPosition(panel.getWidth() / 2 - okButton.getWidth() / 2, 50);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent inputEvent, float x, float y) {
                // Closing the app is the only action this dialog offers.
                Gdx.app.exit();
                super.clicked(inputEvent, x, y);
            }
        });

        lbl.setPosition(
                panel.getWidth() / 2 - lbl.getWidth() / 2,
                okButton.getY() + okButton.getHeight() + 50 - 10
        );

        // On iOS the label is centred vertically on the panel plus 5. Otherwise it sits 40 (50 -
        // 10) above okButton.getY() + okButton.getHeight().
        if (!game.isIos()) {
            panel.addActor(okButton);
            // This gives label y = 50 + 120 + 50 - 10 = 210.
            lbl.setPosition(
                    panel.getWidth() / 2 - lbl.getWidth() / 2,
                    okButton.getY() + okButton.getHeight() + 50 - 10
            );
        } else {
            lbl.setPosition(
                    panel.getWidth() / 2 - lbl.getWidth() / 2,
                    panel.getHeight() / 2 - lbl.getHeight() / 2 + 5
            );
        }
    }

    public void show() {
        // The shown flag makes repeat calls no-ops, so saveProcessors and saveManager.clear run
        // once per build().
        if (shown) {
            return;
        }
        game.hudStage.addActor(background);
        game.hudStage.addActor(panel);
        game.inputRouter.saveProcessors();
        // No back-key processor is set, so the back key does nothing while this is shown.
        game.inputRouter.setProcessors(game.inputRouter.hudStage);
        shown = true;

        // Runs after the input switch, and only once per build() because of the guard above.
        game.saveManager.clear();
    }
}
