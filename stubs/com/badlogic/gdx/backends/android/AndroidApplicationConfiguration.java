// Engine stand-in: libGDX AndroidApplicationConfiguration (the fields the launcher sets).
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean useAccelerometer = true;
    public boolean useCompass = true;
    /** useWakelock: keeps the screen on while the game runs. */
    public boolean useWakelock = false;
    public int maxSimultaneousSounds = 16;
    /** useImmersiveMode: hides the system bars. */
    public boolean useImmersiveMode = false;
}
