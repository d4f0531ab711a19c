package hud;

/**
 * Smooth one-dimensional noise for the camera shake.
 */
public class NoiseUtil {
    /**
     * Value noise: a random value in -1..1 at each whole t, eased in between, so nearby t give
     * nearby values. The seed picks the sequence.
     */
    public static double noise(double t, double seed) {
        double floor = Math.floor(t);
        double frac = t - floor;
        double ease = frac * frac * (3 - 2 * frac);
        double a = lattice((long) floor, seed);
        double b = lattice((long) floor + 1, seed);
        return a + (b - a) * ease;
    }

    private static double lattice(long n, double seed) {
        long h = n * 0x9E3779B97F4A7C15L + Double.doubleToLongBits(seed);
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        h ^= h >>> 31;
        return (h >>> 11) * (2.0 / (1L << 53)) - 1.0;
    }
}
