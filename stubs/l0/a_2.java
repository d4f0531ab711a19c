// Engine stand-in: libGDX Actions (scene2d.actions), the factory methods the game calls.
package l0;

public final class a_2 {
    private a_2() {}

    /** delay */
    public static k0.a_2 c(float duration) { return new DelayAction(duration); }

    /** fadeOut */
    public static k0.a_2 d(float duration) { return new AlphaAction(0, duration); }

    /** moveBy */
    public static k0.a_2 e(float amountX, float amountY, float duration) { return new MoveByAction(amountX, amountY, duration); }

    /** moveTo, at once */
    public static k0.a_2 g(float x, float y) { return new MoveToAction(x, y, 0, null); }

    /** moveTo */
    public static k0.a_2 h(float x, float y, float duration, h0.f_2 interpolation) { return new MoveToAction(x, y, duration, interpolation); }

    /** repeat; count -1 = forever */
    public static k0.a_2 i(int count, k0.a_2 action) { return new RepeatAction(count, action); }

    /** scaleTo */
    public static k0.a_2 j(float x, float y, float duration) { return new ScaleToAction(x, y, duration); }

    /** sequence */
    public static k0.a_2 l(k0.a_2 a, k0.a_2 b) { return new SequenceAction(a, b); }

    /** sequence */
    public static k0.a_2 m(k0.a_2 a, k0.a_2 b, k0.a_2 c) { return new SequenceAction(a, b, c); }
}
