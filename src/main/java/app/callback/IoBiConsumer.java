package app.callback;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Callback taking two non-null arguments; it may fail with IOException.
 */
public interface IoBiConsumer<T> {
    /**
     * Performs this operation on the given arguments.
     *
     * @param arg1 the first input argument
     * @param arg2 the second input argument
     */
    void accept(@NonNull Object arg1, @NonNull Object arg2) throws IOException;
}
