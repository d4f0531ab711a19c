package app.tasks;

/**
 * Unchecked wrapper for the exception of a failed task.
 */
public class TaskException extends RuntimeException {
    public TaskException(Throwable cause) {
        super(cause);
    }
}
