/*
 * Reacts to a finished task only when it is not successful, posting a FailureRunnable so the
 * OnFailureListener receives the task's exception on the executor; successful tasks are ignored.
 */
package app.tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

final class FailureDispatcher implements TaskListener {
    private final Executor executor;

    @GuardedBy("lock")
    @Nullable
    private final OnFailureListener listener;

    private final Object lock = new Object();

    public FailureDispatcher(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        // A successful task skips this block and nothing is posted; for a failed one, the listener
        // null check runs under the lock before posting.
        if(!task.isSuccessful()){
            synchronized (lock) {
                if (this.listener == null)
                    return;
            }
            this.executor.execute(new FailureRunnable(this, task));
            return;
        }
    }

    static OnFailureListener getListener(FailureDispatcher dispatcher) {
        return dispatcher.listener;
    }


    static Object getLock(FailureDispatcher dispatcher) {
        return dispatcher.lock;
    }
}
