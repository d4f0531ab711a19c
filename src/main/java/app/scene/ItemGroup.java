package app.scene;

import o0.a_2;

/**
 * Holds items under a label; scale stays 0 until a caller sets it.
 */
public class ItemGroup {
    public a_2<RenderLayers> items = new a_2<>();
    public String label;
    public float scale;
}
