// Engine stand-in: libGDX Interpolation (math), easing curves for actions.
package com.badlogic.gdx.math;

public abstract class Interpolation {
    public static final Interpolation sineIn = new Interpolation() {
        @Override
        public float apply(float a) {
            return 1 - (float) Math.cos(a * Math.PI / 2);
        }
    };

    public static final Interpolation sineOut = new Interpolation() {
        @Override
        public float apply(float a) {
            return (float) Math.sin(a * Math.PI / 2);
        }
    };

    /** Maps progress 0..1 to the eased value. */
    public abstract float apply(float a);
}
