// Engine stand-in: libGDX Timer (utils); tasks run on the main looper, like the render thread.
package com.badlogic.gdx.utils;

import android.os.Handler;
import android.os.Looper;

public class Timer {
    /** schedule(task, delaySeconds): runs the task once after the delay. */
    public static void schedule(Timer.Task task, float delaySeconds) {
        new Handler(Looper.getMainLooper()).postDelayed(task, (long) (delaySeconds * 1000));
    }

    /** Timer.Task */
    public abstract static class Task implements Runnable {
    }
}
