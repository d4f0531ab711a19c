// Engine stand-in: libGDX MathUtils (math), shared random source and angle helpers.
package h0;

public final class g_2 {
    private static final k_2 random = new k_2();

    private g_2() {
    }

    /** atan2, in radians */
    public static float a(float y, float x) {
        return (float) Math.atan2(y, x);
    }

    /** cosDeg */
    public static float f(float degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }

    /** sinDeg */
    public static float u(float degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }

    /** random(): [0, 1) */
    public static float k() {
        return random.nextFloat();
    }

    /** random(start, end): [start, end) */
    public static float l(float start, float end) {
        return start + random.nextFloat() * (end - start);
    }

    /** random(start, end): both ends inclusive */
    public static int n(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }

    public static int random(int start, int end) {
        return n(start, end);
    }

    /** random(range): [0, range] */
    public static long random(long range) {
        return (long) (random.nextDouble() * range);
    }

    /** randomBoolean() */
    public static boolean q() {
        return random.nextBoolean();
    }

    public static boolean randomBoolean() {
        return q();
    }

    /** randomBoolean(chance): true with the given probability */
    public static boolean r(float chance) {
        return k() < chance;
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
