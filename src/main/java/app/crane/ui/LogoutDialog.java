package app.crane.ui;

import app.game.GameApp;

/**
 * Logout notice. The OK button is added on every platform except iOS.
 */
public class LogoutDialog {

    private k0.e_2 panel;

    private m0.d background;

    private m0.d frame;

    private boolean closed;

    private GameApp game;

    public LogoutDialog(GameApp game) {
        this.game = game;
    }

    public void build() {
        closed = false;

        background = new m0.d(game.textureStore.getRegion("mixed/trans_pixel_220"));
        background.p0(game.worldWidth, game.worldHeight);

        panel = new k0.e_2();
        panel.p0(864, 315);
        // 432 is half of the 864 given to panel.p0. 315 / 2f is float division, so y is
        // viewportCenterY - 157.5.
        panel.l0(game.viewportCenterX - 432, game.viewportCenterY - 315 / 2f);

        frame = new m0.d(game.popupBackground);
        frame.p0(panel.I(), panel.y());

        panel.x0(frame);


        // message

        m0.g_2 lbl = new m0.g_2(game.strings.get("ui_logout_1"), game.labelStyleLarge);
        // center alignment
        lbl.E0(1);
        lbl.z0();
        panel.x0(lbl);

        // ok button
        m0.p_2 okButton = new m0.p_2(game.strings.get("ui_logout_2"), game.buttonStyleGreen);
        okButton.p0(350, 120);
        okButton.l0(panel.I() / 2 - okButton.I() / 2, 50);
        okButton.l(new n0.d() {
            @Override
            public void l(k0.f_2 inputEvent, float x, float y) {
                k.i.a.e();
                super.l(inputEvent, x, y);
            }
        });

        lbl.l0(
                panel.I() / 2 - lbl.I() / 2,
                okButton.L() + okButton.y() + 50 - 10
        );

        // On iOS the label is centred vertically on the panel plus 5. Otherwise it sits 40 (50 -
        // 10) above okButton.L() + okButton.y().
        if (!game.isIos()) {
            panel.x0(okButton);
            lbl.l0(
                    panel.I() / 2 - lbl.I() / 2,
                    okButton.L() + okButton.y() + 50 - 10
            );
        } else {
            lbl.l0(
                    panel.I() / 2 - lbl.I() / 2,
                    panel.y() / 2 - lbl.y() / 2 + 5
            );
        }
    }

    public void close() {
        // The closed flag makes repeat calls no-ops, so resume and saveManager.clear run
        // once per build().
        if (closed) {
            return;
        }
        game.hudStage.L(background);
        game.hudStage.L(panel);
        game.sceneRefresher.resume();
        game.sceneRefresher.setProcessors(game.sceneRefresher.hudProcessor);
        closed = true;

        game.saveManager.clear();
    }
}
