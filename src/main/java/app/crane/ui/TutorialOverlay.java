/*
 * Runs a step-by-step tutorial overlay on the HUD stage. Each frame, update(float) checks
 * save-state flags and game conditions, picks a starting Step and calls show(). show() lays out
 * that step, adds the overlay, swaps the input processors and registers the overlay in
 * game.openScreens. layoutStep() rebuilds the guide character, speech bubbles and message for the
 * current step, slides them in from the right, and for some steps scrolls the world or draws
 * cursors. A tap on the backdrop slides the content out and, after 0.2 seconds, either lays out
 * the next step or calls finish(), which undoes what show() set up.
 */
package app.crane.ui;

import app.game.GameApp;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;

import hud.Cursor;

/**
 * Tutorial overlay that shows one Step at a time and registers itself in game.openScreens
 * while open. Taps advance the chains WELCOME_1→2→3, FACTORY_2→3, TIP_1→2→3 and BOXES_1→2.
 * FACTORY_1 is a chain of its own, and every chain ends in finish().
 */
public class TutorialOverlay implements Screen {
  /**
   * The click listener and layoutStep each test these constants in their own if-chain, so a
   * constant with no branch in either produces no layout or no reaction to taps.
   */
  public enum Step {
    WELCOME_1, WELCOME_2, WELCOME_3,
    FACTORY_1, FACTORY_2, FACTORY_3,
    TIP_1, TIP_2, TIP_3,
    BOXES_1, BOXES_2
  }

