package app.crane.ui;

import app.game.GameApp;

/**
 * Language picker: one entry for the active language, plus pooled rows, one per code in
 * saveManager.languageCodes, shown on demand.
 */
public class LanguageDialog {

    //resources
    private m0.d backdrop;

    private k0.e_2 list;

    private n0.i bgIdle;

    private n0.i bgIdleHover;

    private n0.i bgActive;

    private n0.i bgActiveHover;

    private LanguageOption selected;

    private int layoutMode;

    private o0.c0_2<LanguageOption> optionPool;

    private o0.a_2<LanguageOption> activeOptions;

    //state
    private boolean open;

    private boolean reversed;
    public float boxWidth, boxHeight;
    public float cellWidth;
    public float cellHeight;

    private GameApp game;

    public LanguageDialog(GameApp game) {
        this.game = game;
    }

    private float spacing;
    private k0.e_2 optionsGroup;

    private void hideOptions() {
        backdrop.Z();
        // Each row goes back to the pool. The list is cleared only after the loop, so no row is
        // freed twice and the next showOptions starts empty.
        for (LanguageOption activeOption : activeOptions) {
            activeOption.Z();
            optionPool.c(activeOption);
        }
        activeOptions.clear();
        open = false;


        // Only layoutMode 1 restores input here, adding sceneInput back. showOptions had narrowed
        // input to mainInput and menuInput.
        if (layoutMode == 1) {
            game.sceneRefresher.setProcessors(game.sceneRefresher.stageProcessor, game.sceneRefresher.f, game.sceneRefresher.menuInput);
        }
    }

    private void placeSelected() {
        String activeLang = game.saveManager.saveState.getLanguage();
        selected.setup(0, 0, boxWidth, boxHeight, activeLang);

        list.x0(selected);
        list.p0(selected.I(), selected.y());
    }

    private void showOptions() {
        game.saveManager.saveState.getLanguage();
        if (layoutMode == 1) {
            backdrop.Z();
            list.Z();
            optionsGroup.x0(backdrop);
            optionsGroup.x0(list);
            // The backdrop spans the list and one world size on each side. For example, worldWidth
            // 1080 and cellWidth 300 give a width of 2460 starting 1080 left of the list.
            backdrop.p0(game.worldWidth * 2 + cellWidth, game.worldHeight * 2 + cellHeight);
            backdrop.l0(list.J() - game.worldWidth, list.L() - game.worldHeight);
            game.sceneRefresher.setProcessors(game.sceneRefresher.stageProcessor, game.sceneRefresher.menuInput);
        } else {
            backdrop.Z();
            list.Z();
            game.hudStage.L(backdrop);
            game.hudStage.L(list);
            backdrop.p0(game.worldWidth, game.worldHeight);
            backdrop.l0(0, 0);
        }

        // Rows start at index + 1 so the first row sits one step away from the selected entry at
        // 0. With y() 80 and spacing 10, offsets are 90, 180, 270. reversed makes them negative.
        int index = 0;
        for (String language : game.saveManager.languageCodes) {
            LanguageOption languageOption = optionPool.f();
            activeOptions.b(languageOption);
            languageOption.setup(0, 0, cellWidth, cellHeight, language);
            list.x0(languageOption);

            if (reversed) {
                languageOption.l0(0, -(languageOption.y() + spacing) * (index + 1));
            } else {
                languageOption.l0(0, (languageOption.y() + spacing) * (index + 1));
            }


            index++;
        }

        open = true;
    }

    public void hide() {
        hideOptions();
        list.Z();
    }

    /**
     * init() must run before show() or hide(), since both use the fields created here.
     */
    public void init() {
        t.f_2 np = new t.f_2(game.textureStore.getRegion("language/bg_1"), 30, 30, 30, 30);
        np.p(0.8f, 0.8f);
        this.bgIdle = new n0.i(np);

        np = new t.f_2(game.textureStore.getRegion("language/bg_1_over"), 30, 30, 30, 30);
        np.p(0.8f, 0.8f);
        this.bgIdleHover = new n0.i(np);

        np = new t.f_2(game.textureStore.getRegion("language/bg_2"), 30, 30, 30, 30);
        np.p(0.8f, 0.8f);
        this.bgActive = new n0.i(np);

        np = new t.f_2(game.textureStore.getRegion("language/bg_2_over"), 30, 30, 30, 30);
        np.p(0.8f, 0.8f);
        this.bgActiveHover = new n0.i(np);


        list = new k0.e_2();

        backdrop = new m0.d(game.textureStore.getRegion("mixed/trans_pixel_half"));
        backdrop.p0(game.worldWidth, game.worldHeight);
        backdrop.l(new n0.d() {
            @Override
            public void l(k0.f_2 inputEvent, float x, float y) {
                hideOptions();
                super.l(inputEvent, x, y);
            }
        });

        selected = new LanguageOption();

        list.x0(selected);

        list.p0(selected.I(), selected.y());


        activeOptions = new o0.a_2<LanguageOption>();
        optionPool = new o0.c0_2<LanguageOption>() {
            @Override
            protected LanguageOption e() {
                return new LanguageOption();
            }
        };
    }

