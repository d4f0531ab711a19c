// Engine stand-in: libGDX Touchable (scene2d), plain.
package k0;

public enum i {
    enabled, disabled
}
