/*
 * Turns parsed SceneData into runtime scene objects: mesh buffers split into Tile parts, materials
 * with color, blend and texture settings, a SceneNode hierarchy with attachments and skin bone
 * bindings, and keyframe animations. loadScene() fixes the order, because buildNode() looks up
 * mesh parts and materials by id, and bones and animations resolve node ids through getNode() only
 * after every node exists. Skin bindings are gathered in a map while nodes are built and resolved
 * in a second pass. Every mesh buffer and each texture a material loads is collected in
 * disposables and released by dispose(). Vertex data is copied with libGDX BufferUtils, and bone
 * matrices use Matrix4.
 */
package scene;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.BufferUtils;

import math.Point3;
import math.Rotation;

import java.nio.ShortBuffer;

import util.EngineException;
import util.ItemList;
import util.LookupMap;
import util.Releasable;
import util.TypedMap;

import graphics.MeshBuffer;
import graphics.TextureImage;
import graphics.VertexLayout;

import app.scene.Attachment;
import app.scene.ItemGroup;
import model.Keyframe;
import app.scene.RenderLayers;
import app.scene.SceneNode;
import app.scene.Tile;

import data.AnimationData;
import data.KeyframeData;
import data.MaterialData;
import data.MeshData;
import data.MeshPartData;
import data.NodeAnimationData;
import data.NodeData;
import data.NodePartData;
import data.SceneData;
import data.TextureData;

import attributes.BlendSetting;
import attributes.ColorSetting;
import attributes.FloatSetting;
import attributes.TextureSetting;

import textures.TextureSampling;
import textures.TextureSource;

public class ModelLoader implements Releasable {
    public final ItemList<SurfaceMaterial> materials;
    public final ItemList<SceneNode> nodes;
    public final ItemList<ItemGroup> animations;
    public final ItemList<MeshBuffer> meshes;
    public final ItemList<Tile> meshParts;
    /**
     * Holds every MeshBuffer created and each texture a material loads; dispose() releases them
     * all.
     */
    protected final ItemList<Releasable> disposables;
    /**
     * Filled by buildNode() for attachments that have bones, mapping each attachment to its
     * bone-name-to-matrix table; buildSkins() resolves the names once all nodes exist.
     */
    private LookupMap<Attachment, TypedMap<String, Matrix4>> skinBindings;
    
    public ModelLoader() {
        this.materials = new ItemList<>();
        this.nodes = new ItemList<>();
        this.animations = new ItemList<>();
        this.meshes = new ItemList<>();
        this.meshParts = new ItemList<>();
        this.disposables = new ItemList<>();
        this.skinBindings = new LookupMap<>();
    }
    
    /**
     * Meshes and materials must exist before nodes reference them by id, and nodes must exist
     * before bones and animations look them up.
     */
    protected void loadScene(final SceneData modelData, final TextureSource textureProvider) {
        this.buildMeshes(modelData.meshes);
        this.buildMaterials(modelData.materials, textureProvider);
        this.buildSkins(modelData.nodes);
        this.buildAnimations(modelData.animations);
        // Computes node transforms and bone matrices once the hierarchy and bindings are complete.
        this.updateAnimations();
    }
    
