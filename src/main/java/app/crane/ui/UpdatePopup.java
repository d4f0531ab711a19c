package app.crane.ui;

import app.game.GameApp;

/**
 * shown keeps a second show from adding the actors and pushing the screen twice. close clears it.
 */
public class UpdatePopup implements Screen {
    private boolean shown;

    private k0.e_2 root;
    private m0.d panelBackground, overlay;
    private m0.p_2 closeButton;
    private m0.g_2 versionTitleLabel, versionBodyLabel;

    private GameApp game;

    public UpdatePopup(GameApp game){
        this.game = game;
    };

    @Override
    public void close() {
        overlay.Z();
        root.Z();
        game.sceneRefresher.pause();
        game.pendingCallbacks.remove(this,true);

        game.sounds.play("tap1", true, 0);
        shown = false;
    }

    public void build() {

        // Clearing shown here lets show run again after a rebuild.
        shown = false;

        overlay = new m0.d(game.textureStore.r("mixed/trans_pixel_half"));
        overlay.p0(game.worldWidth, game.worldHeight);

        root = new k0.e_2();
        root.p0(864, 576);
        // 432 and 288 are half of 864 by 576.
        root.l0(game.viewportCenterX-432, game.viewportCenterY-288);
        panelBackground = new m0.d(game.popupBackground);
        panelBackground.p0(root.I(), root.y());
        root.x0(panelBackground);
        closeButton = new m0.p_2("", game.closeButtonStyle);
        closeButton.p0(125, 125);
        root.x0(closeButton);
        // 864 - 125 - 30 + 80 = 789 and 576 - 125 - 30 + 85 = 506.
        closeButton.l0(root.I() - closeButton.I() - 30 + 80, root.y() - closeButton.y() - 30 + 85);
        closeButton.l(new n0.d() {
            @Override
            public void l(k0.f_2 event, float x, float y) {
                close();

                game.rendererA.trigger(0);
                super.l(event, x, y);
            }
        });
        versionTitleLabel = new m0.g_2(game.strings.f("ui_update_version_1"), game.labelStyleLarge);
        versionTitleLabel.l0(root.I()/2 - versionTitleLabel.I()/2, root.y() - 200);

        versionBodyLabel = new m0.g_2(game.strings.f("ui_update_version_2"), game.labelSmallArial);
        versionBodyLabel.E0(1);
        versionBodyLabel.l0(root.I()/2 - versionBodyLabel.I()/2, 160);

        root.x0(versionTitleLabel);
        root.x0(versionBodyLabel);
    }

    public void show() {
        if (shown) return;

        game.hudStage.L(overlay);
        game.hudStage.L(root);
        game.sceneRefresher.resume();
        game.sceneRefresher.setProcessors(game.sceneRefresher.stageProcessor, game.sceneRefresher.hudProcessor);
        game.pendingCallbacks.b(this);
        game.sounds.play("tap1", true, 0);
        shown = true;
    }
}
