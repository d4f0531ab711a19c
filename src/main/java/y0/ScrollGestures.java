package y0;

import app.game.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.input.GestureDetector;

/**
 * Drag and fling on the world scroll the camera along its one axis: y in portrait, x otherwise.
 * Touches in screen pixels are turned into world units.
 */
public class ScrollGestures implements GestureDetector.GestureListener {
    private final GameApp game;
    /** The touch went down on the leaderboard's list, which then takes the drag instead of the camera. */
    private boolean onList;

    public ScrollGestures(GameApp game) {
        this.game = game;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        game.scroller.velocity = 0;
        Vector3 point = game.worldViewport.getCamera().unproject(new Vector3().set(x, y, 0));
        onList = game.rankingScreen.hitsList(point.x - game.worldGroup.getX(), point.y - game.worldGroup.getY());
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
            game.scroller.scrollDelta += deltaY * game.worldHeight / Gdx.graphics.getHeight();
        } else {
            game.scroller.scrollDelta -= deltaX * game.worldWidth / Gdx.graphics.getWidth();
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
            game.scroller.velocity = velocityY * game.worldHeight / Gdx.graphics.getHeight();
        } else {
            game.scroller.velocity = -velocityX * game.worldWidth / Gdx.graphics.getWidth();
        }
        return true;
    }
}
