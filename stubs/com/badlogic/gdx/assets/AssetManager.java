// Engine stand-in: libGDX AssetManager: queues assets by path and class and loads the real files
// (atlases, sounds, music), one per update() call; a missing file is an error.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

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
    public synchronized void load(String path, Class<?> type) {
        if (assets.containsKey(path)) return;
        for (Queued q : queue) {
            if (q.path.equals(path)) return;
        }
        queue.add(new Queued(path, type));
        toLoad++;
    }

    /** update: loads the next queued asset; true when nothing is left to load. */
    public synchronized boolean update() {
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

    public synchronized void finishLoading() {
        while (!update()) {
        }
    }

    /** getProgress: 0..1, 1 when nothing is queued. */
    public synchronized float getProgress() {
        return toLoad == 0 ? 1 : Math.min(1, loaded / (float) toLoad);
    }

    public synchronized boolean isLoaded(String path) {
        return assets.containsKey(path);
    }

    public synchronized <T> T get(String path, Class<T> type) {
        Object asset = assets.get(path);
        if (asset == null) throw new GdxRuntimeException("Asset not loaded: " + path);
        return type.cast(asset);
    }

    /** unload: removes and disposes a loaded asset, or drops it from the queue. */
    public synchronized void unload(String path) {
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
        FileHandle file = Gdx.files.internal(path);
        if (type == TextureAtlas.class) return new TextureAtlas(file);
        if (type == Sound.class) return Gdx.audio.newSound(file);
        if (type == Music.class) return Gdx.audio.newMusic(file);
        throw new GdxRuntimeException("No loader for type: " + type.getSimpleName());
    }

    private static void dispose(Object asset) {
        if (asset instanceof TextureAtlas) ((TextureAtlas) asset).dispose();
        else if (asset instanceof Sound) ((Sound) asset).dispose();
        else if (asset instanceof Music) ((Music) asset).dispose();
    }
}
