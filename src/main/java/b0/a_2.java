/*
 * Holds minimum and maximum particle counts, defaulting to 0 and 4; c passes each key, int.class
 * and jsonData to json.r and stores the result, while e writes both fields with writeValue.
 */
package b0;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import z.b_2;

public abstract class a_2 extends b_2 {
    public int minParticleCount;
    public int maxParticleCount = 4;

    @Override
    public void c(Json json, JsonValue jsonData) {
        minParticleCount = json.r("minParticleCount", int.class, jsonData);
        maxParticleCount = json.r("maxParticleCount", int.class, jsonData);
    }

    @Override
    public void e(Json json) {
        json.writeValue("minParticleCount", minParticleCount);
        json.writeValue("maxParticleCount", maxParticleCount);
    }
}
