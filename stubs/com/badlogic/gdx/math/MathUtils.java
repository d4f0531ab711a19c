// Engine stand-in: libGDX MathUtils (math), shared random source and angle helpers.
package com.badlogic.gdx.math;

public final class MathUtils {
    private static final RandomXS128 random = new RandomXS128();

    private MathUtils() {
    }

    /** atan2, in radians */
    public static float atan2(float y, float x) {
        return (float) Math.atan2(y, x);
    }

    public static float cosDeg(float degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }

    public static float sinDeg(float degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }

    /** random(): [0, 1) */
    public static float random() {
        return random.nextFloat();
    }

    /** random(start, end): [start, end) */
    public static float random(float start, float end) {
        return start + random.nextFloat() * (end - start);
    }

    /** random(start, end): both ends inclusive */
    public static int random(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }

    /** random(range): [0, range] */
    public static long random(long range) {
        return (long) (random.nextDouble() * range);
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }

    /** randomBoolean(chance): true with the given probability */
    public static boolean randomBoolean(float chance) {
        return random() < chance;
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
