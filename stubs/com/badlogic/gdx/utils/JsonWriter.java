// Engine stand-in: libGDX JsonWriter (utils); only its OutputType is used.
package com.badlogic.gdx.utils;

public class JsonWriter {
    /** JsonWriter.OutputType: json is standard JSON (quoted names and strings). */
    public enum OutputType {
        json
    }
}
