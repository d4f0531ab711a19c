/*
 * A TaskException that carries only the Throwable given as its cause.
 */
package app.tasks;

public class ExecutionFailure extends TaskException{
    public ExecutionFailure(Throwable cause) {
        super(cause);
    }
}
