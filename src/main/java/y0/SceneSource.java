package y0;

import app.game.GameApp;

import g0.LazyValue;

import k.i;

/**
 * Drag and fling on the world scroll the camera along its one axis: y in portrait, x otherwise.
 * Touches in screen pixels are turned into world units.
 */
public class SceneSource implements LazyValue.GestureListener {
    private final GameApp game;
    /** The touch went down on the leaderboard's list, which then takes the drag instead of the camera. */
    private boolean onList;

    public SceneSource(GameApp game) {
        this.game = game;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        game.scroller.velocity = 0;
        h0.n_2 point = game.worldViewport.c().c(new h0.n_2().n(x, y, 0));
        onList = game.rankingScreen.hitsList(point.a - game.mainInputStack.J(), point.b - game.mainInputStack.L());
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        if (onList) return false;
        if (game.portraitMode) {
            game.scroller.scrollDelta += deltaY * game.worldHeight / i.b.getHeight();
        } else {
            game.scroller.scrollDelta -= deltaX * game.worldWidth / i.b.getWidth();
        }
        return true;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        if (onList) return false;
        if (game.portraitMode) {
            game.scroller.velocity = velocityY * game.worldHeight / i.b.getHeight();
        } else {
            game.scroller.velocity = -velocityX * game.worldWidth / i.b.getWidth();
        }
        return true;
    }
}
