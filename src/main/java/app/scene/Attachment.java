/*
 * Holds one renderable's skin, tile, active flag, node-to-matrix bone map and matrix array.
 */
package app.scene;

import com.badlogic.gdx.math.Matrix4;

import o0.b_2;
import scene.c_2;

public class Attachment  {
    public c_2 skin;
    public Tile tile;
    public boolean active = true;
    public b_2<SceneNode, Matrix4> boneMap;
    public Matrix4[] matrices;
}
