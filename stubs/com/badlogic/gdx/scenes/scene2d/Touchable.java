// Engine stand-in: libGDX Touchable (scene2d), plain.
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
    enabled, disabled
}