    /**
     * Each animation's scale becomes the largest keytime across its tracks; for example,
     * translation keys at 0 and 1.5 plus a rotation key at 2 raise it to 2.
     */
    protected void buildAnimations(final Iterable<AnimationData> animations) {
        for (final AnimationData anim : animations) {
            final ItemGroup animation = new ItemGroup();
            animation.label = anim.id;
            for (final NodeAnimationData nodeAnim : anim.nodeAnimations) {
                // Tracks that name an unknown node are skipped without error.
                final SceneNode node = this.getNode(nodeAnim.nodeId);
                if (node != null) {
                    final RenderLayers nodeAnimation = new RenderLayers();
                    nodeAnimation.root = node;
                    if (nodeAnim.translation != null) {
                        nodeAnimation.positions = new ItemList<>();
                        nodeAnimation.positions.ensureCapacity(nodeAnim.translation.size);
                        for (final KeyframeData kf : nodeAnim.translation) {
                            if (kf.keytime > animation.scale) {
                                animation.scale = kf.keytime;
                            }
                            // A keyframe with no value takes a copy of the node's current
                            // position, so the track starts from the built node's pose.
                            nodeAnimation.positions.add(new Keyframe<Point3>(kf.keytime, new Point3((kf.value == null) ? node.position : (Point3) kf.value)));
                        }
                    }
                    if (nodeAnim.rotation != null) {
                        nodeAnimation.colors = new ItemList<>();
                        nodeAnimation.colors.ensureCapacity(nodeAnim.rotation.size);
                        for (final KeyframeData kf : nodeAnim.rotation) {
                            if (kf.keytime > animation.scale) {
                                animation.scale = kf.keytime;
                            }
                            // Rotation keyframes are stored in the colors list, and null values
                            // fall back to node.color, which buildNode() fills from the node's
                            // rotation.
                            nodeAnimation.colors.add(new Keyframe<Rotation>(kf.keytime, new Rotation((kf.value == null) ? node.color : (Rotation) kf.value)));
                        }
                    }
                    if (nodeAnim.scaling != null) {
                        nodeAnimation.scales = new ItemList<>();
                        nodeAnimation.scales.ensureCapacity(nodeAnim.scaling.size);
                        for (final KeyframeData kf : nodeAnim.scaling) {
                            if (kf.keytime > animation.scale) {
                                animation.scale = kf.keytime;
                            }
                            nodeAnimation.scales.add(new Keyframe<Point3>(kf.keytime, new Point3((kf.value == null) ? node.scale : (Point3) kf.value)));
                        }
                    }
                    // A track with no keys in any channel is not added.
                    if ((nodeAnimation.positions == null || nodeAnimation.positions.size <= 0) && (nodeAnimation.colors == null || nodeAnimation.colors.size <= 0) && (nodeAnimation.scales == null || nodeAnimation.scales.size <= 0)) {
                        continue;
                    }
                    animation.items.add(nodeAnimation);
                }
            }
            // Animations left with no tracks are not kept.
            if (animation.items.size > 0) {
                this.animations.add(animation);
            }
        }
    }
    
    protected void buildMaterials(final Iterable<MaterialData> materials, final TextureSource textureProvider) {
        for (final MaterialData mtl : materials) {
            this.materials.add(this.createMaterial(mtl, textureProvider));
        }
    }
    
    protected void buildMeshes(final Iterable<MeshData> meshes) {
        for (final MeshData mesh : meshes) {
            this.buildMesh(mesh);
        }
    }
    
    /**
     * Builds a node and its subtree depth-first. Mesh parts and materials are matched by linear
     * search, so with duplicate ids the first wins. An EngineException is thrown when a part's
     * mesh part or material id is null or not found.
     */
    protected SceneNode buildNode(final NodeData nodedata) {
        final SceneNode result = new SceneNode();
        result.name = nodedata.id;
        if (nodedata.translation != null) {
            result.position.set(nodedata.translation);
        }
        if (nodedata.rotation != null) {
            // The rotation is stored in the node's color field.
            result.color.set(nodedata.rotation);
        }
        if (nodedata.scale != null) {
            result.scale.set(nodedata.scale);
        }
        if (nodedata.parts != null) {
            for (final NodePartData part : nodedata.parts) {
                Tile meshPart = null;
                SurfaceMaterial skin = null;
                if (part.meshPartId != null) {
                    for (final Tile p : this.meshParts) {
                        if (part.meshPartId.equals(p.id)) {
                            meshPart = p;
                            break;
                        }
                    }
                }
                if (part.materialId != null) {
                    for (final SurfaceMaterial m : this.materials) {
                        if (part.materialId.equals(m.id)) {
                            skin = m;
                            break;
                        }
                    }
                }
                if (meshPart == null || skin == null) {
                    throw new EngineException("Invalid node: " + result.name);
                }
                final Attachment nodePart = new Attachment();
                nodePart.tile = meshPart;
                nodePart.skin = skin;
                result.renderables.add(nodePart);
                if (part.bones != null) {
                    // Bone names are only recorded here, because the bone nodes they refer to may
                    // not have been built yet.
                    this.skinBindings.put(nodePart, part.bones);
                }
            }
        }
        if (nodedata.children != null) {
            for (final NodeData child : nodedata.children) {
                result.addChild(this.buildNode(child));
            }
        }
        return result;
    }
    
