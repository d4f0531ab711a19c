// Engine stand-in: libGDX AndroidFiles: internal files are the APK's assets, local files the app's private folder.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives only internal and local file handles, where libGDX also serves classpath, external and
 * absolute ones; the caller supplies the local folder.
 */
public class AndroidFiles implements Files {
    private final AssetManager assets;
    private final File localRoot;

    public AndroidFiles(AssetManager assets, File localRoot) {
        this.assets = assets;
        this.localRoot = localRoot;
    }

    @Override
    public FileHandle internal(String path) {
        return new FileHandle(this, path, FileType.Internal);
    }

    @Override
    public FileHandle local(String path) {
        return new FileHandle(this, path, FileType.Local);
    }

    @Override
    public InputStream openInternal(String path) throws IOException {
        return assets.open(path);
    }

    @Override
    public boolean internalExists(String path) {
        try (InputStream in = assets.open(path)) {
            return true;
        } catch (IOException notAFile) {
            try {
                String[] children = assets.list(path);
                return children != null && children.length > 0;
            } catch (IOException e) {
                return false;
            }
        }
    }

    @Override
    public File localRoot() {
        return localRoot;
    }
}
