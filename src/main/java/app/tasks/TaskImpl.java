/*
 * Completion state (complete, result, exception) is read and written only under lock, and the
 * trySet methods are the only writers. Listeners wait in a ListenerQueue, which is drained after a
 * trySet call succeeds and again whenever a listener is added to a completed task. Listeners added
 * without an executor run on TaskExecutors.executor.
 */
package app.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

import app.util.Checks;

/**
 * The task that TaskCompletionSource and Tasks hand out. It completes once, with a result or an
 * exception; listeners added before or after that are told once.
 */
final class TaskImpl<ResultT> extends Task<ResultT> {
    private final Object lock = new Object();

    private final ListenerQueue listeners = new ListenerQueue();

    private boolean complete;

    private ResultT result;

    private Exception exception;

    @NonNull
    @Override
    public Task<ResultT> addOnCompleteListener(@NonNull OnCompleteListener<ResultT> listener) {
        return add(new CompleteDispatcher(TaskExecutors.executor, listener));
    }

    @NonNull
    @Override
    public Task<ResultT> addOnFailureListener(@NonNull OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.executor, listener);
    }

    @NonNull
    @Override
    public Task<ResultT> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        return add(new FailureDispatcher(executor, listener));
    }

    @NonNull
    @Override
    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        return addOnSuccessListener(TaskExecutors.executor, listener);
    }

    @NonNull
    @Override
    public Task<ResultT> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super ResultT> listener) {
        return add(new SuccessDispatcher(executor, listener));
    }

    /**
     * The listener is enqueued before complete is read, so a completion on another thread in
     * between still finds it when that thread drains the queue; an already complete task is
     * drained here instead.
     */
    private Task<ResultT> add(TaskListener listener) {
        listeners.enqueue(listener);
        synchronized (lock) {
            if (!complete)
                return this;
        }
        listeners.drain(this);
        return this;
    }

    @Nullable
    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Throws IllegalStateException before completion and TaskException after a failure.
     */
    @NonNull
    @Override
    public ResultT getResult() {
        synchronized (lock) {
            if (!complete)
                throw new IllegalStateException("Task is not yet complete");
            if (exception != null)
                throw new TaskException(exception);
            return result;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    /**
     * A null result still counts as success, since only a non-null exception marks failure.
     */
    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /**
     * Unlike trySetResult, which returns false, this throws IllegalStateException when the task is
     * already complete.
     */
    void setResult(ResultT value) {
        if (!trySetResult(value))
            throw new IllegalStateException("Task is already complete");
    }

    void setException(Exception value) {
        if (!trySetException(value))
            throw new IllegalStateException("Task is already complete");
    }

    /**
     * Only the first trySet call that sees complete as false wins. The drain runs after the lock
     * is released, so no listener code runs while the lock is held.
     */
    boolean trySetResult(ResultT value) {
        synchronized (lock) {
            if (complete)
                return false;
            complete = true;
            result = value;
        }
        listeners.drain(this);
        return true;
    }

    boolean trySetException(Exception value) {
        // A null exception is rejected before the lock is taken, so a failed task always has a
        // non-null exception, which getResult and isSuccessful rely on.
        Checks.checkNotNull(value, "Exception must not be null");
        synchronized (lock) {
            if (complete)
                return false;
            complete = true;
            exception = value;
        }
        listeners.drain(this);
        return true;
    }
}
