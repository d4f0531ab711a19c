// Engine stand-in: libGDX ShaderProgram: reads the vertex and fragment shader files (a missing file is an error); no GL.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.files.FileHandle;

public class ShaderProgram {
    private final String vertexShaderSource, fragmentShaderSource;

    public ShaderProgram(FileHandle vertexShader, FileHandle fragmentShader) {
        vertexShaderSource = vertexShader.readString();
        fragmentShaderSource = fragmentShader.readString();
    }

    public void dispose() {
    }
}
