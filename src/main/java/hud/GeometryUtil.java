/*
 * Static 2D helpers: the angle of a vector or between two points in degrees from 0 up to 360,
 * Euclidean and Manhattan distance, and cosine and sine taking degrees through MathUtils.
 */
package hud;

import com.badlogic.gdx.math.MathUtils;

public final class GeometryUtil {
    public static float angleDegrees(float dx, float dy) {
        final float angle = MathUtils.atan2(dy, dx);
        // Adding 360 before the modulo brings negative atan2 results into range: dx 0, dy -1 gives
        // -90, then 270.
        return (angle * 57.295776f + 360f) % 360f;
    }

    public static float angleBetween(float fromX, float fromY, float toX, float toY) {
        return angleDegrees(toX - fromX, toY - fromY);
    }

    public static float distance(float p1x, float p1y, float p2x, float p2y){
        return (float) Math.sqrt( Math.pow(p2x - p1x, 2f) + Math.pow(p2y - p1y, 2f) );
    }

    public static float manhattanDistance(float p1x, float p1y, float p2x, float p2y){
        return Math.abs(p1x - p2x) + Math.abs(p1y - p2y);
    }

    public static float cosine(float degrees) {
        return MathUtils.cosDeg(degrees);
    }

    public static float sine(float degrees) {
        return MathUtils.sinDeg(degrees);
    }
}
