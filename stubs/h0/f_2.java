// Engine stand-in: libGDX Interpolation (math), easing curves for actions.
package h0;

public abstract class f_2 {
    /** sineIn */
    public static final f_2 y = new f_2() {
        @Override
        public float apply(float a) {
            return 1 - (float) Math.cos(a * Math.PI / 2);
        }
    };

    /** sineOut */
    public static final f_2 z = new f_2() {
        @Override
        public float apply(float a) {
            return (float) Math.sin(a * Math.PI / 2);
        }
    };

    /** Maps progress 0..1 to the eased value. */
    public abstract float apply(float a);
}
