/*
 * Runs on the dispatcher's executor and hands the finished task to the dispatcher's
 * OnCompleteListener while holding the dispatcher's own lock.
 */
package app.tasks;

final class CompleteRunnable implements Runnable {

    final CompleteDispatcher dispatcher;

    final Task task;

    CompleteRunnable(CompleteDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (CompleteDispatcher.getLock(this.dispatcher)) {
                // The listener is checked again here, on the executor thread, before it is called.
                if (CompleteDispatcher.getListener(dispatcher) != null)
                    CompleteDispatcher.getListener(dispatcher).onComplete(task);
                return;
        }
    }
}
