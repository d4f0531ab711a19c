// Engine stand-in: libGDX EventListener (scene2d), plain.
package k0;

public interface d {
    /** handle: true when the event was handled. */
    boolean a(c event);
}
