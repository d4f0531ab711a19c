// Engine stand-in: libGDX Circle (math).
package com.badlogic.gdx.math;

public class Circle {
    private float x, y, radius;

    public void set(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    /** True when the two circles intersect (touching edges do not count). */
    public boolean overlaps(Circle other) {
        float dx = x - other.x, dy = y - other.y, r = radius + other.radius;
        return dx * dx + dy * dy < r * r;
    }
}
