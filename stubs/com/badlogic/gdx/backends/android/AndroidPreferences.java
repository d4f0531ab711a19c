// Engine stand-in: libGDX AndroidPreferences over SharedPreferences; puts are kept by flush.
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;
import com.badlogic.gdx.Preferences;

/**
 * Puts wait in one lazily opened editor until flush commits and drops it.
 */
public class AndroidPreferences implements Preferences {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public AndroidPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public Preferences putString(String key, String value) {
        if (editor == null) editor = prefs.edit();
        editor.putString(key, value);
        return this;
    }

    @Override
    public void flush() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
