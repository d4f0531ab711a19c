package app.crane.ui;

import app.game.GameApp;

public class RecoverScreen implements Screen {
    private m0.g_2 codeField; private m0.p_2 recoverButton; private m0.p_2 closeButton; private m0.d backdrop; private m0.d background; private k0.e_2 panel; private m0.q_2 inputField; private GameApp game;
    public RecoverScreen(GameApp game) {
        this.game = game;
    }

    /**
     * Removes the screen. The Enter and recover handlers leave it up for another try; a recovered
     * save resets the stages, the callbacks and the refresher.
     */
    @Override
    public void close(){
        background.Z(); panel.Z();
        game.sceneRefresher.pause();
        game.pendingCallbacks.o(this, true);
        game.sounds.play("tap1", true, 0f);
        game.hudStage.k0();
        k.i.d.i(false);
    }

    public void build(){
        background = new m0.d(game.textureStore.r("mixed/trans_pixel_full")); background.p0(game.worldWidth,game.worldHeight);
        panel = new k0.e_2();
        // The panel is centred on the viewport. 432 is half the 864 width.
        float panelHeight = game.isWebGl() ? 1026f : 1536f;
        panel.p0(864f, panelHeight);
        panel.l0(game.viewportCenterX-432f, game.viewportCenterY-panelHeight/2f);
        backdrop = new m0.d(game.popupBackground);  backdrop.p0(panel.I(), panel.y());  panel.x0(backdrop);
        closeButton = new m0.p_2("", game.closeButtonStyle); closeButton.p0(125,125); panel.x0(closeButton);
        closeButton.l0(panel.I() - closeButton.I() - 30f, panel.y() - closeButton.y() - 30f);
        closeButton.l(new n0.d(){ @Override public void l(k0.f_2 event, float x, float y) { close(); game.rendererA.trigger(0); super.l(event, x, y); }});

        // This local shadows the field. The field stays the full-screen overlay that show and hide
        // add and remove.
        m0.d background = new m0.d(game.panelTexture);
        background.p0(500f, 100f);
        panel.x0(background);
        // Starts with the stored recovery code; setCode replaces it later.
        codeField = new m0.g_2(game.saveManager.saveState.getRecovery_code(), game.labelRecoveryCode);
        panel.x0(codeField);
        m0.q_2.f_2 style = new m0.q_2.f_2();
        style.e = game.panelTexture;

        style.a = game.fontRecoveryCode;
        style.b = s.b_2.e;
        style.h = game.textureStore.r("skin/default/cursor");
        style.i = game.textureStore.r("skin/default/selection");
        inputField = new m0.q_2("", style);
        inputField.a1(10);  inputField.Z0(1);
        inputField.p0(500f, 100f);
        inputField.l0(panel.I()/2f - inputField.I()/2f,
                927f);

        panel.x0(inputField); inputField.l(new n0.d() { @Override public boolean d(k0.f_2 event, int keycode) {
            // 66 is the Enter key
            if(keycode==66){
                // Null or empty input skips redeeming, but the field is still reset and the screen
                // still closes.
                String value = inputField.O0();
                if(value != null && value.length() > 0) {
                    game.network.redeem(value);
                }
                game.hudStage.k0();
                k.i.d.i(false);
                inputField.d1("");
                game.sounds.play("tap1", true, 0f);
                game.rendererA.trigger(0);
            }
            return super.d(event, keycode);
        } @Override public void l(k0.f_2 event, float x, float y) { super.l(event, x, y); }});

        recoverButton = new m0.p_2(game.strings.get("recover"), game.buttonStyleGreen);
        recoverButton.p0(350,120); recoverButton.w1().e(5f); panel.x0(recoverButton);
        recoverButton.l0(panel.I()/2f - recoverButton.I()/2f, 733f);
        recoverButton.l(new n0.d(){
            @Override
            public void l(k0.f_2 event, float x, float y) {
                // Same sequence as the Enter handler. Change both together.
                String value = inputField.O0();
                if(value != null && value.length() > 0) {
                    game.network.redeem(value);
                }
                game.hudStage.k0();
                k.i.d.i(false);
                inputField.d1("");
                game.sounds.play("tap1", true, 0f);
                game.rendererA.trigger(0);
                super.l(event, x, y);
            }
        });

        m0.d image = new m0.d(game.textureStore.r("mixed/trenner"));
        image.p0(panel.I()-100f, 5f);
        image.l0(panel.I()/2f-image.I()/2f, panel.y()/2f-image.y()/2f - 14f - 100f - 20f );
        panel.x0(image);

        m0.g_2 l = new m0.g_2(game.strings.get("ui_recover_header_2"), game.labelStyleLarge);
        m0.g_2 code = new m0.g_2(game.strings.get("ui_recover_1"), game.labelSmallArial); code.E0(1); code.J0(true); code.s0(panel.I()-200f + 20f);
        panel.x0(l);
        // For a 1536 panel this gives 768 + 450 − 735 = 483. The code field lands at 344 and the
        // body text at 163. The absolute positions such as 927, 733, 1255 and 1127 don't follow
        // panelHeight.
        l.l0(panel.I()/2f-l.I()/2f, panel.y()/2f + 450f - 735f);

        codeField.l0(panel.I()/2f-codeField.I()/2f, panel.y()/2f + 310f+1f - 735f);
        background.l0(panel.I()/2f-background.I()/2f, codeField.L() + codeField.y()/2f - background.y()/2f);
        panel.x0(code); code.l0(panel.I()/2f-code.I()/2f, panel.y()/2f + 130f - 735f);

        l = new m0.g_2(game.strings.get("ui_recover_header"), game.labelStyleLarge);
        l.l0(panel.I()/2f-l.I()/2f, 1255f);
        panel.x0(l);
        code = new m0.g_2(game.strings.get("ui_recover_2"), game.labelSmallArial); code.E0(1); code.J0(true); code.s0(panel.I()-200f);
        panel.x0(code); code.l0(panel.I()/2f-code.I()/2f, 1127f);
    }

    public void setCode(String code){
        codeField.H0(code);
        codeField.z0();
        // The text's I() changes with the code, so the centred offset is recomputed from it after
        // the update.
        codeField.t0(panel.I()/2f-codeField.I()/2f);


    }

    /**
     * Leaves the input field's contents untouched. Only the Enter and recover paths clear it.
     */
    public void show(){
        game.hudStage.L(background); game.hudStage.L(panel);
        game.sceneRefresher.resume();
        game.sceneRefresher.setProcessors(game.sceneRefresher.stageProcessor, game.sceneRefresher.hudProcessor);
        game.pendingCallbacks.b(this);
    }

}
