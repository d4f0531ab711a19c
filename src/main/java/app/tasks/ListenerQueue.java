/*
 * Holds TaskListeners in first-in, first-out order and runs them against one task; enqueue adds
 * under the lock, and drain polls them one by one until the queue is empty.
 */
package app.tasks;

import androidx.annotation.GuardedBy;

import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue {
    @GuardedBy("lock")
    private boolean dispatching;

    private final Object lock = new Object();

    @GuardedBy("lock")
    private Queue listeners;

    public final void enqueue(TaskListener listener) {
        synchronized (this.lock) {
            if (this.listeners == null)
                this.listeners = new ArrayDeque();
            this.listeners.add(listener);
            return;
        }
    }

    public final void drain(Task task) {
        synchronized (this.lock) {
            // The dispatching flag lets only one drain loop run at a time; a second caller returns
            // at once and its listeners are run by the loop already polling.
            if (this.listeners == null || this.dispatching)
                return;
            this.dispatching = true;
        }
        while (true) {
            TaskListener taskListener;
            synchronized (this.lock) {
                taskListener = (TaskListener)this.listeners.poll();
                if (taskListener == null) {
                    this.dispatching = false;
                    return;
                }
            }
            // Called outside the lock, so other threads can enqueue while a listener runs.
            taskListener.onComplete(task);
        }
    }
}
