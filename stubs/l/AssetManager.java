// Engine stand-in: libGDX AssetManager: queues assets by path and class and loads the real files
// (atlases, sounds, music), one per update() call; a missing file is an error.
package l;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import k.i;

public class AssetManager {
    private static final class Queued {
        final String path;
        final Class<?> type;

        Queued(String path, Class<?> type) {
            this.path = path;
            this.type = type;
        }
    }

    private final Map<String, Object> assets = new LinkedHashMap<>();
    private final Deque<Queued> queue = new ArrayDeque<>();
    private int toLoad, loaded;

    /** load: queues the asset unless it is loaded or queued already. */
    public synchronized void T(String path, Class<?> type) {
        if (assets.containsKey(path)) return;
        for (Queued q : queue) {
            if (q.path.equals(path)) return;
        }
        queue.add(new Queued(path, type));
        toLoad++;
    }

    /** update: loads the next queued asset; true when nothing is left to load. */
    public synchronized boolean b0() {
        Queued next = queue.poll();
        if (next != null) {
            assets.put(next.path, create(next.path, next.type));
            loaded++;
        }
        if (queue.isEmpty()) {
            toLoad = loaded = 0;
            return true;
        }
        return false;
    }

    /** finishLoading */
    public synchronized void g() {
        while (!b0()) {
        }
    }

    /** getProgress: 0..1, 1 when nothing is queued. */
    public synchronized float M() {
        return toLoad == 0 ? 1 : Math.min(1, loaded / (float) toLoad);
    }

    /** isLoaded */
    public synchronized boolean S(String path) {
        return assets.containsKey(path);
    }

    /** get */
    public synchronized <T> T s(String path, Class<T> type) {
        Object asset = assets.get(path);
        if (asset == null) throw new o0.l_2("Asset not loaded: " + path);
        return type.cast(asset);
    }

    /** unload: removes and disposes a loaded asset, or drops it from the queue. */
    public synchronized void a0(String path) {
        if (queue.removeIf(q -> q.path.equals(path))) toLoad--;
        dispose(assets.remove(path));
    }

    public synchronized void dispose() {
        for (Object asset : assets.values()) dispose(asset);
        assets.clear();
        queue.clear();
        toLoad = loaded = 0;
    }

    private static Object create(String path, Class<?> type) {
        r.FileHandle file = i.e.a(path);
        if (type == t.TextureAtlas.class) return new t.TextureAtlas(file);
        if (type == o.b_2.class) return i.c.newSound(file);
        if (type == o.a_2.class) return i.c.newMusic(file);
        throw new o0.l_2("No loader for type: " + type.getSimpleName());
    }

    private static void dispose(Object asset) {
        if (asset instanceof t.TextureAtlas) ((t.TextureAtlas) asset).dispose();
        else if (asset instanceof o.b_2) ((o.b_2) asset).dispose();
        else if (asset instanceof o.a_2) ((o.a_2) asset).dispose();
    }
}
