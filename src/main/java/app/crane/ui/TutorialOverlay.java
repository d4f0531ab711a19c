package app.crane.ui;

import app.game.GameApp;
import h0.f_2;
import hud.Cursor;
import o0.t0_2;

/**
 * Tutorial overlay that shows one Step at a time and registers itself in game.pendingCallbacks
 * while open. Taps advance the chains WELCOME_1→2→3, FACTORY_2→3, TIP_1→2→3 and BOXES_1→2.
 * FACTORY_1 is a chain of its own, and every chain ends in finish().
 */
public class TutorialOverlay implements Screen {
  public enum Step {
    WELCOME_1, WELCOME_2, WELCOME_3,
    FACTORY_1, FACTORY_2, FACTORY_3,
    TIP_1, TIP_2, TIP_3,
    BOXES_1, BOXES_2
  }

  // Slides the current step out on tap and moves on to the next step or closes the overlay.
  private n0.d touchListener = new n0.d() {
    @Override
    public void l(k0.f_2 event, float x, float y) {
      // Ignore taps that come too soon after the step appeared.
      if (elapsed < 0.5f) return;
      // Resetting here makes every step wait its own 0.5 s before a tap counts. That is longer
      // than the 0.2 s delay scheduled below, so a second tap cannot land before the step change
      // it would race with.
      elapsed = 0;

      if (step == Step.WELCOME_1) {
        // The follow-up is scheduled after 0.2 s, the same duration given to the slide-out, so the
        // next layoutStep runs once the old content has left.
        contentGroup.j(l0.a_2.h(game.worldWidth, 0, 0.2f, f_2.y));
        t0_2.c(new t0_2.a_2() {
          @Override
          public void run() {
            step = Step.WELCOME_2;
            layoutStep();
          }
        }, 0.2f);

        game.rendererA.trigger(0);
        game.sounds.play("tap1", true, 0);
        // Only WELCOME_1 and WELCOME_2 show the highlight in layoutStep, so these two taps hide
        // it.
        game.languageDialog.hide();
        if (game.isWebGl()) {
          game.rankingScreen.setupScrollBar();
        }
        return;
      }
      if (step == Step.WELCOME_2) {
        contentGroup.j(l0.a_2.h(game.worldWidth, 0, 0.2f, f_2.y));
        t0_2.c(new t0_2.a_2() {
          @Override
          public void run() {
            step = Step.WELCOME_3;
            layoutStep();
          }
        }, 0.2f);

        game.rendererA.trigger(0);
        game.sounds.play("tap1", true, 0);

        if (game.isWebGl()) {
          game.scroller.scrollTo(910f);
        } else {
          // Non-WebGL scroll target: with game.worldHeight 1280 this is 640 + 100 - 73 = 667.
          game.scroller.scrollTo((game.worldHeight / 2) + 100 - 73);
        }

        game.languageDialog.hide();
        if (game.isWebGl()) {
          game.rankingScreen.setupScrollBar();
        }
        // The welcome flag is stored only on this tap. If the overlay closes earlier, update()
        // starts WELCOME_1 again.
        game.saveManager.saveState.setTut_welcome_done(true);
        return;
      }
      if (step == Step.WELCOME_3) {
        contentGroup.j(l0.a_2.h(game.worldWidth, 0, 0.2f, f_2.y));
        t0_2.c(new t0_2.a_2() {
          @Override
          public void run() {
            finish();
          }
        }, 0.2f);
        game.rendererA.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.FACTORY_1) {
        contentGroup.j(l0.a_2.h(game.worldWidth, 0, 0.2f, f_2.y));
        t0_2.c(new t0_2.a_2() {
          // FACTORY_1 finishes directly. FACTORY_2 is started separately by update() once the
          // profile holds exactly two factories.
          @Override public void run() { finish(); }
        }, 0.2f);
        game.rendererA.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.FACTORY_2) {
        contentGroup.j(l0.a_2.h(game.worldWidth, 0, 0.2f, f_2.y));
        t0_2.c(new t0_2.a_2() {
          @Override public void run() {
            step = Step.FACTORY_3;
            layoutStep();
          }
        }, 0.2f);
        game.rendererA.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.FACTORY_3) {
        contentGroup.j(l0.a_2.h(game.worldWidth, 0, 0.2f, f_2.y));
        t0_2.c(new t0_2.a_2() {
          @Override public void run() { finish(); }
        }, 0.2f);
        game.rendererA.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.TIP_1) {
        contentGroup.j(l0.a_2.h(game.worldWidth, 0, 0.2f, f_2.y));
        // The TIP steps release all cursors on tap before the next step draws its own.
        Cursor.releaseAll();
        t0_2.c(new t0_2.a_2() {
          @Override public void run() {
            step = Step.TIP_2;
            layoutStep();
          }
        }, 0.2f);
        game.rendererA.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.TIP_2) {
        contentGroup.j(l0.a_2.h(game.worldWidth, 0, 0.2f, f_2.y));
        Cursor.releaseAll();
        t0_2.c(new t0_2.a_2() {
          @Override public void run() {
            // TIP_3 is reached only on WebGL. Elsewhere TIP_2 is the last tip step.
            if (game.isWebGl()) {
              step = Step.TIP_3;
              layoutStep();
            } else {
              finish();
            }
          }
        }, 0.2f);
        game.rendererA.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.TIP_3) {
        contentGroup.j(l0.a_2.h(game.worldWidth, 0, 0.2f, f_2.y));
        Cursor.releaseAll();
        t0_2.c(new t0_2.a_2() {
          @Override public void run() {
            finish();
          }
        }, 0.2f);
        game.rendererA.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.BOXES_1) {
        contentGroup.j(l0.a_2.h(game.worldWidth, 0, 0.2f, f_2.y));
        t0_2.c(new t0_2.a_2() {
          @Override public void run() {
            step = Step.BOXES_2;
            layoutStep();
          }
        }, 0.2f);
        game.rendererA.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.BOXES_2) {
        contentGroup.j(l0.a_2.h(game.worldWidth, 0, 0.2f, f_2.y));
        t0_2.c(new t0_2.a_2() {
          @Override public void run() {
            finish();
          }
        }, 0.2f);
        game.rendererA.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
    }
  };

  private GameApp game;

  /**
   * Null after createActors until update() picks a tutorial. With null, layoutStep lays out no
   * step content.
   */
  public Step step;
  private m0.d backdrop;
  private m0.d frame;
  private n0.l_2 frameSkin;
  private m0.d bubble;
  private m0.d pointer;
  private m0.g_2 message;

  private k0.e_2 overlayGroup;
  private k0.e_2 contentGroup;
  private boolean active;

  /**
   * Seconds since show() or the last accepted tap. It drives both the tap guard and the frame
   * animation.
   */
  private float elapsed;

  public TutorialOverlay(GameApp game) {
    this.game = game;
  }

  /**
   * Rebuilds the overlay for the current step. Inside each step the order matters: the message
   * text and s0 come before pointer.p0, which reads message.I() and message.y(). The pointer is
   * placed before the message, whose position is computed from the pointer's.
   */
  private void layoutStep() {
    this.overlayGroup.n();
    this.contentGroup.n();

    // These match the literals used elsewhere: -initialOffsetX is -100, initialOffsetX + 20 is
    // 120, and maxTextWidth - 150 is 50.
    float maxTextWidth = 200f;
    float initialOffsetX = 100f;

    if (step == Step.WELCOME_1) {
      message.H0(game.strings.f("tutorial_welcome_1"));
      message.s0(bubble.I() - 200);
      message.J0(true);

      message.z0();
      // s0 is called again after z0 with the same argument. Keep both calls so every step ends
      // with the value bubble.I() - 200.
      message.s0(bubble.I() - 200);

      // The pointer gets 40 more than the message in each dimension.
      pointer.p0(message.I() + 40, message.y() + 40);

      contentGroup.x0(frame);
      contentGroup.x0(bubble);
      contentGroup.x0(pointer);
      contentGroup.x0(message);

      if (game.isWebGl()) {
        bubble.l0(-100, (frame.y() / 2f) - 10);
      } else {
        bubble.l0(0, (frame.y() / 2f));
      }

      frame.l0((frame.I() / 2f) + 120, 0);
      // Example: with frame.I() at 480, frame.l0 gets x 360 and contentGroup.p0 gets 840.
      contentGroup.p0((frame.I() * 1.5f) + 120, game.worldHeight);

      pointer.l0(frame.J() - pointer.I() + 50, (frame.y() / 2f) + 200 - 20);
      // Centres the message on the pointer: pointer.J() + pointer.I()/2 - message.I()/2, and the
      // same on the other axis.
      message.l0((pointer.J() + pointer.I() / 2f) - (message.I() / 2f), (pointer.L() + pointer.y() / 2f) - (message.y() / 2f));

      overlayGroup.x0(contentGroup);
      if (game.isWebGl()) {
        game.scroller.scrollTo(2700);
      } else {
        game.scroller.scrollTo(2000);
      }
      // The slide target reads contentGroup.I(), so contentGroup.p0 above must run first.
      contentGroup.j(l0.a_2.l(
          l0.a_2.g(game.worldWidth, 0),
          l0.a_2.h(game.worldWidth- contentGroup.I(), 0, 0.2f, f_2.z)
      ));
    }
    if (step == Step.WELCOME_2) {
      message.H0(game.strings.f("tutorial_welcome_2"));
      message.s0(bubble.I() - maxTextWidth);
      message.J0(true);

      message.z0();
      message.s0(bubble.I() - maxTextWidth);

      pointer.p0(message.I() + 40, message.y() + 40);

      contentGroup.x0(frame);
      contentGroup.x0(bubble);
      contentGroup.x0(pointer);
      contentGroup.x0(message);

      if (game.isWebGl()) {
        // WELCOME_2 on WebGL adds 50 to the bubble y, and to the pointer y below, compared with
        // the other steps.
        bubble.l0(-initialOffsetX, (frame.y() / 2f) - 10 + 50);
      } else {
        bubble.l0(0, (frame.y() / 2f));
      }

      frame.l0((frame.I() / 2f) + 120, 0);
      contentGroup.p0((frame.I() * 1.5f) + 120, game.worldHeight);

      if (game.isWebGl()) {
        // maxTextWidth - 150 is 50, the offset the other steps write as a literal.
        pointer.l0(frame.J() - pointer.I() + (maxTextWidth - 150), (frame.y() / 2f) + 200 - 20 + 50);
      } else {
        pointer.l0(frame.J() - pointer.I() + (maxTextWidth - 150), (frame.y() / 2f) + 200 - 20);
      }

      message.l0((pointer.J() + pointer.I() / 2f) - (message.I() / 2f), (pointer.L() + pointer.y() / 2f) - (message.y() / 2f));

      overlayGroup.x0(contentGroup);
      contentGroup.j(l0.a_2.l(
          l0.a_2.g(game.worldWidth, 0),
          l0.a_2.h(game.worldWidth- contentGroup.I(), 0, 0.2f, f_2.z)
      ));
    }
    if (step == Step.WELCOME_3) {
      message.H0(game.strings.f("tutorial_welcome_3"));
      message.s0(bubble.I() - maxTextWidth);
      message.J0(true);

      message.z0();
      message.s0(bubble.I() - maxTextWidth);

      pointer.p0(message.I() + 40, message.y() + 40);

      contentGroup.x0(frame);
      contentGroup.x0(bubble);
      contentGroup.x0(pointer);
      contentGroup.x0(message);

      if (game.isWebGl()) {
        bubble.l0(-100, (frame.y() / 2f) - 10);
      } else {
        bubble.l0(0, (frame.y() / 2f));
      }

      frame.l0((frame.I() / 2f) + 120, 0);
      contentGroup.p0((frame.I() * 1.5f) + 120, game.worldHeight);

      pointer.l0(frame.J() - pointer.I() + 50, (frame.y() / 2f) + 200 - 20);
      message.l0((pointer.J() + pointer.I() / 2f) - (message.I() / 2f), (pointer.L() + pointer.y() / 2f) - (message.y() / 2f));

      overlayGroup.x0(contentGroup);
      contentGroup.j(l0.a_2.l(
          l0.a_2.g(game.worldWidth, 0),
          l0.a_2.h(game.worldWidth- contentGroup.I(), 0, 0.2f, f_2.z)
      ));

      if (game.isWebGl()) {
        // Cursor positions differ per platform. Non-WebGL draws two cursors, the second placed
        // from game.worldWidth.
        Cursor.obtain().draw(550, 500, 1, game.mainInputStack);
      } else {
        Cursor.obtain().draw(195, 400, 0, game.mainInputStack);
        Cursor.obtain().draw(game.worldWidth - 120 - 45, 400, 0, game.mainInputStack);
      }
    }
    if (step == Step.FACTORY_1) {
      message.H0(game.strings.f("tutorial_factory_1"));
      message.s0(bubble.I() - maxTextWidth);
      message.J0(true);

      message.z0();
      message.s0(bubble.I() - maxTextWidth);

      pointer.p0(message.I() + 40, message.y() + 40);

      contentGroup.x0(frame);
      contentGroup.x0(bubble);
      contentGroup.x0(pointer);
      contentGroup.x0(message);

      if (game.isWebGl()) {
        bubble.l0(-100, (frame.y() / 2f) - 10);
      } else {
        bubble.l0(0, (frame.y() / 2f));
      }

      frame.l0((frame.I() / 2f) + 120, 0);
      contentGroup.p0((frame.I() * 1.5f) + 120, game.worldHeight);

      pointer.l0(frame.J() - pointer.I() + 50, (frame.y() / 2f) + 200 - 20);
      message.l0((pointer.J() + pointer.I() / 2f) - (message.I() / 2f), (pointer.L() + pointer.y() / 2f) - (message.y() / 2f));

      overlayGroup.x0(contentGroup);
      if (game.isWebGl()) {
        game.scroller.scrollTo(1650);
      } else {
        game.scroller.scrollTo(1200);
      }
      contentGroup.j(l0.a_2.l(
          l0.a_2.g(game.worldWidth, 0),
          l0.a_2.h(game.worldWidth- contentGroup.I(), 0, 0.2f, f_2.z)
      ));

      // buyButton may be null, and then FACTORY_1 shows no cursor.
      if (game.factoryManager.addButton != null) {
        Cursor.obtain().draw(game.factoryManager.addButton.J() + game.factoryManager.addButton.I() / 2f + 50 - 45, game.factoryManager.addButton.L() - 100, 0, game.mainInputStack);
      }
    }
    if (step == Step.FACTORY_2) {
      message.H0(game.strings.f("tutorial_factory_2"));
      message.s0(bubble.I() - maxTextWidth);
      message.J0(true);

      message.z0();
      message.s0(bubble.I() - maxTextWidth);

      pointer.p0(message.I() + 40, message.y() + 40);

      contentGroup.x0(frame);
      contentGroup.x0(bubble);
      contentGroup.x0(pointer);
      contentGroup.x0(message);

      if (game.isWebGl()) {
        bubble.l0(-100, (frame.y() / 2f) - 10);
      } else {
        bubble.l0(0, (frame.y() / 2f));
      }

      frame.l0((frame.I() / 2f) + 120, 0);
      contentGroup.p0((frame.I() * 1.5f) + 120, game.worldHeight);

      pointer.l0(frame.J() - pointer.I() + 50, (frame.y() / 2f) + 200 - 20);
      message.l0((pointer.J() + pointer.I() / 2f) - (message.I() / 2f), (pointer.L() + pointer.y() / 2f) - (message.y() / 2f));

      overlayGroup.x0(contentGroup);
      if (game.isWebGl()) {
        game.scroller.scrollTo(1950);
      } else {
        game.scroller.scrollTo(1200);
      }
      contentGroup.j(l0.a_2.l(
          l0.a_2.g(game.worldWidth, 0),
          l0.a_2.h(game.worldWidth- contentGroup.I(), 0, 0.2f, f_2.z)
      ));
    }
    if (step == Step.FACTORY_3) {
      message.H0(game.strings.f("tutorial_factory_3"));
      message.s0(bubble.I() - maxTextWidth);
      message.J0(true);

      message.z0();
      message.s0(bubble.I() - maxTextWidth);

      pointer.p0(message.I() + 40, message.y() + 40);

      contentGroup.x0(frame);
      contentGroup.x0(bubble);
      contentGroup.x0(pointer);
      contentGroup.x0(message);

      if (game.isWebGl()) {
        bubble.l0(-100, (frame.y() / 2f) - 10);
      } else {
        bubble.l0(0, (frame.y() / 2f));
      }

      frame.l0((frame.I() / 2f) + 120, 0);
      contentGroup.p0((frame.I() * 1.5f) + 120, game.worldHeight);

      pointer.l0(frame.J() - pointer.I() + 50, (frame.y() / 2f) + 200 - 20);
      message.l0((pointer.J() + pointer.I() / 2f) - (message.I() / 2f), (pointer.L() + pointer.y() / 2f) - (message.y() / 2f));

      overlayGroup.x0(contentGroup);
      contentGroup.j(l0.a_2.l(
          l0.a_2.g(game.worldWidth, 0),
          l0.a_2.h(game.worldWidth- contentGroup.I(), 0, 0.2f, f_2.z)
      ));
    }
    if (step == Step.TIP_1) {
      message.H0(game.strings.f("tutorial_tip_1"));
      message.s0(bubble.I() - maxTextWidth);
      message.J0(true);

      message.z0();
      message.s0(bubble.I() - maxTextWidth);

      pointer.p0(message.I() + 40, message.y() + 40);

      contentGroup.x0(frame);
      contentGroup.x0(bubble);
      contentGroup.x0(pointer);
      contentGroup.x0(message);

      if (game.isWebGl()) {
        bubble.l0(-initialOffsetX, (frame.y() / 2f) - 10);
      } else {
        bubble.l0(0, (frame.y() / 2f));
      }

      // initialOffsetX + 20 is 120, the same value the WELCOME and BOXES steps use as a literal.
      frame.l0((frame.I() / 2f) + (initialOffsetX + 20), 0);
      contentGroup.p0((frame.I() * 1.5f) + (initialOffsetX + 20), game.worldHeight);

      pointer.l0(frame.J() - pointer.I() + 50, (frame.y() / 2f) + 200 - 20);
      message.l0((pointer.J() + pointer.I() / 2f) - (message.I() / 2f), (pointer.L() + pointer.y() / 2f) - (message.y() / 2f));

      overlayGroup.x0(contentGroup);
      if (game.isWebGl()) {
        // The scroll target is relative to game.levelBounds.startX, unlike the fixed targets of the
        // earlier steps.
        game.scroller.scrollTo(game.levelBounds.startX + 1400);
      } else {
        game.scroller.scrollTo(game.levelBounds.startX + 350);
      }
      contentGroup.j(l0.a_2.l(
          l0.a_2.g(game.worldWidth, 0),
          l0.a_2.h(game.worldWidth- contentGroup.I(), 0, 0.2f, f_2.z)
      ));

      if (game.isWebGl()) {
        if (game.portraitMode) {
          Cursor.obtain().draw(game.hudOverlay.tipBackground.J() + game.hudOverlay.tipBackground.I() / 2f + 20, game.hudOverlay.tipBackground.L() - 100, 0, game.hudStage.c0());
        } else {
          Cursor.obtain().draw(game.hudOverlay.root.J() + game.hudOverlay.tipBackground.J() + game.hudOverlay.tipBackground.I() / 2f + 20, game.hudOverlay.tipBackground.L() - 100, 0, game.hudStage.c0());
        }

        Cursor.obtain().draw(game.restaurantScreen.bonusButton.J() + game.restaurantScreen.bonusButton.I() / 2f + 65 + game.levelBounds.startX + 350, game.restaurantScreen.bonusButton.L() + 740 + 250, 0, game.mainInputStack);
      } else {
        Cursor.obtain().draw(game.restaurantScreen.bonusButton.J() + game.restaurantScreen.bonusButton.I() / 2f + 100 - 45 - 35 + 10, game.hudOverlay.tipBackground.L() - 100 - (game.worldHeight - (game.viewport.y + game.viewport.height)), 0, game.hudStage.c0());
        Cursor.obtain().draw(game.restaurantScreen.bonusButton.J() + game.restaurantScreen.bonusButton.I() / 2f + 65, game.restaurantScreen.bonusButton.L() + game.levelBounds.startX + 740 + 50 + 15 + 10 + 5, 0, game.mainInputStack);
      }
    }
    if (step == Step.TIP_2) {
      // TIP_2 picks its text variant by game.hasAbcAtLeastFour().
      if (game.hasAbcAtLeastFour()) {
        message.H0(game.strings.f("tutorial_tip_2_2"));
      } else {
        message.H0(game.strings.f("tutorial_tip_2"));
      }

      message.s0(bubble.I() - maxTextWidth);
      message.J0(true);

      message.z0();
      message.s0(bubble.I() - maxTextWidth);

      pointer.p0(message.I() + 40, message.y() + 40);

      contentGroup.x0(frame);
      contentGroup.x0(bubble);
      contentGroup.x0(pointer);
      contentGroup.x0(message);

      if (game.isWebGl()) {
        bubble.l0(-initialOffsetX, (frame.y() / 2f) - 10);
      } else {
        bubble.l0(0, (frame.y() / 2f));
      }

      frame.l0((frame.I() / 2f) + (initialOffsetX + 20), 0);
      contentGroup.p0((frame.I() * 1.5f) + (initialOffsetX + 20), game.worldHeight);

      pointer.l0(frame.J() - pointer.I() + 50, (frame.y() / 2f) + 200 - 20);
      message.l0((pointer.J() + pointer.I() / 2f) - (message.I() / 2f), (pointer.L() + pointer.y() / 2f) - (message.y() / 2f));

      overlayGroup.x0(contentGroup);
      if (game.isWebGl()) {
        game.scroller.scrollTo(game.levelBounds.startX + 1400);
      } else {
        game.scroller.scrollTo(game.levelBounds.startX + 350);
      }
      contentGroup.j(l0.a_2.l(
          l0.a_2.g(game.worldWidth, 0),
          l0.a_2.h(game.worldWidth- contentGroup.I(), 0, 0.2f, f_2.z)
      ));

      if (game.isWebGl()) {
        Cursor.obtain().draw(game.restaurantScreen.bonusButton.J() + game.restaurantScreen.bonusButton.I() / 2f + 65 + game.levelBounds.startX + 350, game.restaurantScreen.bonusButton.L() + 740 + 100 - 30, 0, game.mainInputStack);
      } else {
        Cursor.obtain().draw(game.restaurantScreen.bonusButton.J() + game.restaurantScreen.bonusButton.I() / 2f + 100 - 45,  game.restaurantScreen.bonusButton.L() - 100 + game.levelBounds.startX + 740, 0, game.mainInputStack);
      }
    }
    if (step == Step.TIP_3) {
      message.H0(game.strings.f("tutorial_tip_3"));
      message.s0(bubble.I() - maxTextWidth);
      message.J0(true);

      message.z0();
      message.s0(bubble.I() - maxTextWidth);

      pointer.p0(message.I() + 40, message.y() + 40);

      contentGroup.x0(frame);
      contentGroup.x0(bubble);
      contentGroup.x0(pointer);
      contentGroup.x0(message);

      if (game.isWebGl()) {
        bubble.l0(-initialOffsetX, (frame.y() / 2f) - 10);
      } else {
        bubble.l0(0, (frame.y() / 2f));
      }

      frame.l0((frame.I() / 2f) + (initialOffsetX + 20), 0);
      contentGroup.p0((frame.I() * 1.5f) + (initialOffsetX + 20), game.worldHeight);

      pointer.l0(frame.J() - pointer.I() + 50, (frame.y() / 2f) + 200 - 20);
      message.l0((pointer.J() + pointer.I() / 2f) - (message.I() / 2f), (pointer.L() + pointer.y() / 2f) - (message.y() / 2f));

      overlayGroup.x0(contentGroup);
      // There is no platform branch here because TIP_3 is only laid out on WebGL.
      game.scroller.scrollTo(game.levelBounds.startX + 1400);
      contentGroup.j(l0.a_2.l(
          l0.a_2.g(game.worldWidth, 0),
          l0.a_2.h(game.worldWidth- contentGroup.I(), 0, 0.2f, f_2.z)
      ));

      Cursor.obtain().draw(game.restaurantScreen.bonusButton.J() + game.restaurantScreen.bonusButton.I() / 2f + 65 + game.levelBounds.startX + 350, game.restaurantScreen.bonusButton.L() + 740 + 100 - 30, 0, game.mainInputStack);

      // Only TIP_3 activates the control panel.
      game.restaurantScreen.showAdButton();
    }
    if (step == Step.BOXES_1) {
      message.H0(game.strings.f("tutorial_boxes_1"));
      message.s0(bubble.I() - maxTextWidth);
      message.J0(true);

      message.z0();
      message.s0(bubble.I() - maxTextWidth);

      pointer.p0(message.I() + 40, message.y() + 40);

      contentGroup.x0(frame);
      contentGroup.x0(bubble);
      contentGroup.x0(pointer);
      contentGroup.x0(message);

      if (game.isWebGl()) {
        bubble.l0(-initialOffsetX, (frame.y() / 2f) - 10);
      } else {
        bubble.l0(0, (frame.y() / 2f));
      }

      frame.l0((frame.I() / 2f) + 120, 0);
      contentGroup.p0((frame.I() * 1.5f) + 120, game.worldHeight);

      pointer.l0(frame.J() - pointer.I() + 50, (frame.y() / 2f) + 200 - 20);
      message.l0((pointer.J() + pointer.I() / 2f) - (message.I() / 2f), (pointer.L() + pointer.y() / 2f) - (message.y() / 2f));

      overlayGroup.x0(contentGroup);
      contentGroup.j(l0.a_2.l(
          l0.a_2.g(game.worldWidth, 0),
          l0.a_2.h(game.worldWidth- contentGroup.I(), 0, 0.2f, f_2.z)
      ));
    }
    if (step == Step.BOXES_2) {
      message.H0(game.strings.f("tutorial_boxes_2"));
      message.s0(bubble.I() - maxTextWidth);
      message.J0(true);

      message.z0();
      message.s0(bubble.I() - maxTextWidth);

      pointer.p0(message.I() + 40, message.y() + 40);

      contentGroup.x0(frame);
      contentGroup.x0(bubble);
      contentGroup.x0(pointer);
      contentGroup.x0(message);

      if (game.isWebGl()) {
        bubble.l0(-initialOffsetX, (frame.y() / 2f) - 10);
      } else {
        bubble.l0(0, (frame.y() / 2f));
      }

      frame.l0((frame.I() / 2f) + 120, 0);
      contentGroup.p0((frame.I() * 1.5f) + 120, game.worldHeight);

      pointer.l0(frame.J() - pointer.I() + 50, (frame.y() / 2f) + 200 - 20);
      message.l0((pointer.J() + pointer.I() / 2f) - (message.I() / 2f), (pointer.L() + pointer.y() / 2f) - (message.y() / 2f));

      overlayGroup.x0(contentGroup);
      contentGroup.j(l0.a_2.l(
          l0.a_2.g(game.worldWidth, 0),
          l0.a_2.h(game.worldWidth- contentGroup.I(), 0, 0.2f, f_2.z)
      ));
    }

    // The backdrop and its touchListener are attached on every layout, so taps for every step
    // reach the same listener.
    overlayGroup.x0(backdrop);
    backdrop.a0(touchListener);
    backdrop.l(touchListener);

    // The highlight belongs to WELCOME_1 and WELCOME_2 only. On WebGL, subtracting 175, half of
    // the 350 width passed, centres it on the message midpoint, offset by contentGroup's slide
    // target game.worldWidth - contentGroup.I().
    if (step == Step.WELCOME_1 || step == Step.WELCOME_2) {
      if (game.isWebGl()) {
        game.languageDialog.show(
          game.worldWidth - contentGroup.I() + message.J() + message.I() / 2f - 175,
          message.L() + message.y() + 130 - 20,
          350, 80,
          350, 80,
          4, true, overlayGroup, 0);
      } else {
        // The non-WebGL highlight follows bubble.L() + 45 rather than the message.
        game.languageDialog.show(70, 45 + bubble.L(), 400, 100, 400, 100, 6, false, overlayGroup, 0);
      }
    }
  }

  @Override
  public void close() {
    // Back is handled as a tap with a null event; the listener never reads the event. The same 0.5
    // s guard applies, so Back pressed too soon is ignored.
    touchListener.l(null, 0, 0);
  }

  /**
   * Closes the overlay. The active guard makes repeated calls no-ops, which matters because
   * several delayed callbacks can end here. Removal from pendingCallbacks pairs with the b(this)
   * in show().
   */
  public void finish() {
    if (!active) return;

    overlayGroup.Z();
    active = false;
    game.sceneRefresher.pause();

    game.pendingCallbacks.o(this, true);
  }

  /**
   * Must run before show() or update(), since they use the fields created here. It also resets
   * active and step.
   */
  public void createActors() {
    active = false;
    step = null;

    overlayGroup = new k0.e_2();
    contentGroup = new k0.e_2();

    bubble = new m0.d(game.textureStore.r("tutorial/bubble"));
    pointer = new m0.d(game.bubbleBg);

    backdrop = new m0.d(game.textureStore.r("mixed/trans_pixel_full"));
    backdrop.p0(game.worldWidth, game.worldHeight);

    frameSkin = new n0.l_2(game.saveManager.tutorialGuyAnim.b(0));
    frame = new m0.d(frameSkin);

    if (game.isWebGl()) {
      // The frame is given 480 by 680 on WebGL and 600 by 850 elsewhere.
      frame.p0(480, 680);
    } else {
      frame.p0(600, 850);
    }

    bubble.p0(650, 520);

    message = new m0.g_2("", game.labelMediumTutorial);
    message.r0(k0.i.disabled);
    message.g0(s.b_2.i);
    message.J0(true);
  }

  /**
   * Returns without activating while loading or paused, so step stays set but nothing is shown.
   * With flush true, other pending callbacks are closed first.
   */
  public void show(boolean flush) {
    if (game.switching || game.hidden) return;

    game.hudStage.k0();
    layoutStep();
    game.hudStage.L(overlayGroup);

    active = true;

    // The loop ends only if each close removes its entry from pendingCallbacks.
    if (flush) {
      // Dismiss every overlay that is still pending.
      while (game.pendingCallbacks.b != 0) {
        game.pendingCallbacks.peek().close();
      }
    }

    game.sceneRefresher.resume();
    game.sceneRefresher.setProcessors(game.sceneRefresher.stageProcessor, game.sceneRefresher.hudProcessor);

    // Registered after the flush, so the loop above never calls this overlay's own close.
    game.pendingCallbacks.b(this);
    elapsed = 0;

    game.sounds.play("mumble", true, 0);
  }

  public void update(float delta) {
    // While a dialog is visible, elapsed, the frame animation and tutorial starts are all frozen.
    if (game.menuState != null && game.menuState.visible) return;

    if (active) {
      elapsed += delta;
    }

    if (active) {
      frameSkin.r(game.saveManager.tutorialGuyAnim.b(elapsed));
    }

    // Only one tutorial runs at a time. Below, show() sets active, so the !active checks stop a
    // second start in the same call. Welcome has priority, then factory, tip and boxes.
    if (active) return;

    // Start welcome.
    if (!active && !game.saveManager.saveState.isTut_welcome_done()) {
      step = Step.WELCOME_1;
      show(true);
    }

    // Start factory tutorial 1/3.
    if (!active && !game.saveManager.saveState.isTut_factory_done()) {
      // FACTORY_1 needs an account value of at least 10 and no factories yet.
      if (game.saveManager.saveState.getAccount() >= 10) {
        if (game.saveManager.saveState.getFactories().b == 0) {
          // The flag is stored before show(), so this step is offered at most once, even if show()
          // returns early.
          game.saveManager.saveState.setTut_factory_done(true);
          step = Step.FACTORY_1;
          show(true);
        }
      }
    }

    // Start factory tutorial 2/3.
    if (!active && !game.saveManager.saveState.isTut_factory2_done()) {
      // FACTORY_2 triggers only at exactly two factories.
      if (game.saveManager.saveState.getFactories().b == 2) {
        game.saveManager.saveState.setTut_factory2_done(true);
        step = Step.FACTORY_2;
        show(true);
      }
    }

    if (!active && !game.saveManager.saveState.isTut_tip_done() && game.bonus.tipReady) {
      // The flag is set whether or not TIP_1 is shown. With has_no_ads set, the tip tutorial is
      // skipped for good.
      game.saveManager.saveState.setTut_tip_done(true);

      // Start tip tutorial.
      if (!game.saveManager.saveState.isHas_no_ads()) {
        step = Step.TIP_1;
        show(true);
      }
    }

    // Start boxes tutorial.
    if (!active && !game.saveManager.saveState.isTut_boxes_done() && game.boxUpgradeScreen.visible) {
      game.saveManager.saveState.setTut_boxes_done(true);
      step = Step.BOXES_1;
      // show(false) leaves other pending callbacks open.
      show(false);
    }
  }
}
