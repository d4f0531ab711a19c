/*
 * Abstract view of an asynchronous result: callers register complete, success or failure
 * listeners, optionally with an Executor to run them on, and query isComplete, isSuccessful,
 * getResult or getException.
 */
package app.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public abstract class Task<ResultT> {
    @NonNull
    public abstract Task<ResultT> addOnCompleteListener(@NonNull OnCompleteListener<ResultT> listener);

    @NonNull
    public abstract Task<ResultT> addOnFailureListener(@NonNull OnFailureListener listener);

    @NonNull
    public abstract Task<ResultT> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener);

    /**
     * The listener takes ? super ResultT, so one written for a supertype of the result type can be
     * attached.
     */
    @NonNull
    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);

    @NonNull
    public abstract Task<ResultT> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super ResultT> listener);

    @Nullable
    public abstract Exception getException();

    @NonNull
    public abstract ResultT getResult();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
