/*
 * Groups render-layer entries under one label and a scale value.
 */
package app.scene;

import com.badlogic.gdx.utils.Array;

public class ItemGroup {
    public Array<RenderLayers> items = new Array<>();
    public String label;
    public float scale;
}
