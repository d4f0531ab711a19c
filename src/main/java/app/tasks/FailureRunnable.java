/*
 * Executor-side half of failure delivery: under the dispatcher's lock, passes task.getException()
 * to the listener when one is set.
 */
package app.tasks;

final class FailureRunnable implements Runnable {

    final FailureDispatcher dispatcher;

    final Task task;

    FailureRunnable(FailureDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (FailureDispatcher.getLock(this.dispatcher)) {
                if (FailureDispatcher.getListener(dispatcher) != null)
                    FailureDispatcher.getListener(dispatcher).onFailure(task.getException());
                return;
        }
    }
}
