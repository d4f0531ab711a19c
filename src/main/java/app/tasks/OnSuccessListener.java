package app.tasks;

/**
 * Called with the result of a task that succeeded.
 */
public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
