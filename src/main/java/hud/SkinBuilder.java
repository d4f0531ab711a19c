package hud;

import app.game.GameApp;

/**
 * Create Styles for Widget elements: buttons, etc.
 *
 */

public class SkinBuilder {
  /**
   * All public styles stay null until load runs.
   */
  public m0.j.d scrollPaneStyle;
  public m0.k_2 selectBoxStyle;
  public m0.n_2 splitPaneVerticalStyle;
  public m0.n_2 splitPaneStyle;
  public m0.x_2 windowStyle;
  public m0.x_2 dialogStyle;
  public m0.i.a_2 sliderStyle;
  public m0.i.a_2 sliderRoundStyle;
  public m0.m_2.b_2 progressBarStyle;
  public m0.m_2.b_2 progressBarRoundStyle;
  public m0.g_2.a_2 labelStyle;
  public m0.p_2.a_2 textButtonStyle;
  public m0.p_2.a_2 textButtonDownStyle;
  public m0.q_2.f_2 textFieldStyle;
  public m0.c_2 checkBoxStyle;
  public m0.a_2.b_2 buttonStyle;
  public m0.a_2.b_2 toggleStyle;
  public m0.h_2 listStyle;
  public m0.s_2 paneStyle;
  public m0.t_2 treeStyle;
  private GameApp game;

  public SkinBuilder(GameApp game) {
    this.game = game;
  }

