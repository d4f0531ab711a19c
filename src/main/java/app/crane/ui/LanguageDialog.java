/*
 * A drop-down language picker. init() creates the four nine-patch backgrounds, the list group, a
 * half-transparent backdrop, the always-present selected entry and a pool of rows. show() fills
 * the selected entry with the saved language and anchors the list in a caller-supplied group.
 * Clicking that entry toggles showOptions()/hideOptions(), which lay out and recycle one row per
 * language code above or below it. Clicking a row for another language stores it, saves, resets
 * game state and opens the splash screen. layoutMode 1 places the open list in the supplied group
 * and swaps world input processors; any other value uses hudStage.
 */
package app.crane.ui;

import app.game.GameApp;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * Language picker: one entry for the active language, plus pooled rows, one per code in
 * saveManager.languageCodes, shown on demand.
 */
public class LanguageDialog {

    //resources
    private Image backdrop;

    /**
     * Holds the selected entry at (0, 0) and, while open, the rows offset from it. Its size
     * follows the selected entry only.
     */
    private Group list;

    /**
     * Four row backgrounds: idle and active, each with a hover variant. Active means the row's
     * code equals the saved language.
     */
    private NinePatchDrawable bgIdle;

    private NinePatchDrawable bgIdleHover;

    private NinePatchDrawable bgActive;

    private NinePatchDrawable bgActiveHover;

    /**
     * Created once in init() and re-set up on every show(), it always displays the saved language.
     */
    private LanguageOption selected;

    /**
     * 1 means the list lives in world space with processor swaps; any other value means it lives
     * on hudStage.
     */
    private int layoutMode;

    private Pool<LanguageOption> optionPool;

    /**
     * Every row obtained from the pool is recorded here, so hideOptions() frees exactly those
     * rows.
     */
    private Array<LanguageOption> activeOptions;

    //state
    private boolean open;

    /**
     * When true, rows stack downward with negative y, and show() treats y as the list's top edge.
     */
    private boolean reversed;
    public float boxWidth, boxHeight;
    public float cellWidth;
    public float cellHeight;

    private GameApp game;

    public LanguageDialog(GameApp game) {
        this.game = game;
    }

    private float spacing;
    private Group optionsGroup;

    private void hideOptions() {
        // Calling this while closed is harmless: the loop runs over an empty array. In mode 1 it
        // sets backKey, worldGestures and worldStage, putting back the gesture processor that
        // showOptions() left out.
        backdrop.remove();
        for (LanguageOption activeOption : activeOptions) {
            activeOption.remove();
            optionPool.free(activeOption);
        }
        activeOptions.clear();
        open = false;


        if (layoutMode == 1) {
            game.inputRouter.setProcessors(game.inputRouter.backKey, game.inputRouter.worldGestures, game.inputRouter.worldStage);
        }
    }

    private void placeSelected() {
        // Uses boxWidth x boxHeight, while pooled rows use cellWidth x cellHeight. The list is
        // resized to match this entry.
        String activeLang = game.saveManager.saveState.getLanguage();
        selected.setup(0, 0, boxWidth, boxHeight, activeLang);

        list.addActor(selected);
        list.setSize(selected.getWidth(), selected.getHeight());
    }

    private void showOptions() {
        if (layoutMode == 1) {
            // The backdrop is re-added before the list so the list draws on top, and taps outside
            // the rows land on the backdrop and close the picker.
            backdrop.remove();
            list.remove();
            optionsGroup.addActor(backdrop);
            optionsGroup.addActor(list);
            // The backdrop reaches a full world size past the list in every direction. With a 1080
            // x 1920 world, a 300 x 80 cell and the list at (500, 700), it is 2460 x 3920 at
            // (-580, -1220).
            backdrop.setSize(game.worldWidth * 2 + cellWidth, game.worldHeight * 2 + cellHeight);
            backdrop.setPosition(list.getX() - game.worldWidth, list.getY() - game.worldHeight);
            // While open in mode 1, gestures are not routed; only the back key and worldStage
            // receive input.
            game.inputRouter.setProcessors(game.inputRouter.backKey, game.inputRouter.worldStage);
        } else {
            backdrop.remove();
            list.remove();
            game.hudStage.addActor(backdrop);
            game.hudStage.addActor(list);
            backdrop.setSize(game.worldWidth, game.worldHeight);
            backdrop.setPosition(0, 0);
        }

        // Rows start at index + 1 so the first row sits one step away from the selected entry at
        // 0. With getHeight() 80 and spacing 10, offsets are 90, 180, 270. reversed makes them negative.
        int index = 0;
        // One row is created for every code, including the active language, which gets the active
        // background.
        for (String language : game.saveManager.languageCodes) {
            LanguageOption languageOption = optionPool.obtain();
            activeOptions.add(languageOption);
            languageOption.setup(0, 0, cellWidth, cellHeight, language);
            list.addActor(languageOption);

            if (reversed) {
                languageOption.setPosition(0, -(languageOption.getHeight() + spacing) * (index + 1));
            } else {
                languageOption.setPosition(0, (languageOption.getHeight() + spacing) * (index + 1));
            }


            index++;
        }

        open = true;
    }

