/*
 * Producer side of a task: owns one TaskImpl, hands it out through getTask, and forwards each set
 * or trySet call to that same instance.
 */
package app.tasks;

public final class TaskCompletionSource {
    private final TaskImpl task;

    public TaskCompletionSource() {
        this.task = new TaskImpl();
    }

    public final Task getTask() {
        return this.task;
    }

    public final void setException(Exception exception) {
        this.task.setException(exception);
    }

    public final void setResult(Object result) {
        this.task.setResult(result);
    }

    public final boolean trySetException(Exception exception) {
        return this.task.trySetException(exception);
    }

    /**
     * The boolean is whatever TaskImpl.trySetResult returns.
     */
    public final boolean trySetResult(Object result) {
        return this.task.trySetResult(result);
    }
}
