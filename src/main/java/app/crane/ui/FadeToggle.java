package app.crane.ui;

/**
 * While on, HudOverlay fades its root out; opening the shop turns it off so the account shows.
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