  /**
   * Creates new style objects on every call and replaces the fields, so references taken before a
   * second load keep the old ones.
   */
  private void buildStyles() {

    buttonStyle = new m0.a_2.b_2();
    buttonStyle.b = game.textureStore.r("skin/default/default-round-down");
    buttonStyle.a = game.textureStore.r("skin/default/default-round");

    // Differs from buttonStyle only in f, which reuses the down drawable.
    toggleStyle = new m0.a_2.b_2();
    toggleStyle.b = game.textureStore.r("skin/default/default-round-down");
    toggleStyle.a = game.textureStore.r("skin/default/default-round");
    toggleStyle.f = game.textureStore.r("skin/default/default-round-down");

    textButtonStyle = new m0.p_2.a_2();
    textButtonStyle.b = game.textureStore.r("skin/default/default-round-down");
    textButtonStyle.a = game.textureStore.r("skin/default/default-round");
    textButtonStyle.p = game.textureStore.s("font_medium");
    textButtonStyle.q = s.b_2.e;

    // Differs from textButtonStyle only in f, which reuses the down drawable, and r, set to E.
    textButtonDownStyle = new m0.p_2.a_2();
    textButtonDownStyle.b = game.textureStore.r("skin/default/default-round-down");
    textButtonDownStyle.a = game.textureStore.r("skin/default/default-round");
    textButtonDownStyle.f = game.textureStore.r("skin/default/default-round-down");
    textButtonDownStyle.p = game.textureStore.s("font_medium");
    textButtonDownStyle.q = s.b_2.e;
    textButtonDownStyle.r = s.b_2.E;

    scrollPaneStyle = new m0.j.d();
    scrollPaneStyle.e = game.textureStore.r("skin/default/default-scroll");
    scrollPaneStyle.d = game.textureStore.r("skin/default/default-round-large");
    scrollPaneStyle.a = game.textureStore.r("skin/default/default-rect");
    scrollPaneStyle.c = game.textureStore.r("skin/default/default-scroll");
    scrollPaneStyle.f = game.textureStore.r("skin/default/default-round-large");

    selectBoxStyle = new m0.k_2();
    selectBoxStyle.a = game.textureStore.s("font_medium");
    selectBoxStyle.b = s.b_2.e;
    selectBoxStyle.c = game.textureStore.r("skin/default/default-round");
    // Must come after the scroll pane block above. Built earlier, it would store null.
    selectBoxStyle.d = scrollPaneStyle;
    // This local list style belongs only to the select box and is separate from listStyle below.
    m0.h_2 selectListStyle = new m0.h_2();
    selectListStyle.a = game.textureStore.s("font_medium");
    selectListStyle.d = game.textureStore.r("skin/default/default-select-selection");
    selectBoxStyle.e = selectListStyle;

    splitPaneVerticalStyle = new m0.n_2();
    splitPaneVerticalStyle.a = game.textureStore.r("skin/default/default-splitpane-vertical");
    splitPaneStyle = new m0.n_2();
    splitPaneStyle.a = game.textureStore.r("skin/default/default-splitpane");

    windowStyle = new m0.x_2();
    windowStyle.b = game.textureStore.s("font_medium");
    windowStyle.a = game.textureStore.r("skin/default/default-window");
    windowStyle.c = s.b_2.e;
    // Matches windowStyle except for d, built from the white region and s.b_2(0, 0, 0, 0.45f).
    dialogStyle = new m0.x_2();
    dialogStyle.b = game.textureStore.s("font_medium");
    dialogStyle.a = game.textureStore.r("skin/default/default-window");
    dialogStyle.c = s.b_2.e;
    dialogStyle.d = game.textureStore.M("skin/default/white", new s.b_2(0, 0, 0, 0.45f));

    sliderStyle = new m0.i.a_2();
    sliderStyle.a = game.textureStore.r("skin/default/default-slider");
    sliderStyle.c = game.textureStore.r("skin/default/default-slider-knob");

    // The round variants differ from the plain ones only in c, which uses default-round-large.
    sliderRoundStyle = new m0.i.a_2();
    sliderRoundStyle.a = game.textureStore.r("skin/default/default-slider");
    sliderRoundStyle.c = game.textureStore.r("skin/default/default-round-large");

    progressBarStyle = new m0.m_2.b_2();
    progressBarStyle.a = game.textureStore.r("skin/default/default-slider");
    progressBarStyle.c = game.textureStore.r("skin/default/default-slider-knob");

    // Same pattern as the slider pair: only c differs.
    progressBarRoundStyle = new m0.m_2.b_2();
    progressBarRoundStyle.a = game.textureStore.r("skin/default/default-slider");
    progressBarRoundStyle.c = game.textureStore.r("skin/default/default-round-large");

    labelStyle = new m0.g_2.a_2();
    labelStyle.a = game.textureStore.s("font_medium");
    labelStyle.b = s.b_2.e;

    textFieldStyle = new m0.q_2.f_2();
    textFieldStyle.i = game.textureStore.r("skin/default/selection");
    textFieldStyle.e = game.textureStore.r("skin/default/textfield");
    textFieldStyle.a = game.textureStore.s("font_medium");
    textFieldStyle.b = s.b_2.e;
    textFieldStyle.h = game.textureStore.r("skin/default/cursor");

    checkBoxStyle = new m0.c_2();
    checkBoxStyle.z = game.textureStore.r("skin/default/check-on");
    checkBoxStyle.A = game.textureStore.r("skin/default/check-off");
    checkBoxStyle.p = game.textureStore.s("font_medium");
    checkBoxStyle.q = s.b_2.e;

    listStyle = new m0.h_2();
    listStyle.c = s.b_2.e;
    listStyle.d = game.textureStore.r("skin/default/selection");
    listStyle.b = s.b_2.e;
    listStyle.a = game.textureStore.s("font_medium");

    paneStyle = new m0.s_2();
    paneStyle.a = game.textureStore.r("skin/default/default-pane");
    paneStyle.b = game.textureStore.r("skin/default/default-round-large");

    treeStyle = new m0.t_2();
    treeStyle.b = game.textureStore.r("skin/default/tree-minus");
    treeStyle.a = game.textureStore.r("skin/default/tree-plus");
    treeStyle.c = game.textureStore.r("skin/default/default-select-selection");
  }

  private void buildExtras() {
  }

  /**
   * buildExtras runs first, so anything it sets that buildStyles also assigns is overwritten.
   */
  public void load() {
    buildExtras();
    buildStyles();
  }
}