    public void hide() {
        // Returns the rows to the pool and also detaches the list from whatever group show() put
        // it in.
        hideOptions();
        list.remove();
    }

    /**
     * init() must run before show() or hide(), since both use the fields created here.
     */
    public void init() {
        // Each patch has a 30-pixel border on every side. Scaling by 0.8 draws those borders at
        // 24.
        NinePatch np = new NinePatch(game.textureStore.getRegion("language/bg_1"), 30, 30, 30, 30);
        np.scale(0.8f, 0.8f);
        this.bgIdle = new NinePatchDrawable(np);

        np = new NinePatch(game.textureStore.getRegion("language/bg_1_over"), 30, 30, 30, 30);
        np.scale(0.8f, 0.8f);
        this.bgIdleHover = new NinePatchDrawable(np);

        np = new NinePatch(game.textureStore.getRegion("language/bg_2"), 30, 30, 30, 30);
        np.scale(0.8f, 0.8f);
        this.bgActive = new NinePatchDrawable(np);

        np = new NinePatch(game.textureStore.getRegion("language/bg_2_over"), 30, 30, 30, 30);
        np.scale(0.8f, 0.8f);
        this.bgActiveHover = new NinePatchDrawable(np);


        list = new Group();

        backdrop = new Image(game.textureStore.getRegion("mixed/trans_pixel_half"));
        backdrop.setSize(game.worldWidth, game.worldHeight);
        backdrop.addListener(new ClickListener() {
            // Tapping anywhere outside the rows closes the options.
            @Override
            public void clicked(InputEvent inputEvent, float x, float y) {
                hideOptions();
                super.clicked(inputEvent, x, y);
            }
        });

        selected = new LanguageOption();

        list.addActor(selected);

        // selected has no size until setup(), so the list is 0 x 0 here until placeSelected()
        // runs.
        list.setSize(selected.getWidth(), selected.getHeight());


        activeOptions = new Array<LanguageOption>();
        optionPool = new Pool<LanguageOption>() {
            // The pool creates rows only when no freed one is available, and rows come back from
            // hideOptions().
            @Override
            protected LanguageOption newObject() {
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
            Group g,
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

        // placeSelected must come first: the reversed branch below reads list.getHeight(), which
        // placeSelected derives from the selected entry.
        placeSelected();

        g.addActor(list);

        if (reversed) {
            // The anchor is the top edge here: with y = 600 and boxHeight 90, the list sits at y =
            // 510.
            list.setPosition(x, y - list.getHeight());
        } else {
            list.setPosition(x, y);
        }



    }

    ///nested classes
    private class LanguageOption extends Group {

        private Image background;

        private Label.LabelStyle labelStyle;

        private Label labelButton;

        /**
         * Null until setup() runs. The hover and click handlers compare it with the saved
         * language.
         */
        private String code;

        private Image flagBorder;

        private Image flag;

        public LanguageOption() {
            this.background = new Image();
            flag = new Image();
            flagBorder = new Image();
            labelButton = new Label("", game.labelStyle);
            labelStyle = new Label.LabelStyle();

            addListener(new ClickListener() {

                @Override
                public void enter(
                        InputEvent inputEvent,
                        float x,
                        float y,
                        int pointer,
                        Actor button
                ) {
                    // Chooses the hover variant matching whether this row is the active language.
                    String activeLang = game.saveManager.saveState.getLanguage();
                    if (activeLang.equals(code)) {
                        background.setDrawable(bgActiveHover);
                    } else {
                        background.setDrawable(bgIdleHover);
                    }
                    super.enter(inputEvent, x, y, pointer, button);
                }

                @Override
                public void exit(
                        InputEvent inputEvent,
                        float x,
                        float y,
                        int pointer,
                        Actor button
                ) {
                    String activeLang = game.saveManager.saveState.getLanguage();
                    if (activeLang.equals(code)) {
                        background.setDrawable(bgActive);
                    } else {
                        background.setDrawable(bgIdle);
                    }
                    // For the selected entry, the hover look is kept if the pointer is still over
                    // the background when exit fires.
                    if (selected == LanguageOption.this) {
                        if (isOver(background, x, y)) {
                            background.setDrawable(bgActiveHover);
                        }
                    }
                    super.exit(inputEvent, x, y, pointer, button);
                }

                @Override
                public void clicked(InputEvent inputEvent, float x, float y) {


                    // There are three cases. The selected entry toggles the list. A row for the
                    // active language also toggles, which in practice closes it because rows exist
                    // only while open. Any other row switches language.
                    if (selected == LanguageOption.this) {
                        //clicked on selected
                        if (outer().open) {
                            //close
                            hideOptions();
                        } else {
                            //open
                            showOptions();
                        }
                        background.setDrawable(bgActiveHover);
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

                        game.splashScreen.setAutoStart(false);

                        game.setScreen(game.splashScreen);

                    }
                    super.clicked(inputEvent, x, y);
                }
            });
        }

        /**
         * Called again each time a pooled row is reused. addActor on an existing child moves it
         * rather than duplicating it, so the draw order stays background, border, flag, label.
         */
        public void setup(float x, float y, float width, float height, String code) {
            setSize(width, height);
            this.code = code;
            String activeLang = game.saveManager.saveState.getLanguage();
            if (activeLang.equals(code)) {
                this.background.setDrawable(bgActive);
            } else {
                this.background.setDrawable(bgIdle);
            }

            this.background.setSize(width, height);
            addActor(this.background);

            // A white drawable tinted black, 6 larger than the flag (81 x 55.5) and centred on it,
            // so it shows a 3-pixel frame behind the flag.
            flagBorder.setDrawable(game.textureStore.getDrawable("mixed/white"));
            flagBorder.setColor(Color.BLACK);
            addActor(flagBorder);

            flag.setDrawable(game.textureStore.getDrawable("language/" + code));
            flag.setSize(75, 49.5f);
            addActor(flag);

            // The flag sits 20 from the right edge and is centred vertically. For a 300 x 80 row:
            // x = 300 - 20 - 75 = 205, y = 40 - 24.75 = 15.25.
            flag.setPosition(width - 20 - flag.getWidth(), height / 2 - flag.getHeight() / 2);

            flagBorder.setSize(flag.getWidth() + 6, flag.getHeight() + 6);
            flagBorder.setPosition(
                    flag.getX() + flag.getWidth() / 2 - flagBorder.getWidth() / 2,
                    flag.getY() + flag.getHeight() / 2 -
                            flagBorder.getHeight() / 2
            );

            // Each row owns its LabelStyle, so assigning a per-code font here leaves other rows
            // unchanged.
            labelStyle.font = game.textureStore.getFont("font_languagebox_" + code);
            labelStyle.fontColor = Color.WHITE;
            labelButton.setStyle(labelStyle);
            // The display name is read at the same index as the code in languageCodes.
            labelButton.setText(game.saveManager.languageNames[game.saveManager.indexOf(code)]);
            labelButton.pack();

            // The label sits 20 from the left edge and is centred vertically, opposite the flag.
            labelButton.setPosition(20, height / 2 - labelButton.getHeight() / 2);

            addActor(labelButton);
        }

        /**
         * Gives the nested listener access to the enclosing dialog; outer().open is the same field
         * as open.
         */
        private LanguageDialog outer() {
            return LanguageDialog.this;
        }
    }
}
