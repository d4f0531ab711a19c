// Engine stand-in: libGDX ChangeListener (scene2d.utils), plain.
package listeners;

import k0.b_2;
import k0.c;

public abstract class ChangeListener implements k0.d {
    /** Fired by a widget whose value or state changed (widgets call {@code actor.fire(new ChangeEvent())}). */
    public static class ChangeEvent extends c {}

    @Override
    public boolean a(c event) {
        if (!(event instanceof ChangeEvent)) return false;
        changed((ChangeEvent) event, event.getTarget());
        return false;
    }

    public abstract void changed(ChangeEvent event, b_2 actor);
}
