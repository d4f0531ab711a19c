package app.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * Callers check isSuccessful only after isComplete. getException is the value to read on failure,
 * and it may be null.
 */
public abstract class Task<ResultT> {
    @NonNull
    public abstract Task<ResultT> addOnCompleteListener(@NonNull OnCompleteListener<ResultT> paramOnCompleteListener);

    @NonNull
    public abstract Task<ResultT> addOnFailureListener(@NonNull OnFailureListener paramOnFailureListener);

    @NonNull
    public abstract Task<ResultT> addOnFailureListener(@NonNull Executor paramExecutor, @NonNull OnFailureListener paramOnFailureListener);

    @NonNull
    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> paramOnSuccessListener);

    @NonNull
    public abstract Task<ResultT> addOnSuccessListener(@NonNull Executor paramExecutor, @NonNull OnSuccessListener<? super ResultT> paramOnSuccessListener);

    @Nullable
    public abstract Exception getException();

    /**
     * Tasks.await calls this only after isSuccessful returns true.
     */
    @NonNull
    public abstract ResultT getResult();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
