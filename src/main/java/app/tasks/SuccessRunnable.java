/*
 * Runs on the executor and, under the dispatcher's lock, passes task.getResult() to the
 * OnSuccessListener when one is set.
 */
package app.tasks;

final class SuccessRunnable implements Runnable {

    final SuccessDispatcher dispatcher;

    final Task task;

    SuccessRunnable(SuccessDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        // The success callback runs while this lock is held.
        synchronized (SuccessDispatcher.getLock(this.dispatcher)) {
                if (SuccessDispatcher.getListener(dispatcher) != null)
                    SuccessDispatcher.getListener(dispatcher).onSuccess(task.getResult());
                return;
        }
    }
}
