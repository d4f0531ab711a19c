package app.tasks;

/**
 * Told once when a task completes; the dispatchers decide what to pass on.
 */
interface TaskListener {
    void onComplete(Task task);
}
