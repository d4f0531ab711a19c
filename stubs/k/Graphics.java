// Engine stand-in: libGDX Graphics (window size, frame time, safe-area insets).
package k;

public interface Graphics {
    int getWidth();

    int getHeight();

    /** Seconds since the previous frame. */
    float getDeltaTime();

    /** safe inset left */
    int c();

    /** safe inset right */
    int e();

    /** safe inset top */
    int f();

    /** safe inset bottom */
    int k();
}
