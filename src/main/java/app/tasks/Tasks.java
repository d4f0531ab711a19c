package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import app.util.Checks;

public final class Tasks {

    /**
     * Returns at once if the task is already complete; otherwise blocks until a success or failure
     * listener fires. A failed task throws ExecutionException carrying getException().
     */
    public static <ResultT extends Object> ResultT await(@NonNull Task<ResultT> paramTask) throws ExecutionException, InterruptedException {
        Checks.checkNotNull(paramTask, "Task must not be null");
        if (paramTask.isComplete())
            return (ResultT) getResultOrThrow(paramTask);
        BlockingWaiter blockingWaiter = new BlockingWaiter(null);
        attachWaiter(paramTask, blockingWaiter);
        blockingWaiter.await();
        return (ResultT) getResultOrThrow(paramTask);
    }

    /**
     * Builds a new task and sets the exception on it before returning.
     */
    public static Task forException(Exception paramException) {
        TaskImpl taskImpl = new TaskImpl();
        taskImpl.setException(paramException);
        return taskImpl;
    }

    public static Task forResult(Object paramObject) {
        TaskImpl taskImpl = new TaskImpl();
        taskImpl.setResult(paramObject);
        return taskImpl;
    }

    /**
     * A failed task's exception is wrapped as the cause of an ExecutionException.
     */
    private static Object getResultOrThrow(Task paramTask) throws ExecutionException {
        if (!paramTask.isSuccessful())
            throw new ExecutionException(paramTask.getException());
        return paramTask.getResult();
    }




    /**
     * Registers the waiter for both outcomes, so await wakes on either one. Both run on
     * TaskExecutors.executor.
     */
    private static void attachWaiter(Task paramTask, CompletionListener paramCompletionListener) {
        Executor executor = TaskExecutors.executor;
        paramTask.addOnSuccessListener(executor, paramCompletionListener);
        paramTask.addOnFailureListener(executor, paramCompletionListener);
    }
}
