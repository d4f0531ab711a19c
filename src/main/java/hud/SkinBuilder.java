/*
 * Builds the scene2d style objects for widgets from drawables and fonts looked up by key in the
 * game's textureStore, and keeps them in public fields. The fields stay null until load runs,
 * which calls the empty buildExtras and then buildStyles. Most styles use font_medium in white and
 * the skin/default drawables, and several come in pairs that differ in one field. Order inside
 * buildStyles matters where one style holds another, as the select box keeps a reference to
 * scrollPaneStyle.
 */
package hud;

import app.game.GameApp;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ListStyle;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.SplitPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TouchpadStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TreeStyle;
import com.badlogic.gdx.scenes.scene2d.ui.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * Create Styles for Widget elements: buttons, etc.
 *
 */

public class SkinBuilder {
  /**
   * Widgets read these fields directly. Each load assigns new objects, so a widget that was given
   * an earlier object keeps that one.
   */
  public ScrollPane.ScrollPaneStyle scrollPaneStyle;
  public SelectBoxStyle selectBoxStyle;
  public SplitPaneStyle splitPaneVerticalStyle;
  public SplitPaneStyle splitPaneStyle;
  public WindowStyle windowStyle;
  public WindowStyle dialogStyle;
  public Slider.SliderStyle sliderStyle;
  public Slider.SliderStyle sliderRoundStyle;
  public ProgressBar.ProgressBarStyle progressBarStyle;
  public ProgressBar.ProgressBarStyle progressBarRoundStyle;
  public Label.LabelStyle labelStyle;
  public TextButton.TextButtonStyle textButtonStyle;
  public TextButton.TextButtonStyle textButtonDownStyle;
  public TextField.TextFieldStyle textFieldStyle;
  public CheckBoxStyle checkBoxStyle;
  public Button.ButtonStyle buttonStyle;
  public Button.ButtonStyle toggleStyle;
  public ListStyle listStyle;
  public TouchpadStyle touchpadStyle;
  public TreeStyle treeStyle;
  /**
   * This is the source of every drawable and font, so load must be called only after
   * game.textureStore is set up.
   */
  private GameApp game;

  public SkinBuilder(GameApp game) {
    this.game = game;
  }

