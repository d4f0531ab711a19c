// Engine stand-in: libGDX RandomXS128 (math), an xorshift128+ java.util.Random.
package com.badlogic.gdx.math;

import java.util.Random;

public class RandomXS128 extends Random {
    private long seed0, seed1;

    public RandomXS128() {
        setSeed(new Random().nextLong());
    }

    @Override
    public synchronized void setSeed(long seed) {
        seed0 = mix(seed == 0 ? Long.MIN_VALUE : seed);
        seed1 = mix(seed0);
    }

    private static long mix(long x) {
        x ^= x >>> 33;
        x *= 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        x *= 0xc4ceb9fe1a85ec53L;
        return x ^ (x >>> 33);
    }

    @Override
    protected int next(int bits) {
        long s1 = seed0;
        long s0 = seed1;
        seed0 = s0;
        s1 ^= s1 << 23;
        seed1 = s1 ^ s0 ^ (s1 >>> 17) ^ (s0 >>> 26);
        // Keeps the top bits here; libGDX's next(bits) keeps the low bits.
        return (int) ((seed1 + s0) >>> (64 - bits));
    }
}
