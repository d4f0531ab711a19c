/*
 * Holds a root scene node plus position, color and scale arrays, each left null until assigned.
 */
package app.scene;

import h0.j;

import app.scene.e_2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class RenderLayers  {
    public Array<e_2<Vector3>> positions = null;
    public Array<e_2<j>> colors = null;
    public Array<e_2<Vector3>> scales = null;
    public SceneNode root;
}
