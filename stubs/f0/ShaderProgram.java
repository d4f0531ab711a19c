// Engine stand-in: libGDX ShaderProgram: reads the vertex and fragment shader files (a missing file is an error); no GL.
package f0;

import r.FileHandle;

public class ShaderProgram {
    private final String vertexShaderSource, fragmentShaderSource;

    public ShaderProgram(FileHandle vertexShader, FileHandle fragmentShader) {
        vertexShaderSource = vertexShader.readString();
        fragmentShaderSource = fragmentShader.readString();
    }

    public void dispose() {
    }
}
