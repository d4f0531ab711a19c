// Engine stand-in: libGDX TextureRegion: a rectangle of a texture with its UV coordinates.
package t;

import s.Texture;

public class n_2 {
    protected Texture texture;
    protected float u, v, u2, v2;
    protected int regionWidth, regionHeight;

    public n_2() {
    }

    public n_2(Texture texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    public n_2(Texture texture, int x, int y, int width, int height) {
        setRegion(texture, x, y, width, height);
    }

    public n_2(n_2 region) {
        texture = region.texture;
        u = region.u;
        v = region.v;
        u2 = region.u2;
        v2 = region.v2;
        regionWidth = region.regionWidth;
        regionHeight = region.regionHeight;
    }

    public void setRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        float w = Math.max(1, texture.getWidth()), h = Math.max(1, texture.getHeight());
        u = x / w;
        v = y / h;
        u2 = (x + width) / w;
        v2 = (y + height) / h;
        regionWidth = Math.abs(width);
        regionHeight = Math.abs(height);
    }

    /** getTexture */
    public Texture f() {
        return texture;
    }

    /** getRegionWidth */
    public int c() {
        return regionWidth;
    }

    /** getRegionHeight */
    public int b() {
        return regionHeight;
    }

    /** getU */
    public float g() {
        return u;
    }

    /** getU2 */
    public float h() {
        return u2;
    }

    /** getV */
    public float i() {
        return v;
    }

    /** getV2 */
    public float j() {
        return v2;
    }
}