    protected void buildSkins(final Iterable<NodeData> nodes) {
        // Clearing first means a repeated call resolves only the bindings of the nodes it builds.
        this.skinBindings.clear();
        for (final NodeData node : nodes) {
            this.nodes.add(this.buildNode(node));
        }
        for (final LookupMap.Entry<Attachment, TypedMap<String, Matrix4>> e : this.skinBindings.entries()) {
            if (e.key.boneTransforms == null) {
                e.key.boneTransforms = new TypedMap<SceneNode, Matrix4>(SceneNode.class, Matrix4.class);
            }
            e.key.boneTransforms.clear();
            for (final LookupMap.Entry<String, Matrix4> b : e.value.entries()) {
                // Each bone name is resolved through a recursive, case-sensitive getNode(), and
                // its matrix is copied into a new Matrix4 before c() is applied.
                e.key.boneTransforms.put(this.getNode(b.key), new Matrix4(b.value).c());
            }
        }
    }
    
    public void updateAnimations() {
        // All transforms are updated before any bones, so a bone that refers to a node under
        // another root still reads an updated transform.
        final int n = this.nodes.size;
        for (int i = 0; i < n; ++i) {
            this.nodes.get(i).updateTransforms(true);
        }
        for (int i = 0; i < n; ++i) {
            this.nodes.get(i).updateBones(true);
        }
    }
    
    @Override
    public void dispose() {
        // Releases every mesh and texture collected during loading.
        for (final Releasable disposable : this.disposables) {
            disposable.dispose();
        }
    }
    
