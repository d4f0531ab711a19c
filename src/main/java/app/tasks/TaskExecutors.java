package app.tasks;

import java.util.concurrent.Executor;

final class TaskExecutors {
    /**
     * Runs listeners on the thread that completes the task (or adds the listener to a completed
     * one), so Tasks.await never waits on a thread that it blocks.
     */
    static final Executor executor = Runnable::run;

    private TaskExecutors() {
    }
}
