package app.crane.ui;

/**
 * While on, HudOverlay fades its root out, and while off back in; the shop button turns it off.
 */
public class FadeToggle {
    private boolean on;

    public boolean isOn() {
        return on;
    }

    public void setActive(boolean on) {
        this.on = on;
    }
}
