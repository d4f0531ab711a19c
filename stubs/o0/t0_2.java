// Engine stand-in: libGDX Timer (utils); tasks run on the main looper, like the render thread.
package o0;

import android.os.Handler;
import android.os.Looper;

public class t0_2 {
    /** schedule(task, delaySeconds): runs the task once after the delay. */
    public static void c(a_2 task, float delaySeconds) {
        new Handler(Looper.getMainLooper()).postDelayed(task, (long) (delaySeconds * 1000));
    }

    /** Timer.Task */
    public abstract static class a_2 implements Runnable {
    }
}
