package app.crane.ui;

import com.welnovan.games.leek.factory.tycoon.json.JEvent;

import app.game.GameApp;
import hud.LabelUtil;
import hud.UuidGenerator;

/**
 * Confirmation dialog. The typed text must equal "delete", ignoring case, before a delete_account
 * event is sent.
 */
public class DeleteAccountDialog implements Screen {
    private m0.p_2 closeButton;

    private k0.e_2 panel;

    private m0.d background;

    private m0.d frame;

    private m0.q_2 confirmField;

    private m0.p_2 confirmButton;

    private GameApp game;

    public DeleteAccountDialog(GameApp game) {
        this.game = game;
    }

    @Override
    public void close() {
        background.Z();
        panel.Z();
        game.sceneRefresher.pause();
        game.pendingCallbacks.o(this, true);
        game.sounds.play("tap1", true, 0);
        game.hudStage.k0();
        k.i.d.i(false);
    }

    public void build() {
        background = new m0.d(game.textureStore.getRegion("mixed/trans_pixel_220"));
        background.p0(game.worldWidth, game.worldHeight);

        panel = new k0.e_2();
        panel.p0(864, 960);
        // 432 is half of the 864 given to panel.p0. The vertical term subtracts the 960 from p0
        // plus a 9 * 12 = 108 gap from viewport.y + viewport.height.
        panel.l0(game.viewportCenterX - 432, game.viewport.y + game.viewport.height - 960 - 9 * 12);

        frame = new m0.d(game.popupBackground);
        frame.p0(panel.I(), panel.y());

        panel.x0(frame);

        closeButton = new m0.p_2("", game.closeButtonStyle);
        closeButton.p0(125, 125);
        panel.x0(closeButton);

        closeButton.l0(panel.I() - closeButton.I() - 30, panel.y() - closeButton.y() - 30);
        closeButton.l(new n0.d() {
            @Override
            public void l(k0.f_2 inputEvent, float x, float y) {
                close();
                game.rendererA.trigger(0);
                super.l(inputEvent, x, y);
            }
        });

        m0.g_2 lbl = new m0.g_2(game.strings.get("ui_delete_account_1"), game.labelSmallArial);
        // Each element below takes its vertical position from the previous element's L(). The l0
        // calls must therefore stay in top-to-bottom order.
        lbl.l0((panel.I()) / 2 - lbl.I() / 2, panel.y() - 230 - lbl.y());
        panel.x0(lbl);

        m0.g_2 lbl2 = new m0.g_2(game.strings.get("ui_delete_account_2"), game.labelSmall);
        lbl2.J0(true);
        // center alignment
        lbl2.E0(1);

        lbl2.z0();
        lbl2.s0(panel.I() - 100);
        panel.x0(lbl2);

        lbl2.l0((panel.I()) / 2 - lbl2.I() / 2, lbl.L() - 100 - lbl2.y());

        m0.g_2 lbl3 = new m0.g_2(game.strings.get("ui_delete_account_3"), game.labelSmall);
        panel.x0(lbl3);

        lbl3.l0((panel.I()) / 2 - lbl3.I() / 2, lbl2.L() - 100 - lbl3.y());

        m0.q_2.f_2 textFieldStyle = new m0.q_2.f_2();
        textFieldStyle.e = game.panelTexture;
        textFieldStyle.a = game.fontRecoveryCode;
        textFieldStyle.b = s.b_2.e;
        textFieldStyle.h = game.textureStore.r("skin/default/cursor");
        textFieldStyle.i = game.textureStore.r("skin/default/selection");

        confirmField = new m0.q_2("", textFieldStyle);
        confirmField.a1(6);
        confirmField.d1("");
        // center alignment
        confirmField.Z0(1);
        confirmField.p0(lbl3.I(), 100);
        panel.x0(confirmField);

        confirmField.l0((panel.I()) / 2 - confirmField.I() / 2, lbl3.L() - 10 - confirmField.y());
        confirmField.l(new n0.d() {
            @Override
            public boolean d(k0.f_2 event, int keycode) {
                // Enter key
                if (keycode == 66) {
                    game.hudStage.k0();
                    k.i.d.i(false);
                }
                return super.d(event, keycode);
            }

            @Override
            public void l(k0.f_2 inputEvent, float x, float y) {
                super.l(inputEvent, x, y);
            }
        });

        confirmButton = new m0.p_2(game.strings.get("ui_delete_account_4"), game.buttonStyleGreen);
        confirmButton.w1().e(10);
        confirmButton.p0(320, 110);
        panel.x0(confirmButton);
        confirmButton.l0((panel.I()) / 2 - confirmButton.I() / 2, confirmField.L() - 80 - confirmButton.y());

        confirmButton.g0(s.b_2.E);
        confirmButton.l(new n0.d() {
            @Override
            public void l(k0.f_2 inputEvent, float x, float y) {
                // Only this exact text passes once lowercased. "DELETE" and "Delete" match. "
                // delete" or a null value do not.
                String value = confirmField.O0();

                // On a mismatch the field is cleared and failed_label is shown. close() is not
                // called, so the dialog remains for another try.
                if (value == null || !value.toLowerCase().equals("delete")) {
                    confirmField.d1("");
                    game.sounds.play("tap1", true, 0);
                    game.rendererA.trigger(0);
                    LabelUtil.create(game.strings.get("failed_label"), game.labelStyle, game.hudStage.c0(), game.worldWidth / 2, 50, s.b_2.E);
                    game.hudStage.k0();
                    k.i.d.i(false);
                    super.l(inputEvent, x, y);
                    return;
                }

                confirmField.d1("");
                game.sounds.play("tap1", true, 0);
                game.rendererA.trigger(0);
                JEvent event = new JEvent();
                // A fresh UUID is generated on every accepted press, so two presses send two
                // events with different ids.
                event.setUuid(UuidGenerator.generate());
                event.setType("delete_account");
                event.setPayload(null);
                event.setDescription(null);
                game.addGameEvent(event, true, true);

                game.hudStage.k0();
                k.i.d.i(false);
                super.l(inputEvent, x, y);
            }
        });
    }

    public void remove() {
        game.hudStage.L(background);
        game.hudStage.L(panel);
        game.sceneRefresher.resume();
        game.sceneRefresher.setProcessors(game.sceneRefresher.stageProcessor, game.sceneRefresher.hudProcessor);
        game.pendingCallbacks.b(this);
    }
}