    protected SurfaceMaterial createMaterial(final MaterialData mtlData, final TextureSource textureProvider) {
        final SurfaceMaterial result = new SurfaceMaterial();
        result.id = mtlData.id;
        // Only color values present in the data become attributes.
        if (mtlData.diffuse != null) {
            result.set(new ColorSetting(ColorSetting.DIFFUSE, mtlData.diffuse));
        }
        if (mtlData.ambient != null) {
            result.set(new ColorSetting(ColorSetting.AMBIENT, mtlData.ambient));
        }
        if (mtlData.emissive != null) {
            result.set(new ColorSetting(ColorSetting.EMISSIVE, mtlData.emissive));
        }
        if (mtlData.specular != null) {
            result.set(new ColorSetting(ColorSetting.SPECULAR, mtlData.specular));
        }
        if (mtlData.reflection != null) {
            result.set(new ColorSetting(ColorSetting.REFLECTION, mtlData.reflection));
        }
        // Shininess is set only when positive, and blending only when opacity differs from 1.
        if (mtlData.shininess > 0.0f) {
            result.set(new FloatSetting(FloatSetting.SHININESS, mtlData.shininess));
        }
        if (mtlData.opacity != 1.0f) {
            // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
            result.set(new BlendSetting(770, 771, mtlData.opacity));
        }
        // The texture cache is local to one material, so a file used twice in the same material
        // loads once but is loaded again for another material.
        final LookupMap<String, TextureImage> textures = new LookupMap<String, TextureImage>();
        if (mtlData.textures != null) {
            for (final TextureData tex : mtlData.textures) {
                TextureImage texture;
                if (textures.containsKey(tex.fileName)) {
                    texture = textures.get(tex.fileName);
                }
                else {
                    texture = textureProvider.load(tex.fileName);
                    textures.put(tex.fileName, texture);
                    this.disposables.add(texture);
                }
                // Sampling filters and wrap modes are copied from the loaded texture itself.
                final TextureSampling<TextureImage> textureDescription = new TextureSampling<TextureImage>(texture);
                textureDescription.minFilter = texture.getMinFilter();
                textureDescription.magFilter = texture.getMagFilter();
                textureDescription.uWrap = texture.getUWrap();
                textureDescription.vWrap = texture.getVWrap();
                // A missing UV offset defaults to 0 and a missing UV scale to 1.
                final float offsetU = (tex.uvOffset == null) ? 0.0f : tex.uvOffset.x;
                final float offsetV = (tex.uvOffset == null) ? 0.0f : tex.uvOffset.y;
                final float scaleU = (tex.uvScale == null) ? 1.0f : tex.uvScale.x;
                final float scaleV = (tex.uvScale == null) ? 1.0f : tex.uvScale.y;
                // Usage codes without a matching texture attribute are skipped.
                switch (tex.usage) {
                    case 2: {
                        result.set(new TextureSetting(TextureSetting.DIFFUSE, textureDescription, offsetU, offsetV, scaleU, scaleV));
                        break;
                    }
                    case 3: {
                        result.set(new TextureSetting(TextureSetting.EMISSIVE, textureDescription, offsetU, offsetV, scaleU, scaleV));
                        break;
                    }
                    case 4: {
                        result.set(new TextureSetting(TextureSetting.AMBIENT, textureDescription, offsetU, offsetV, scaleU, scaleV));
                        break;
                    }
                    case 5: {
                        result.set(new TextureSetting(TextureSetting.SPECULAR, textureDescription, offsetU, offsetV, scaleU, scaleV));
                        break;
                    }
                    case 7: {
                        result.set(new TextureSetting(TextureSetting.NORMAL, textureDescription, offsetU, offsetV, scaleU, scaleV));
                        break;
                    }
                    case 8: {
                        result.set(new TextureSetting(TextureSetting.BUMP, textureDescription, offsetU, offsetV, scaleU, scaleV));
                        break;
                    }
                    case 10: {
                        result.set(new TextureSetting(TextureSetting.REFLECTION, textureDescription, offsetU, offsetV, scaleU, scaleV));
                        break;
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * vertexSize is in bytes and vertices are floats, hence the division by 4: with vertexSize 32
     * each vertex is 8 floats, so 240 floats give 30 vertices.
     */
    protected void buildMesh(final MeshData meshData) {
        int numIndices = 0;
        for (final MeshPartData part : meshData.parts) {
            numIndices += part.indices.length;
        }
        // If no part has indices, each part spans all numVertices vertices instead of an index
        // count.
        final boolean hasIndices = numIndices > 0;
        final VertexLayout attributes = new VertexLayout(meshData.attributes);
        final int numVertices = meshData.vertices.length / (attributes.vertexSize / 4);
        final MeshBuffer mesh = new MeshBuffer(true, numVertices, numIndices, attributes);
        this.meshes.add(mesh);
        this.disposables.add(mesh);
        BufferUtils.copy(meshData.vertices, mesh.getVertices(true), meshData.vertices.length, 0);
        final ShortBuffer indices = mesh.getIndices(true);
        indices.clear();
        int k = 0;
        for (final MeshPartData part2 : meshData.parts) {
            final Tile meshPart = new Tile();
            meshPart.id = part2.id;
            meshPart.row = part2.primitiveType;
            // Parts are laid end to end: parts with 6 and 12 indices get offsets 0 and 6 and
            // counts 6 and 12.
            meshPart.column = k;
            meshPart.level = (hasIndices ? part2.indices.length : numVertices);
            meshPart.kind = mesh;
            if (hasIndices) {
                indices.put(part2.indices);
            }
            k += meshPart.level;
            this.meshParts.add(meshPart);
        }
        // Rewinds the index buffer after the bulk puts so it reads from the start.
        indices.position(0);
        // Refreshes every part collected so far, including parts of meshes built earlier.
        for (final Tile part3 : this.meshParts) {
            part3.refresh();
        }
    }
    
    public Iterable<Releasable> getDisposables() {
        return this.disposables;
    }
    
    /**
     * Defaults to a recursive, case-sensitive search.
     */
    public SceneNode getNode(final String id) {
        return this.getNode(id, true);
    }
    
    public SceneNode getNode(final String id, final boolean recursive) {
        return this.findNode(id, recursive, false);
    }
    
    public SceneNode findNode(final String id, final boolean recursive, final boolean ignoreCase) {
        return SceneNode.findNode(this.nodes, id, recursive, ignoreCase);
    }
    
    /**
     * Loads the whole scene at construction; the no-argument constructor runs first to create the
     * lists.
     */
    public ModelLoader(final SceneData data, final TextureSource textureProvider) {
        this();
        this.loadScene(data, textureProvider);
    }
}
