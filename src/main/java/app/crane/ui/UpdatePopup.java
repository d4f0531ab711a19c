/*
 * Shows a modal version-update notice with a title, a body text and a close button. build must run
 * before show, because show attaches the overlay and root that build creates. show saves the input
 * processors, limits input to the back key and HUD stage, and registers the popup in openScreens.
 * close detaches both actors, restores input and unregisters. The shown flag stops a second show
 * from adding everything twice.
 */
package app.crane.ui;

import app.game.GameApp;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class UpdatePopup implements Screen {
    /**
     * Set by show and cleared by close; only show reads it.
     */
    private boolean shown;

    private Group root;
    private Image panelBackground, overlay;
    private TextButton closeButton;
    private Label versionTitleLabel, versionBodyLabel;

    private GameApp game;

    public UpdatePopup(GameApp game){
        this.game = game;
    }

    @Override
    public void close() {
        overlay.remove();
        root.remove();
        game.inputRouter.restoreProcessors();
        game.openScreens.removeValue(this,true);

        game.sounds.play("tap1", true, 0);
        shown = false;
    }

    public void build() {

        shown = false;

        overlay = new Image(game.textureStore.getDrawable("mixed/trans_pixel_half"));
        overlay.setSize(game.worldWidth, game.worldHeight);

        root = new Group();
        root.setSize(864, 576);
        root.setPosition(game.viewportCenterX-432, game.viewportCenterY-288);
        panelBackground = new Image(game.popupBackground);
        panelBackground.setSize(root.getWidth(), root.getHeight());
        root.addActor(panelBackground);
        closeButton = new TextButton("", game.closeButtonStyle);
        closeButton.setSize(125, 125);
        root.addActor(closeButton);
        // The +80 and +85 shift the button to (789, 506), so it extends past the panel's right
        // edge (914 > 864) and top edge (631 > 576).
        closeButton.setPosition(root.getWidth() - closeButton.getWidth() - 30 + 80, root.getHeight() - closeButton.getHeight() - 30 + 85);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close();

                game.haptics.trigger(0);
                super.clicked(event, x, y);
            }
        });
        versionTitleLabel = new Label(game.strings.get("ui_update_version_1"), game.labelStyleLarge);
        versionTitleLabel.setPosition(root.getWidth()/2 - versionTitleLabel.getWidth()/2, root.getHeight() - 200);

        versionBodyLabel = new Label(game.strings.get("ui_update_version_2"), game.labelSmallArial);
        versionBodyLabel.setAlignment(1);
        // Centred using the width the label has at creation, 160 px above the panel bottom.
        versionBodyLabel.setPosition(root.getWidth()/2 - versionBodyLabel.getWidth()/2, 160);

        root.addActor(versionTitleLabel);
        root.addActor(versionBodyLabel);
    }

    public void show() {
        // Returning here also skips saveProcessors, so a second call cannot overwrite the saved
        // input set.
        if (shown) return;

        game.hudStage.addActor(overlay);
        game.hudStage.addActor(root);
        game.inputRouter.saveProcessors();
        game.inputRouter.setProcessors(game.inputRouter.backKey, game.inputRouter.hudStage);
        game.openScreens.add(this);
        game.sounds.play("tap1", true, 0);
        shown = true;
    }
}
