// Engine stand-in: libGDX AndroidApplicationConfiguration (the fields the launcher sets).
package p;

public class c_2 {
    /** useAccelerometer */
    public boolean h = true;
    /** useCompass */
    public boolean j = true;
    /** useWakelock: keeps the screen on while the game runs. */
    public boolean n = false;
    /** maxSimultaneousSounds */
    public int p = 16;
    /** useImmersiveMode: hides the system bars. */
    public boolean s = false;
}
