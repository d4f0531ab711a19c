// Engine stand-in: libGDX Files (internal = the app's assets, local = the app's private files).
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
    enum FileType { Internal, Local }

    FileHandle internal(String path);

    FileHandle local(String path);

    /** Opens an internal file (an asset) for reading; a missing file throws. */
    java.io.InputStream openInternal(String path) throws java.io.IOException;

    /** True if an internal file or folder exists. */
    boolean internalExists(String path);

    /** The folder that local files live in. */
    java.io.File localRoot();
}
