package app.tasks;

/**
 * Owns one task for its whole life. The trySet methods report through a boolean whether the value
 * was taken; setResult and setException return nothing.
 */
public final class TaskCompletionSource {
    private final TaskImpl task;

    public TaskCompletionSource() {
        this.task = new TaskImpl();
    }

    public final Task getTask() {
        return this.task;
    }

    public final void setException(Exception paramException) {
        this.task.setException(paramException);
    }

    public final void setResult(Object paramObject) {
        this.task.setResult(paramObject);
    }

    public final boolean trySetException(Exception paramException) {
        return this.task.trySetException(paramException);
    }

    public final boolean trySetResult(Object paramObject) {
        return this.task.trySetResult(paramObject);
    }
}