  private void buildStyles() {

    // With checked left null, a checked Button is drawn with its up drawable; toggleStyle below
    // sets checked.
    buttonStyle = new Button.ButtonStyle();
    buttonStyle.down = game.textureStore.getDrawable("skin/default/default-round-down");
    buttonStyle.up = game.textureStore.getDrawable("skin/default/default-round");

    // Differs from buttonStyle only in checked, which reuses the down drawable.
    toggleStyle = new Button.ButtonStyle();
    toggleStyle.down = game.textureStore.getDrawable("skin/default/default-round-down");
    toggleStyle.up = game.textureStore.getDrawable("skin/default/default-round");
    toggleStyle.checked = game.textureStore.getDrawable("skin/default/default-round-down");

    // Like buttonStyle, this has no checked drawable, and its text stays white while pressed.
    textButtonStyle = new TextButton.TextButtonStyle();
    textButtonStyle.down = game.textureStore.getDrawable("skin/default/default-round-down");
    textButtonStyle.up = game.textureStore.getDrawable("skin/default/default-round");
    textButtonStyle.font = game.textureStore.getFont("font_medium");
    textButtonStyle.fontColor = Color.WHITE;

    // Differs from textButtonStyle only in checked, which reuses the down drawable, and downFontColor, set to RED.
    textButtonDownStyle = new TextButton.TextButtonStyle();
    textButtonDownStyle.down = game.textureStore.getDrawable("skin/default/default-round-down");
    textButtonDownStyle.up = game.textureStore.getDrawable("skin/default/default-round");
    textButtonDownStyle.checked = game.textureStore.getDrawable("skin/default/default-round-down");
    textButtonDownStyle.font = game.textureStore.getFont("font_medium");
    textButtonDownStyle.fontColor = Color.WHITE;
    textButtonDownStyle.downFontColor = Color.RED;

    // Both scroll bars use the same track and knob drawables, and the rect drawable fills the pane
    // behind them.
    scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
    scrollPaneStyle.vScroll = game.textureStore.getDrawable("skin/default/default-scroll");
    scrollPaneStyle.hScrollKnob = game.textureStore.getDrawable("skin/default/default-round-large");
    scrollPaneStyle.background = game.textureStore.getDrawable("skin/default/default-rect");
    scrollPaneStyle.hScroll = game.textureStore.getDrawable("skin/default/default-scroll");
    scrollPaneStyle.vScrollKnob = game.textureStore.getDrawable("skin/default/default-round-large");

    // scrollStyle points at the scrollPaneStyle object built above. That block must stay first,
    // and later changes to scrollPaneStyle also reach the select box's drop-down.
    selectBoxStyle = new SelectBoxStyle();
    selectBoxStyle.font = game.textureStore.getFont("font_medium");
    selectBoxStyle.fontColor = Color.WHITE;
    selectBoxStyle.background = game.textureStore.getDrawable("skin/default/default-round");
    selectBoxStyle.scrollStyle = scrollPaneStyle;
    // This list style exists only inside selectBoxStyle. Unlike listStyle, it sets no font colours
    // and highlights with default-select-selection.
    ListStyle selectListStyle = new ListStyle();
    selectListStyle.font = game.textureStore.getFont("font_medium");
    selectListStyle.selection = game.textureStore.getDrawable("skin/default/default-select-selection");
    selectBoxStyle.listStyle = selectListStyle;

    // The two split-pane styles differ only in their handle drawable.
    splitPaneVerticalStyle = new SplitPaneStyle();
    splitPaneVerticalStyle.handle = game.textureStore.getDrawable("skin/default/default-splitpane-vertical");
    splitPaneStyle = new SplitPaneStyle();
    splitPaneStyle.handle = game.textureStore.getDrawable("skin/default/default-splitpane");

    windowStyle = new WindowStyle();
    windowStyle.titleFont = game.textureStore.getFont("font_medium");
    windowStyle.background = game.textureStore.getDrawable("skin/default/default-window");
    windowStyle.titleFontColor = Color.WHITE;
    // Matches windowStyle except for stageBackground, built from the white region and Color(0, 0, 0, 0.45f).
    dialogStyle = new WindowStyle();
    dialogStyle.titleFont = game.textureStore.getFont("font_medium");
    dialogStyle.background = game.textureStore.getDrawable("skin/default/default-window");
    dialogStyle.titleFontColor = Color.WHITE;
    // newDrawable makes a tinted drawable from the white region, which a modal window draws across
    // the stage to dim it with 45% black.
    dialogStyle.stageBackground = game.textureStore.newDrawable("skin/default/white", new Color(0, 0, 0, 0.45f));

    sliderStyle = new Slider.SliderStyle();
    sliderStyle.background = game.textureStore.getDrawable("skin/default/default-slider");
    sliderStyle.knob = game.textureStore.getDrawable("skin/default/default-slider-knob");

    // The round variants differ from the plain ones only in knob, which uses default-round-large.
    sliderRoundStyle = new Slider.SliderStyle();
    sliderRoundStyle.background = game.textureStore.getDrawable("skin/default/default-slider");
    sliderRoundStyle.knob = game.textureStore.getDrawable("skin/default/default-round-large");

    progressBarStyle = new ProgressBar.ProgressBarStyle();
    progressBarStyle.background = game.textureStore.getDrawable("skin/default/default-slider");
    progressBarStyle.knob = game.textureStore.getDrawable("skin/default/default-slider-knob");

    // Same pattern as the slider pair: only knob differs.
    progressBarRoundStyle = new ProgressBar.ProgressBarStyle();
    progressBarRoundStyle.background = game.textureStore.getDrawable("skin/default/default-slider");
    progressBarRoundStyle.knob = game.textureStore.getDrawable("skin/default/default-round-large");

    // A plain white text style with font_medium and no background.
    labelStyle = new Label.LabelStyle();
    labelStyle.font = game.textureStore.getFont("font_medium");
    labelStyle.fontColor = Color.WHITE;

    // The only style here with a cursor drawable; it shares its selection drawable with listStyle.
    textFieldStyle = new TextField.TextFieldStyle();
    textFieldStyle.selection = game.textureStore.getDrawable("skin/default/selection");
    textFieldStyle.background = game.textureStore.getDrawable("skin/default/textfield");
    textFieldStyle.font = game.textureStore.getFont("font_medium");
    textFieldStyle.fontColor = Color.WHITE;
    textFieldStyle.cursor = game.textureStore.getDrawable("skin/default/cursor");

    checkBoxStyle = new CheckBoxStyle();
    checkBoxStyle.checkboxOn = game.textureStore.getDrawable("skin/default/check-on");
    checkBoxStyle.checkboxOff = game.textureStore.getDrawable("skin/default/check-off");
    checkBoxStyle.font = game.textureStore.getFont("font_medium");
    checkBoxStyle.fontColor = Color.WHITE;

    // Selected and unselected text are both white, so only the selection drawable marks the chosen
    // item.
    listStyle = new ListStyle();
    listStyle.fontColorUnselected = Color.WHITE;
    listStyle.selection = game.textureStore.getDrawable("skin/default/selection");
    listStyle.fontColorSelected = Color.WHITE;
    listStyle.font = game.textureStore.getFont("font_medium");

    // The knob is the same round-large drawable used by the round slider, the round progress bar
    // and the scroll knobs.
    touchpadStyle = new TouchpadStyle();
    touchpadStyle.background = game.textureStore.getDrawable("skin/default/default-pane");
    touchpadStyle.knob = game.textureStore.getDrawable("skin/default/default-round-large");

    // Tree nodes reuse the select box's highlight drawable for their selection.
    treeStyle = new TreeStyle();
    treeStyle.minus = game.textureStore.getDrawable("skin/default/tree-minus");
    treeStyle.plus = game.textureStore.getDrawable("skin/default/tree-plus");
    treeStyle.selection = game.textureStore.getDrawable("skin/default/default-select-selection");
  }

  /**
   * Empty, though load still calls it before buildStyles.
   */
  private void buildExtras() {
  }

  /**
   * Call before reading any style field; each call builds a fresh set.
   */
  public void load() {
    buildExtras();
    buildStyles();
  }
}