  // Slides the current step out on tap and moves on to the next step or closes the overlay.
  private ClickListener touchListener = new ClickListener() {
    @Override
    public void clicked(InputEvent event, float x, float y) {
      // Ignore taps that come too soon after the step appeared.
      if (elapsed < 0.5f) return;
      // Resetting elapsed restarts the half-second guard, so a second tap during the 0.2 second
      // slide-out is rejected. It also sends the guy's animation back to its first frame, because
      // update() picks key frames by elapsed.
      elapsed = 0;

      // Every branch follows one pattern. It slides contentGroup to x = game.worldWidth over 0.2
      // seconds with sineIn and schedules a Timer task at the same 0.2 seconds, so the next step
      // or finish() happens once the content has left the screen. step is only reassigned inside
      // that task.
      if (step == Step.WELCOME_1) {
        contentGroup.addAction(Actions.moveTo(game.worldWidth, 0, 0.2f, Interpolation.sineIn));
        Timer.schedule(new Timer.Task() {
          @Override
          public void run() {
            step = Step.WELCOME_2;
            layoutStep();
          }
        }, 0.2f);

        // Each accepted tap on a known step gives the same feedback: haptics.trigger(0) and the
        // "tap1" sound.
        game.haptics.trigger(0);
        game.sounds.play("tap1", true, 0);
        // Only WELCOME_1 and WELCOME_2 show the language box in layoutStep, so these two taps hide
        // it.
        game.languageDialog.hide();
        // On WebGL the ranking screen's language box is shown whenever this overlay's language
        // dialog is hidden.
        if (game.isWebGl()) {
          game.rankingScreen.showLanguageBox();
        }
        return;
      }
      if (step == Step.WELCOME_2) {
        contentGroup.addAction(Actions.moveTo(game.worldWidth, 0, 0.2f, Interpolation.sineIn));
        Timer.schedule(new Timer.Task() {
          @Override
          public void run() {
            step = Step.WELCOME_3;
            layoutStep();
          }
        }, 0.2f);

        game.haptics.trigger(0);
        game.sounds.play("tap1", true, 0);

        // WebGL scrolls to the fixed 910 instead of a target derived from game.worldHeight.
        if (game.isWebGl()) {
          game.scroller.scrollTo(910f);
        } else {
          // Non-WebGL scroll target: with game.worldHeight 1280 this is 640 + 100 - 73 = 667.
          game.scroller.scrollTo((game.worldHeight / 2) + 100 - 73);
        }

        game.languageDialog.hide();
        if (game.isWebGl()) {
          game.rankingScreen.showLanguageBox();
        }
        // Once this flag is set, update() no longer starts WELCOME_1, even if WELCOME_3 is never
        // tapped through.
        game.saveManager.saveState.setTut_welcome_done(true);
        return;
      }
      if (step == Step.WELCOME_3) {
        contentGroup.addAction(Actions.moveTo(game.worldWidth, 0, 0.2f, Interpolation.sineIn));
        Timer.schedule(new Timer.Task() {
          @Override
          public void run() {
            finish();
          }
        }, 0.2f);
        game.haptics.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      // FACTORY_1 finishes directly, whereas FACTORY_2 is started separately by update() once
      // exactly two factories exist.
      if (step == Step.FACTORY_1) {
        contentGroup.addAction(Actions.moveTo(game.worldWidth, 0, 0.2f, Interpolation.sineIn));
        Timer.schedule(new Timer.Task() {
          @Override public void run() { finish(); }
        }, 0.2f);
        game.haptics.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.FACTORY_2) {
        contentGroup.addAction(Actions.moveTo(game.worldWidth, 0, 0.2f, Interpolation.sineIn));
        Timer.schedule(new Timer.Task() {
          @Override public void run() {
            step = Step.FACTORY_3;
            layoutStep();
          }
        }, 0.2f);
        game.haptics.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.FACTORY_3) {
        contentGroup.addAction(Actions.moveTo(game.worldWidth, 0, 0.2f, Interpolation.sineIn));
        Timer.schedule(new Timer.Task() {
          @Override public void run() { finish(); }
        }, 0.2f);
        game.haptics.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.TIP_1) {
        contentGroup.addAction(Actions.moveTo(game.worldWidth, 0, 0.2f, Interpolation.sineIn));
        // Only the TIP branches call Cursor.releaseAll(). They call it at tap time, before the
        // delayed task lays out the next step.
        Cursor.releaseAll();
        Timer.schedule(new Timer.Task() {
          @Override public void run() {
            step = Step.TIP_2;
            layoutStep();
          }
        }, 0.2f);
        game.haptics.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.TIP_2) {
        contentGroup.addAction(Actions.moveTo(game.worldWidth, 0, 0.2f, Interpolation.sineIn));
        Cursor.releaseAll();
        Timer.schedule(new Timer.Task() {
          @Override public void run() {
            // TIP_3 is reached only on WebGL. Elsewhere the tip chain ends after TIP_2.
            if (game.isWebGl()) {
              step = Step.TIP_3;
              layoutStep();
            } else {
              finish();
            }
          }
        }, 0.2f);
        game.haptics.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.TIP_3) {
        contentGroup.addAction(Actions.moveTo(game.worldWidth, 0, 0.2f, Interpolation.sineIn));
        Cursor.releaseAll();
        Timer.schedule(new Timer.Task() {
          @Override public void run() {
            finish();
          }
        }, 0.2f);
        game.haptics.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.BOXES_1) {
        contentGroup.addAction(Actions.moveTo(game.worldWidth, 0, 0.2f, Interpolation.sineIn));
        Timer.schedule(new Timer.Task() {
          @Override public void run() {
            step = Step.BOXES_2;
            layoutStep();
          }
        }, 0.2f);
        game.haptics.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
      if (step == Step.BOXES_2) {
        contentGroup.addAction(Actions.moveTo(game.worldWidth, 0, 0.2f, Interpolation.sineIn));
        Timer.schedule(new Timer.Task() {
          @Override public void run() {
            finish();
          }
        }, 0.2f);
        game.haptics.trigger(0);
        game.sounds.play("tap1", true, 0);
        return;
      }
    }
  };

  /**
   * Shared context that supplies world size, stages, strings, textures, save state, input routing,
   * sounds and the openScreens list.
   */
  private GameApp game;

  /**
   * Written by update() when a chain starts and by the listener's timer tasks. It is null after
   * createActors() until update() picks a chain.
   */
  public Step step;
  /**
   * Covers the whole world area and is added to overlayGroup after contentGroup, so it is the
   * topmost child and receives taps anywhere on the overlay.
   */
  private Image backdrop;
  private Image guy;
  /**
   * update() swaps this drawable's region every active frame, which animates guy without replacing
   * the Image.
   */
  private TextureRegionDrawable guyFrame;
  /**
   * Fixed at 650 by 520 in createActors(). Its width sets the message wrap width, 650 - 200 = 450.
   */
  private Image bubble;
  /**
   * Resized each step to the packed message plus 40 in each dimension.
   */
  private Image textBubble;
  private Label message;

  /**
   * Root that show() adds to hudStage and finish() removes. It holds contentGroup, the backdrop
   * and, for WELCOME_1 and WELCOME_2, the language dialog.
   */
  private Group overlayGroup;
  /**
   * Holds the guy, both bubbles and the message, and is the actor moved by the slide-in and
   * slide-out actions.
   */
  private Group contentGroup;
  /**
   * True from a successful show() until finish(). It stops update() from starting another chain
   * and makes finish() run at most once per show().
   */
  private boolean active;

  /**
   * Seconds since show() or the last accepted tap. It drives both the tap guard and the guy's
   * animation.
   */
  private float elapsed;

  /**
   * Only stores the context. createActors() must run before show() or layoutStep(), which
   * dereference the groups, images and label it builds.
   */
  public TutorialOverlay(GameApp game) {
    this.game = game;
  }

  /**
   * Rebuilds the overlay for the current step. Inside each step the order matters: the message
   * text and setWidth come before textBubble.setSize, which reads message.getWidth() and message.getHeight(). The text bubble is
   * placed before the message, whose position is computed from the text bubble's.
   */
  private void layoutStep() {
    // Group.clear() also drops each group's own actions. That discards a finished or pending
    // slide-out on contentGroup before the new slide-in sequence is added, and removes the
    // backdrop so it can be re-added on top below.
    this.overlayGroup.clear();
    this.contentGroup.clear();

    // maxTextWidth is the margin taken off the bubble width, so the wrap width is 650 - 200 = 450.
    float maxTextWidth = 200f;
    // 100 is used as the WebGL bubble x offset (-100), and plus 20 as the guy's left padding of
    // 120 in the TIP steps.
    float initialOffsetX = 100f;

    if (step == Step.WELCOME_1) {
      message.setText(game.strings.get("tutorial_welcome_1"));
      message.setWidth(bubble.getWidth() - 200);
      message.setWrap(true);

      // With wrap on, a libGDX Label reports a preferred width of 0 and measures its preferred
      // height at its current width. pack() therefore sets the height of the text wrapped at 450
      // but leaves the width at 0.
      message.pack();
      // setWidth is called again after pack with the same argument. Keep both calls so every step ends
      // with the value bubble.getWidth() - 200.
      message.setWidth(bubble.getWidth() - 200);

      // The text bubble gets 40 more than the message in each dimension.
      textBubble.setSize(message.getWidth() + 40, message.getHeight() + 40);

      // Adding order sets draw order: guy at the back, then bubble, textBubble, and the message on
      // top.
      contentGroup.addActor(guy);
      contentGroup.addActor(bubble);
      contentGroup.addActor(textBubble);
      contentGroup.addActor(message);

      // Example: on WebGL guy is 480 by 680, so bubble goes to (-100, 330). Elsewhere guy is 600
      // by 850, so bubble goes to (0, 425).
      if (game.isWebGl()) {
        bubble.setPosition(-100, (guy.getHeight() / 2f) - 10);
      } else {
        bubble.setPosition(0, (guy.getHeight() / 2f));
      }

      guy.setPosition((guy.getWidth() / 2f) + 120, 0);
      // Example: with guy.getWidth() at 480, guy.setPosition gets x 360 and contentGroup.setSize gets 840.
      contentGroup.setSize((guy.getWidth() * 1.5f) + 120, game.worldHeight);

      // Example with guy 480 by 680 and a text bubble 300 wide: x = 360 - 300 + 50 = 110, and y =
      // 340 + 200 - 20 = 520.
      textBubble.setPosition(guy.getX() - textBubble.getWidth() + 50, (guy.getHeight() / 2f) + 200 - 20);
      // Centres the message on the text bubble: textBubble.getX() + textBubble.getWidth()/2 - message.getWidth()/2, and the
      // same on the other axis.
      message.setPosition((textBubble.getX() + textBubble.getWidth() / 2f) - (message.getWidth() / 2f), (textBubble.getY() + textBubble.getHeight() / 2f) - (message.getHeight() / 2f));

      overlayGroup.addActor(contentGroup);
      if (game.isWebGl()) {
        // WELCOME_1 moves the world to a fixed position per platform before the slide-in starts.
        game.scroller.scrollTo(2700);
      } else {
        game.scroller.scrollTo(2000);
      }
      // The slide target reads contentGroup.getWidth(), so contentGroup.setSize above must run first.
      contentGroup.addAction(Actions.sequence(
          Actions.moveTo(game.worldWidth, 0),
          Actions.moveTo(game.worldWidth- contentGroup.getWidth(), 0, 0.2f, Interpolation.sineOut)
      ));
    }
    if (step == Step.WELCOME_2) {
      message.setText(game.strings.get("tutorial_welcome_2"));
      message.setWidth(bubble.getWidth() - maxTextWidth);
      message.setWrap(true);

      message.pack();
      message.setWidth(bubble.getWidth() - maxTextWidth);

      textBubble.setSize(message.getWidth() + 40, message.getHeight() + 40);

      contentGroup.addActor(guy);
      contentGroup.addActor(bubble);
      contentGroup.addActor(textBubble);
      contentGroup.addActor(message);

      if (game.isWebGl()) {
        // WELCOME_2 on WebGL adds 50 to the bubble y, and to the text bubble y below, compared with
        // the other steps.
        bubble.setPosition(-initialOffsetX, (guy.getHeight() / 2f) - 10 + 50);
      } else {
        bubble.setPosition(0, (guy.getHeight() / 2f));
      }

      guy.setPosition((guy.getWidth() / 2f) + 120, 0);
      contentGroup.setSize((guy.getWidth() * 1.5f) + 120, game.worldHeight);

      if (game.isWebGl()) {
        // maxTextWidth - 150 is 50, the same x offset the other steps write as a literal.
        textBubble.setPosition(guy.getX() - textBubble.getWidth() + (maxTextWidth - 150), (guy.getHeight() / 2f) + 200 - 20 + 50);
      } else {
        textBubble.setPosition(guy.getX() - textBubble.getWidth() + (maxTextWidth - 150), (guy.getHeight() / 2f) + 200 - 20);
      }

      message.setPosition((textBubble.getX() + textBubble.getWidth() / 2f) - (message.getWidth() / 2f), (textBubble.getY() + textBubble.getHeight() / 2f) - (message.getHeight() / 2f));

      overlayGroup.addActor(contentGroup);
      contentGroup.addAction(Actions.sequence(
          Actions.moveTo(game.worldWidth, 0),
          Actions.moveTo(game.worldWidth- contentGroup.getWidth(), 0, 0.2f, Interpolation.sineOut)
      ));
    }
    if (step == Step.WELCOME_3) {
      message.setText(game.strings.get("tutorial_welcome_3"));
      message.setWidth(bubble.getWidth() - maxTextWidth);
      message.setWrap(true);

      message.pack();
      message.setWidth(bubble.getWidth() - maxTextWidth);

      textBubble.setSize(message.getWidth() + 40, message.getHeight() + 40);

      contentGroup.addActor(guy);
      contentGroup.addActor(bubble);
      contentGroup.addActor(textBubble);
      contentGroup.addActor(message);

      if (game.isWebGl()) {
        bubble.setPosition(-100, (guy.getHeight() / 2f) - 10);
      } else {
        bubble.setPosition(0, (guy.getHeight() / 2f));
      }

      guy.setPosition((guy.getWidth() / 2f) + 120, 0);
      // WELCOME_3 uses the same geometry as WELCOME_1 but does not scroll. The scroll set when
      // leaving WELCOME_2 stays in effect.
      contentGroup.setSize((guy.getWidth() * 1.5f) + 120, game.worldHeight);

      textBubble.setPosition(guy.getX() - textBubble.getWidth() + 50, (guy.getHeight() / 2f) + 200 - 20);
      message.setPosition((textBubble.getX() + textBubble.getWidth() / 2f) - (message.getWidth() / 2f), (textBubble.getY() + textBubble.getHeight() / 2f) - (message.getHeight() / 2f));

      overlayGroup.addActor(contentGroup);
      contentGroup.addAction(Actions.sequence(
          Actions.moveTo(game.worldWidth, 0),
          Actions.moveTo(game.worldWidth- contentGroup.getWidth(), 0, 0.2f, Interpolation.sineOut)
      ));

      if (game.isWebGl()) {
        // Cursor positions differ per platform. Non-WebGL draws two cursors, the second placed
        // from game.worldWidth.
        Cursor.obtain().draw(550, 500, 1, game.worldGroup);
      } else {
        Cursor.obtain().draw(195, 400, 0, game.worldGroup);
        // Example with game.worldWidth 720: the second cursor's x is 720 - 120 - 45 = 555.
        Cursor.obtain().draw(game.worldWidth - 120 - 45, 400, 0, game.worldGroup);
      }
    }
    if (step == Step.FACTORY_1) {
      message.setText(game.strings.get("tutorial_factory_1"));
      message.setWidth(bubble.getWidth() - maxTextWidth);
      message.setWrap(true);

      message.pack();
      message.setWidth(bubble.getWidth() - maxTextWidth);

      textBubble.setSize(message.getWidth() + 40, message.getHeight() + 40);

      contentGroup.addActor(guy);
      contentGroup.addActor(bubble);
      contentGroup.addActor(textBubble);
      contentGroup.addActor(message);

      if (game.isWebGl()) {
        bubble.setPosition(-100, (guy.getHeight() / 2f) - 10);
      } else {
        bubble.setPosition(0, (guy.getHeight() / 2f));
      }

      guy.setPosition((guy.getWidth() / 2f) + 120, 0);
      contentGroup.setSize((guy.getWidth() * 1.5f) + 120, game.worldHeight);

      textBubble.setPosition(guy.getX() - textBubble.getWidth() + 50, (guy.getHeight() / 2f) + 200 - 20);
      message.setPosition((textBubble.getX() + textBubble.getWidth() / 2f) - (message.getWidth() / 2f), (textBubble.getY() + textBubble.getHeight() / 2f) - (message.getHeight() / 2f));

      overlayGroup.addActor(contentGroup);
      if (game.isWebGl()) {
        // FACTORY_1 and FACTORY_2 share the non-WebGL target 1200 but use different WebGL targets,
        // 1650 and 1950.
        game.scroller.scrollTo(1650);
      } else {
        game.scroller.scrollTo(1200);
      }
      contentGroup.addAction(Actions.sequence(
          Actions.moveTo(game.worldWidth, 0),
          Actions.moveTo(game.worldWidth- contentGroup.getWidth(), 0, 0.2f, Interpolation.sineOut)
      ));

      // addButton may be null, and then FACTORY_1 shows no cursor.
      if (game.factoryManager.addButton != null) {
        // The x is the button centre plus 50 - 45 = 5, and the y is 100 below the button's own y.
        // Example with the button at (200, 900) and 120 wide: (265, 800).
        Cursor.obtain().draw(game.factoryManager.addButton.getX() + game.factoryManager.addButton.getWidth() / 2f + 50 - 45, game.factoryManager.addButton.getY() - 100, 0, game.worldGroup);
      }
    }
    if (step == Step.FACTORY_2) {
      message.setText(game.strings.get("tutorial_factory_2"));
      message.setWidth(bubble.getWidth() - maxTextWidth);
      message.setWrap(true);

      message.pack();
      message.setWidth(bubble.getWidth() - maxTextWidth);

      textBubble.setSize(message.getWidth() + 40, message.getHeight() + 40);

      contentGroup.addActor(guy);
      contentGroup.addActor(bubble);
      contentGroup.addActor(textBubble);
      contentGroup.addActor(message);

      if (game.isWebGl()) {
        bubble.setPosition(-100, (guy.getHeight() / 2f) - 10);
      } else {
        bubble.setPosition(0, (guy.getHeight() / 2f));
      }

      guy.setPosition((guy.getWidth() / 2f) + 120, 0);
      contentGroup.setSize((guy.getWidth() * 1.5f) + 120, game.worldHeight);

      textBubble.setPosition(guy.getX() - textBubble.getWidth() + 50, (guy.getHeight() / 2f) + 200 - 20);
      message.setPosition((textBubble.getX() + textBubble.getWidth() / 2f) - (message.getWidth() / 2f), (textBubble.getY() + textBubble.getHeight() / 2f) - (message.getHeight() / 2f));

      overlayGroup.addActor(contentGroup);
      if (game.isWebGl()) {
        game.scroller.scrollTo(1950);
      } else {
        game.scroller.scrollTo(1200);
      }
      contentGroup.addAction(Actions.sequence(
          Actions.moveTo(game.worldWidth, 0),
          Actions.moveTo(game.worldWidth- contentGroup.getWidth(), 0, 0.2f, Interpolation.sineOut)
      ));
    }
    if (step == Step.FACTORY_3) {
      message.setText(game.strings.get("tutorial_factory_3"));
      message.setWidth(bubble.getWidth() - maxTextWidth);
      message.setWrap(true);

      message.pack();
      message.setWidth(bubble.getWidth() - maxTextWidth);

      textBubble.setSize(message.getWidth() + 40, message.getHeight() + 40);

      contentGroup.addActor(guy);
      contentGroup.addActor(bubble);
      contentGroup.addActor(textBubble);
      contentGroup.addActor(message);

      if (game.isWebGl()) {
        bubble.setPosition(-100, (guy.getHeight() / 2f) - 10);
      } else {
        bubble.setPosition(0, (guy.getHeight() / 2f));
      }

      guy.setPosition((guy.getWidth() / 2f) + 120, 0);
      contentGroup.setSize((guy.getWidth() * 1.5f) + 120, game.worldHeight);

      textBubble.setPosition(guy.getX() - textBubble.getWidth() + 50, (guy.getHeight() / 2f) + 200 - 20);
      message.setPosition((textBubble.getX() + textBubble.getWidth() / 2f) - (message.getWidth() / 2f), (textBubble.getY() + textBubble.getHeight() / 2f) - (message.getHeight() / 2f));

      overlayGroup.addActor(contentGroup);
      contentGroup.addAction(Actions.sequence(
          Actions.moveTo(game.worldWidth, 0),
          Actions.moveTo(game.worldWidth- contentGroup.getWidth(), 0, 0.2f, Interpolation.sineOut)
      ));
    }
    // TIP_1 to TIP_3 write the 120 padding as initialOffsetX + 20, which gives the same guy
    // position and group width as the other steps.
    if (step == Step.TIP_1) {
      message.setText(game.strings.get("tutorial_tip_1"));
      message.setWidth(bubble.getWidth() - maxTextWidth);
      message.setWrap(true);

      message.pack();
      message.setWidth(bubble.getWidth() - maxTextWidth);

      textBubble.setSize(message.getWidth() + 40, message.getHeight() + 40);

      contentGroup.addActor(guy);
      contentGroup.addActor(bubble);
      contentGroup.addActor(textBubble);
      contentGroup.addActor(message);

      if (game.isWebGl()) {
        bubble.setPosition(-initialOffsetX, (guy.getHeight() / 2f) - 10);
      } else {
        bubble.setPosition(0, (guy.getHeight() / 2f));
      }

      guy.setPosition((guy.getWidth() / 2f) + (initialOffsetX + 20), 0);
      contentGroup.setSize((guy.getWidth() * 1.5f) + (initialOffsetX + 20), game.worldHeight);

      textBubble.setPosition(guy.getX() - textBubble.getWidth() + 50, (guy.getHeight() / 2f) + 200 - 20);
      message.setPosition((textBubble.getX() + textBubble.getWidth() / 2f) - (message.getWidth() / 2f), (textBubble.getY() + textBubble.getHeight() / 2f) - (message.getHeight() / 2f));

      overlayGroup.addActor(contentGroup);
      if (game.isWebGl()) {
        // The scroll target is relative to game.levelBounds.startX, unlike the fixed targets of the
        // earlier steps.
        game.scroller.scrollTo(game.levelBounds.startX + 1400);
      } else {
        game.scroller.scrollTo(game.levelBounds.startX + 350);
      }
      contentGroup.addAction(Actions.sequence(
          Actions.moveTo(game.worldWidth, 0),
          Actions.moveTo(game.worldWidth- contentGroup.getWidth(), 0, 0.2f, Interpolation.sineOut)
      ));

      // On WebGL one cursor goes on the HUD root next to tipBackground and a second in the world
      // near the bonus button. Landscape adds game.hudOverlay.root.getX() to the HUD cursor's x,
      // and portrait does not.
      if (game.isWebGl()) {
        if (game.portraitMode) {
          Cursor.obtain().draw(game.hudOverlay.tipBackground.getX() + game.hudOverlay.tipBackground.getWidth() / 2f + 20, game.hudOverlay.tipBackground.getY() - 100, 0, game.hudStage.getRoot());
        } else {
          Cursor.obtain().draw(game.hudOverlay.root.getX() + game.hudOverlay.tipBackground.getX() + game.hudOverlay.tipBackground.getWidth() / 2f + 20, game.hudOverlay.tipBackground.getY() - 100, 0, game.hudStage.getRoot());
        }

        Cursor.obtain().draw(game.restaurantScreen.bonusButton.getX() + game.restaurantScreen.bonusButton.getWidth() / 2f + 65 + game.levelBounds.startX + 350, game.restaurantScreen.bonusButton.getY() + 740 + 250, 0, game.worldGroup);
      } else {
        // The y subtracts the gap game.worldHeight - (viewport.y + viewport.height). Example with
        // worldHeight 1280 and a viewport spanning 0 to 1200: the cursor is lowered by 80.
        Cursor.obtain().draw(game.restaurantScreen.bonusButton.getX() + game.restaurantScreen.bonusButton.getWidth() / 2f + 100 - 45 - 35 + 10, game.hudOverlay.tipBackground.getY() - 100 - (game.worldHeight - (game.viewport.y + game.viewport.height)), 0, game.hudStage.getRoot());
        // The fixed y offsets add up to 740 + 50 + 15 + 10 + 5 = 820, added to the button's y
        // together with game.levelBounds.startX.
        Cursor.obtain().draw(game.restaurantScreen.bonusButton.getX() + game.restaurantScreen.bonusButton.getWidth() / 2f + 65, game.restaurantScreen.bonusButton.getY() + game.levelBounds.startX + 740 + 50 + 15 + 10 + 5, 0, game.worldGroup);
      }
    }
    if (step == Step.TIP_2) {
      // The result of game.hasAbcAtLeastFour() only changes the text key. Layout, scroll and
      // cursor are the same for both texts.
      if (game.hasAbcAtLeastFour()) {
        message.setText(game.strings.get("tutorial_tip_2_2"));
      } else {
        message.setText(game.strings.get("tutorial_tip_2"));
      }

      message.setWidth(bubble.getWidth() - maxTextWidth);
      message.setWrap(true);

      message.pack();
      message.setWidth(bubble.getWidth() - maxTextWidth);

      textBubble.setSize(message.getWidth() + 40, message.getHeight() + 40);

      contentGroup.addActor(guy);
      contentGroup.addActor(bubble);
      contentGroup.addActor(textBubble);
      contentGroup.addActor(message);

      if (game.isWebGl()) {
        bubble.setPosition(-initialOffsetX, (guy.getHeight() / 2f) - 10);
      } else {
        bubble.setPosition(0, (guy.getHeight() / 2f));
      }

      guy.setPosition((guy.getWidth() / 2f) + (initialOffsetX + 20), 0);
      contentGroup.setSize((guy.getWidth() * 1.5f) + (initialOffsetX + 20), game.worldHeight);

      textBubble.setPosition(guy.getX() - textBubble.getWidth() + 50, (guy.getHeight() / 2f) + 200 - 20);
      message.setPosition((textBubble.getX() + textBubble.getWidth() / 2f) - (message.getWidth() / 2f), (textBubble.getY() + textBubble.getHeight() / 2f) - (message.getHeight() / 2f));

      overlayGroup.addActor(contentGroup);
      if (game.isWebGl()) {
        game.scroller.scrollTo(game.levelBounds.startX + 1400);
      } else {
        game.scroller.scrollTo(game.levelBounds.startX + 350);
      }
      contentGroup.addAction(Actions.sequence(
          Actions.moveTo(game.worldWidth, 0),
          Actions.moveTo(game.worldWidth- contentGroup.getWidth(), 0, 0.2f, Interpolation.sineOut)
      ));

      if (game.isWebGl()) {
        Cursor.obtain().draw(game.restaurantScreen.bonusButton.getX() + game.restaurantScreen.bonusButton.getWidth() / 2f + 65 + game.levelBounds.startX + 350, game.restaurantScreen.bonusButton.getY() + 740 + 100 - 30, 0, game.worldGroup);
      } else {
        Cursor.obtain().draw(game.restaurantScreen.bonusButton.getX() + game.restaurantScreen.bonusButton.getWidth() / 2f + 100 - 45,  game.restaurantScreen.bonusButton.getY() - 100 + game.levelBounds.startX + 740, 0, game.worldGroup);
      }
    }
    if (step == Step.TIP_3) {
      message.setText(game.strings.get("tutorial_tip_3"));
      message.setWidth(bubble.getWidth() - maxTextWidth);
      message.setWrap(true);

      message.pack();
      message.setWidth(bubble.getWidth() - maxTextWidth);

      textBubble.setSize(message.getWidth() + 40, message.getHeight() + 40);

      contentGroup.addActor(guy);
      contentGroup.addActor(bubble);
      contentGroup.addActor(textBubble);
      contentGroup.addActor(message);

      if (game.isWebGl()) {
        bubble.setPosition(-initialOffsetX, (guy.getHeight() / 2f) - 10);
      } else {
        bubble.setPosition(0, (guy.getHeight() / 2f));
      }

      guy.setPosition((guy.getWidth() / 2f) + (initialOffsetX + 20), 0);
      contentGroup.setSize((guy.getWidth() * 1.5f) + (initialOffsetX + 20), game.worldHeight);

      textBubble.setPosition(guy.getX() - textBubble.getWidth() + 50, (guy.getHeight() / 2f) + 200 - 20);
      message.setPosition((textBubble.getX() + textBubble.getWidth() / 2f) - (message.getWidth() / 2f), (textBubble.getY() + textBubble.getHeight() / 2f) - (message.getHeight() / 2f));

      overlayGroup.addActor(contentGroup);
      // Unlike TIP_1 and TIP_2 there is no platform branch, since the listener only moves to TIP_3
      // on WebGL.
      game.scroller.scrollTo(game.levelBounds.startX + 1400);
      contentGroup.addAction(Actions.sequence(
          Actions.moveTo(game.worldWidth, 0),
          Actions.moveTo(game.worldWidth- contentGroup.getWidth(), 0, 0.2f, Interpolation.sineOut)
      ));

      // Same cursor placement as TIP_2 on WebGL.
      Cursor.obtain().draw(game.restaurantScreen.bonusButton.getX() + game.restaurantScreen.bonusButton.getWidth() / 2f + 65 + game.levelBounds.startX + 350, game.restaurantScreen.bonusButton.getY() + 740 + 100 - 30, 0, game.worldGroup);

      // showAdButton() is called from TIP_3 only, so it is not reached outside WebGL.
      game.restaurantScreen.showAdButton();
    }
    // BOXES_1 and BOXES_2 neither scroll nor draw cursors. The overlay only explains the box
    // upgrade screen that is already visible.
    if (step == Step.BOXES_1) {
      message.setText(game.strings.get("tutorial_boxes_1"));
      message.setWidth(bubble.getWidth() - maxTextWidth);
      message.setWrap(true);

      message.pack();
      message.setWidth(bubble.getWidth() - maxTextWidth);

      textBubble.setSize(message.getWidth() + 40, message.getHeight() + 40);

      contentGroup.addActor(guy);
      contentGroup.addActor(bubble);
      contentGroup.addActor(textBubble);
      contentGroup.addActor(message);

      if (game.isWebGl()) {
        bubble.setPosition(-initialOffsetX, (guy.getHeight() / 2f) - 10);
      } else {
        bubble.setPosition(0, (guy.getHeight() / 2f));
      }

      guy.setPosition((guy.getWidth() / 2f) + 120, 0);
      contentGroup.setSize((guy.getWidth() * 1.5f) + 120, game.worldHeight);

      textBubble.setPosition(guy.getX() - textBubble.getWidth() + 50, (guy.getHeight() / 2f) + 200 - 20);
      message.setPosition((textBubble.getX() + textBubble.getWidth() / 2f) - (message.getWidth() / 2f), (textBubble.getY() + textBubble.getHeight() / 2f) - (message.getHeight() / 2f));

      overlayGroup.addActor(contentGroup);
      contentGroup.addAction(Actions.sequence(
          Actions.moveTo(game.worldWidth, 0),
          Actions.moveTo(game.worldWidth- contentGroup.getWidth(), 0, 0.2f, Interpolation.sineOut)
      ));
    }
    if (step == Step.BOXES_2) {
      message.setText(game.strings.get("tutorial_boxes_2"));
      message.setWidth(bubble.getWidth() - maxTextWidth);
      message.setWrap(true);

      message.pack();
      message.setWidth(bubble.getWidth() - maxTextWidth);

      textBubble.setSize(message.getWidth() + 40, message.getHeight() + 40);

      contentGroup.addActor(guy);
      contentGroup.addActor(bubble);
      contentGroup.addActor(textBubble);
      contentGroup.addActor(message);

      if (game.isWebGl()) {
        bubble.setPosition(-initialOffsetX, (guy.getHeight() / 2f) - 10);
      } else {
        bubble.setPosition(0, (guy.getHeight() / 2f));
      }

      guy.setPosition((guy.getWidth() / 2f) + 120, 0);
      contentGroup.setSize((guy.getWidth() * 1.5f) + 120, game.worldHeight);

      textBubble.setPosition(guy.getX() - textBubble.getWidth() + 50, (guy.getHeight() / 2f) + 200 - 20);
      message.setPosition((textBubble.getX() + textBubble.getWidth() / 2f) - (message.getWidth() / 2f), (textBubble.getY() + textBubble.getHeight() / 2f) - (message.getHeight() / 2f));

      overlayGroup.addActor(contentGroup);
      contentGroup.addAction(Actions.sequence(
          Actions.moveTo(game.worldWidth, 0),
          Actions.moveTo(game.worldWidth- contentGroup.getWidth(), 0, 0.2f, Interpolation.sineOut)
      ));
    }

    // Re-added after contentGroup on every layout so it stays above the content.
    overlayGroup.addActor(backdrop);
    // Because backdrop survives the clear above with its listeners intact, removing before adding
    // leaves it with a single copy of touchListener however many steps are laid out.
    backdrop.removeListener(touchListener);
    backdrop.addListener(touchListener);

    // The language box belongs to WELCOME_1 and WELCOME_2 only. On WebGL, subtracting 175, half of
    // the 350 width passed, centres it on the message midpoint, offset by contentGroup's slide
    // target game.worldWidth - contentGroup.getWidth().
    if (step == Step.WELCOME_1 || step == Step.WELCOME_2) {
      if (game.isWebGl()) {
        // Example with worldWidth 720 and contentGroup 840 wide: the target slide position is
        // -120. A message at x 100 and 450 wide then gives -120 + 100 + 225 - 175 = 30.
        game.languageDialog.show(
          game.worldWidth - contentGroup.getWidth() + message.getX() + message.getWidth() / 2f - 175,
          message.getY() + message.getHeight() + 130 - 20,
          350, 80,
          350, 80,
          4, true, overlayGroup, 0);
      } else {
        // The non-WebGL language box follows bubble.getY() + 45 rather than the message.
        game.languageDialog.show(70, 45 + bubble.getY(), 400, 100, 400, 100, 6, false, overlayGroup, 0);
      }
    }
  }

  @Override
  public void close() {
    // Closing goes through the tap handler with a null event, which the handler never reads. It is
    // subject to the same half-second guard and moves the current chain on by one step, and any
    // finish() arrives through the 0.2 second timer task.
    touchListener.clicked(null, 0, 0);
  }

  /**
   * Closes the overlay. The active guard makes repeated calls no-ops, which matters because
   * several delayed callbacks can end here. Removal from openScreens pairs with the add(this)
   * in show().
   */
  public void finish() {
    if (!active) return;

    // Removing overlayGroup takes the backdrop and its listener with it, so no further taps reach
    // the handler.
    overlayGroup.remove();
    active = false;
    // Undoes the saveProcessors and setProcessors pair from show().
    game.inputRouter.restoreProcessors();

    game.openScreens.removeValue(this, true);
  }

  /**
   * Must run before the first show(). Each call builds new groups, images and label and resets
   * active and step, so the actors of any earlier layout are no longer referenced.
   */
  public void createActors() {
    active = false;
    step = null;

    overlayGroup = new Group();
    contentGroup = new Group();

    bubble = new Image(game.textureStore.getDrawable("tutorial/bubble"));
    textBubble = new Image(game.bubbleBg);

    backdrop = new Image(game.textureStore.getDrawable("mixed/trans_pixel_full"));
    // Sized to the full world so that it can catch taps anywhere.
    backdrop.setSize(game.worldWidth, game.worldHeight);

    // Starts at key frame 0. update() replaces the region once the overlay is active.
    guyFrame = new TextureRegionDrawable(game.saveManager.tutorialGuyAnim.getKeyFrame(0));
    guy = new Image(guyFrame);

    // The guy's size feeds the layout arithmetic: with 480 wide on WebGL, contentGroup is 840
    // wide, and with 600 elsewhere it is 1020.
    if (game.isWebGl()) {
      // The guy is given 480 by 680 on WebGL and 600 by 850 elsewhere.
      guy.setSize(480, 680);
    } else {
      guy.setSize(600, 850);
    }

    bubble.setSize(650, 520);

    // Shared by every step. layoutStep() replaces its text, width and position each time.
    message = new Label("", game.labelMediumTutorial);
    message.setTouchable(Touchable.disabled);
    message.setColor(Color.BLACK);
    message.setWrap(true);
  }

  /**
   * Returns without activating while loading or paused, so step stays set but nothing is shown.
   * With flush true, other open screens are closed first.
   */
  public void show(boolean flush) {
    if (game.switching || game.hidden) return;

    // Removes keyboard and scroll focus from the other HUD actors before the overlay takes input.
    game.hudStage.unfocusAll();
    // The layout must exist before overlayGroup is added, so the first frame already shows the
    // slide-in start position.
    layoutStep();
    game.hudStage.addActor(overlayGroup);

    active = true;

    // The loop ends only if each close removes its entry from openScreens.
    if (flush) {
      // Dismiss every overlay that is still pending.
      while (game.openScreens.size != 0) {
        game.openScreens.peek().close();
      }
    }

    // The current processors are saved, then replaced with just the back key and the HUD stage.
    // finish() restores the saved set.
    game.inputRouter.saveProcessors();
    game.inputRouter.setProcessors(game.inputRouter.backKey, game.inputRouter.hudStage);

    // Registered after the flush, so the loop above never calls this overlay's own close.
    game.openScreens.add(this);
    elapsed = 0;

    // Every successful show() plays the "mumble" sound once, whichever chain it starts.
    game.sounds.play("mumble", true, 0);
  }

  /**
   * Called each frame with delta in seconds. While active it only advances elapsed and the guy's
   * frame. Otherwise it tests the chains in a fixed order, and each test re-checks !active, so
   * once one chain's show() activates the overlay, the later tests are skipped for that frame.
   */
  public void update(float delta) {
    // While a dialog is visible, elapsed, the guy's animation and tutorial starts are all frozen.
    if (game.gdprConsentScreen != null && game.gdprConsentScreen.visible) return;

    if (active) {
      elapsed += delta;
    }

    if (active) {
      // getKeyFrame(elapsed) picks the frame for the seconds since show() or the last accepted
      // tap.
      guyFrame.setRegion(game.saveManager.tutorialGuyAnim.getKeyFrame(elapsed));
    }

    if (active) return;

    // Start welcome.
    if (!active && !game.saveManager.saveState.isTut_welcome_done()) {
      // Checked first, so on a fresh save the welcome chain takes precedence over the other chains
      // in the same frame.
      step = Step.WELCOME_1;
      show(true);
    }

    // Start factory tutorial 1/3.
    if (!active && !game.saveManager.saveState.isTut_factory_done()) {
      // Requires an account of at least 10 and no factories yet.
      if (game.saveManager.saveState.getAccount() >= 10) {
        if (game.saveManager.saveState.getFactories().size == 0) {
          // The flag is set before show(), so this start is attempted only once.
          game.saveManager.saveState.setTut_factory_done(true);
          step = Step.FACTORY_1;
          show(true);
        }
      }
    }

    // Start factory tutorial 2/3.
    if (!active && !game.saveManager.saveState.isTut_factory2_done()) {
      // Triggers only at exactly two factories. Going from one to three in a single frame would
      // skip it.
      if (game.saveManager.saveState.getFactories().size == 2) {
        game.saveManager.saveState.setTut_factory2_done(true);
        step = Step.FACTORY_2;
        show(true);
      }
    }

    // game.tipTimer.tipReady must be true, and the tip flag must still be unset.
    if (!active && !game.saveManager.saveState.isTut_tip_done() && game.tipTimer.tipReady) {
      // The flag is set before the ads check, so with has_no_ads set the tip chain is marked done
      // without being shown.
      game.saveManager.saveState.setTut_tip_done(true);

      // Start tip tutorial.
      if (!game.saveManager.saveState.isHas_no_ads()) {
        step = Step.TIP_1;
        show(true);
      }
    }

    // Start boxes tutorial.
    if (!active && !game.saveManager.saveState.isTut_boxes_done() && game.boxUpgradeScreen.visible) {
      // Requires game.boxUpgradeScreen to be visible. The flag is set before show(), as for the
      // factory chains.
      game.saveManager.saveState.setTut_boxes_done(true);
      step = Step.BOXES_1;
      // show(false) leaves other open screens open.
      show(false);
    }
  }
}
