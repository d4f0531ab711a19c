package b0;

import o0.q_2;
import o0.s_2;

import z.b_2;

/**
 * Keys read in c must match those written in e, or saved counts are not read back.
 */
public abstract class a_2 extends b_2 {
    public int minParticleCount;
    public int maxParticleCount = 4;

    @Override
    public void c(q_2 json, s_2 jsonData) {
        minParticleCount = json.r("minParticleCount", int.class, jsonData);
        maxParticleCount = json.r("maxParticleCount", int.class, jsonData);
    }

    @Override
    public void e(q_2 json) {
        json.M("minParticleCount", minParticleCount);
        json.M("maxParticleCount", maxParticleCount);
    }
}
