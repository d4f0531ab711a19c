// Engine stand-in: libGDX Preferences (string settings; changes are kept after flush).
package com.badlogic.gdx;

public interface Preferences {
    String getString(String key, String defValue);

    Preferences putString(String key, String value);

    void flush();
}