    public void show(
            float x,
            float y,
            float boxWidth,
            float boxHeight,
            float cellWidth,
            float cellHeight,
            float spacing,
            boolean reversed,
            k0.e_2 g,
            int layoutMode
    ) {
        this.reversed = reversed;
        this.optionsGroup = g;
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.spacing = spacing;
        this.layoutMode = layoutMode;

        // placeSelected must come first: the reversed branch below reads list.y(), which
        // placeSelected derives from the selected entry.
        placeSelected();

        g.x0(list);

        if (reversed) {
            list.l0(x, y - list.y());
        } else {
            list.l0(x, y);
        }



    }

    ///nested classes
    private class LanguageOption extends k0.e_2 {

        private m0.d background;

        private m0.g_2.a_2 labelStyle;

        private m0.g_2 labelButton;

        private String code;

        private m0.d flagBorder;

        private m0.d flag;

        public LanguageOption() {
            this.background = new m0.d();
            flag = new m0.d();
            flagBorder = new m0.d();
            labelButton = new m0.g_2("", game.labelStyle);
            labelStyle = new m0.g_2.a_2();

            l(new n0.d() {

                @Override
                public void b(
                        k0.f_2 inputEvent,
                        float x,
                        float y,
                        int pointer,
                        k0.b_2 button
                ) {
                    String activeLang = game.saveManager.saveState.getLanguage();
                    if (activeLang.equals(code)) {
                        background.A0(bgActiveHover);
                    } else {
                        background.A0(bgIdleHover);
                    }
                    super.b(inputEvent, x, y, pointer, button);
                }

                @Override
                public void c(
                        k0.f_2 inputEvent,
                        float x,
                        float y,
                        int pointer,
                        k0.b_2 button
                ) {
                    String activeLang = game.saveManager.saveState.getLanguage();
                    if (activeLang.equals(code)) {
                        background.A0(bgActive);
                    } else {
                        background.A0(bgIdle);
                    }
                    // The selected entry keeps bgActiveHover while the point is still over its
                    // background.
                    if (selected == LanguageOption.this) {
                        if (q(background, x, y)) {
                            background.A0(bgActiveHover);
                        }
                    }
                    super.c(inputEvent, x, y, pointer, button);
                }

                @Override
                public void l(k0.f_2 inputEvent, float x, float y) {


                    // There are three cases. The selected entry and the active language's row both
                    // toggle the options. Any other row switches language and reloads
                    // languageScreen.
                    if (selected == LanguageOption.this) {
                        //clicked on selected
                        if (outer().open) {
                            //close
                            hideOptions();
                        } else {
                            //open
                            showOptions();
                        }
                        background.A0(bgActiveHover);
                    } else if (code.equals(game.saveManager.saveState.getLanguage())) {
                        //clicked on active language
                        if (open) {
                            hideOptions();
                        } else {
                            showOptions();
                        }
                    } else {
                        // hide() runs before the switch so all pooled rows are returned before
                        // the game state is reset.
                        hide();
                        //clicked on a language, change it
                        game.saveManager.saveState.setLanguage(
                                game.saveManager.languageCodes[
                                        game.saveManager.indexOf(code)
                                        ]
                        );
                        game.saveManager.save(false);
                        game.resetState();

                        game.splashState.setAutoStart(false);

                        game.e(game.splashState);

                    }
                    super.l(inputEvent, x, y);
                }
            });
        }

        /**
         * Pooled rows are set up again on every open, so every field here is refreshed from code.
         */
        public void setup(float x, float y, float width, float height, String code) {
            p0(width, height);
            this.code = code;
            String activeLang = game.saveManager.saveState.getLanguage();
            if (activeLang.equals(code)) {
                this.background.A0(bgActive);
            } else {
                this.background.A0(bgIdle);
            }

            this.background.p0(width, height);
            x0(this.background);

            flagBorder.A0(game.textureStore.r("mixed/white"));
            flagBorder.g0(s.b_2.i);
            x0(flagBorder);

            // Every code needs a "language/<code>" region and a "font_languagebox_<code>" font.
            flag.A0(game.textureStore.r("language/" + code));
            flag.p0(75, 49.5f);
            x0(flag);

            flag.l0(width - 20 - flag.I(), height / 2 - flag.y() / 2);

            // The border gets flag size + 6 and is centred on the flag's midpoint, so it extends 3
            // past the flag on each side.
            flagBorder.p0(flag.I() + 6, flag.y() + 6);
            flagBorder.l0(
                    flag.J() + flag.I() / 2 - flagBorder.I() / 2,
                    flag.L() + flag.y() / 2 -
                            flagBorder.y() / 2
            );

            labelStyle.a = game.textureStore.getFont("font_languagebox_" + code);
            labelStyle.b = s.b_2.e;
            labelButton.G0(labelStyle);
            labelButton.H0(game.saveManager.languageNames[game.saveManager.indexOf(code)]);
            labelButton.z0();

            labelButton.l0(20, height / 2 - labelButton.y() / 2);

            x0(labelButton);
        }

        private LanguageDialog outer() {
            return LanguageDialog.this;
        }
    }
}
