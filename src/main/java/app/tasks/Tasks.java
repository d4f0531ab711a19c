/*
 * Static helpers that build tasks already given a result or exception, and block the calling
 * thread in await until a task finishes, then return its result or throw.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import app.util.Checks;

public final class Tasks {

    public static <ResultT extends Object> ResultT await(@NonNull Task<ResultT> task) throws ExecutionException, InterruptedException {
        Checks.checkNotNull(task, "Task must not be null");
        // A task that is already complete skips the waiter, so no listeners get attached.
        if (task.isComplete())
            return (ResultT) getResultOrThrow(task);
        BlockingWaiter blockingWaiter = new BlockingWaiter(null);
        // Attached before await blocks, as both success and failure listener on
        // TaskExecutors.executor.
        attachWaiter(task, blockingWaiter);
        blockingWaiter.await();
        return (ResultT) getResultOrThrow(task);
    }

    public static Task forException(Exception exception) {
        TaskImpl taskImpl = new TaskImpl();
        taskImpl.setException(exception);
        return taskImpl;
    }

    public static Task forResult(Object result) {
        TaskImpl taskImpl = new TaskImpl();
        taskImpl.setResult(result);
        return taskImpl;
    }

    private static Object getResultOrThrow(Task task) throws ExecutionException {
        // The task's exception becomes the cause; a task failed with an IOException surfaces as an
        // ExecutionException wrapping it.
        if (!task.isSuccessful())
            throw new ExecutionException(task.getException());
        return task.getResult();
    }




    private static void attachWaiter(Task task, CompletionListener waiter) {
        Executor executor = TaskExecutors.executor;
        task.addOnSuccessListener(executor, waiter);
        task.addOnFailureListener(executor, waiter);
    }
}
