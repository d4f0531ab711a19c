/*
 * Callback that receives the finished task itself, whether it succeeded or failed.
 */
package app.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<ResultT> {
    void onComplete(@NonNull Task<ResultT> task);
}
