// Engine stand-in: libGDX FileHandle, a path to an internal (asset) or local file; reads its bytes for real.
package com.badlogic.gdx.files;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class FileHandle {
    private final Files files;
    private final String path;
    private final Files.FileType type;

    public FileHandle(Files files, String path, Files.FileType type) {
        this.files = files;
        this.path = path.replace('\\', '/');
        this.type = type;
    }

    public String path() {
        return path;
    }

    public Files.FileType type() {
        return type;
    }

    public String name() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    public FileHandle parent() {
        int slash = path.lastIndexOf('/');
        return new FileHandle(files, slash < 0 ? "" : path.substring(0, slash), type);
    }

    public FileHandle child(String name) {
        return new FileHandle(files, path.isEmpty() ? name : path + "/" + name, type);
    }

    public FileHandle sibling(String name) {
        return parent().child(name);
    }

    /** The file on disk (local files only). */
    public File file() {
        // In this stub only Local maps to a disk File and every other type throws, so exists and
        // read fail for types other than Internal and Local; the engine's file() returns a File
        // for any type.
        if (type != Files.FileType.Local) throw new IllegalStateException("Not a local file: " + path);
        return new File(files.localRoot(), path);
    }

    public boolean exists() {
        return type == Files.FileType.Internal ? files.internalExists(path) : file().exists();
    }

    /** Opens the file; a missing file is an error, as in the engine. */
    public InputStream read() {
        try {
            return type == Files.FileType.Internal ? files.openInternal(path) : new FileInputStream(file());
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + path + " (" + type + ")", e);
        }
    }

    public Reader reader(String charset) {
        return new InputStreamReader(read(), charset == null ? StandardCharsets.UTF_8 : java.nio.charset.Charset.forName(charset));
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + path, e);
        }
    }

    public String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return path;
    }
}
