/*
 * Success path for finished tasks: when task.isSuccessful() holds and a listener is set, a
 * SuccessRunnable is posted to the executor to deliver the result; failed tasks are ignored.
 */
package app.tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

final class SuccessDispatcher implements TaskListener {
    private final Executor executor;

    @GuardedBy("lock")
    @Nullable
    private final OnSuccessListener listener;

    private final Object lock = new Object();

    public SuccessDispatcher(Executor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null)
                    return;
            }
            // The runnable gets the whole task, so getResult is read only when the executor runs
            // it.
            this.executor.execute(new SuccessRunnable(this, task));
            return;
        }
    }

    static OnSuccessListener getListener(SuccessDispatcher dispatcher) {
        return dispatcher.listener;
    }

    static Object getLock(SuccessDispatcher dispatcher) {
        return dispatcher.lock;
    }
}
