package app.scene;

import h0.j;
import h0.n_2;

import o0.a_2;
import app.scene.e_2;

/**
 * The three layer lists start null and must be assigned before they are read.
 */
public class RenderLayers  {
    public a_2<e_2<n_2>> positions = null;
    public a_2<e_2<j>> colors = null;
    public a_2<e_2<n_2>> scales = null;
    public SceneNode root;
}
