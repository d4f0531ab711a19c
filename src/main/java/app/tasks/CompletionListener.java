package app.tasks;

/**
 * Listens for either outcome of a task.
 */
interface CompletionListener extends OnSuccessListener, OnFailureListener {
}
