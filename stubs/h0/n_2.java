// Engine stand-in: libGDX Vector3 (math); fields a, b, c are x, y, z.
package h0;

public class n_2 {
    public float a, b, c;

    /** set */
    public n_2 n(float x, float y, float z) {
        a = x;
        b = y;
        c = z;
        return this;
    }
}
