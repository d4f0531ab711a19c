/*
 * Forwards each task completion, successful or not, to an OnCompleteListener by posting a
 * CompleteRunnable to the given executor; the runnable reaches the listener and lock through the
 * static accessors below.
 */
package app.tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

final class CompleteDispatcher implements TaskListener{
    private final Executor executor;

    @GuardedBy("lock")
    @Nullable
    private final OnCompleteListener listener;

    private final Object lock = new Object();

    public CompleteDispatcher(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        synchronized (lock) {
            if (this.listener == null)
                return;
        }
        // Posting happens after the synchronized block ends, so this thread no longer holds the
        // lock when the runnable takes it.
        executor.execute(new CompleteRunnable(this, task));
    }

    static OnCompleteListener getListener(CompleteDispatcher dispatcher) {
        return dispatcher.listener;
    }

    static Object getLock(CompleteDispatcher dispatcher) {
        return dispatcher.lock;
    }
}
