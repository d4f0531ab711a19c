/*
 * Declares a one-method callback that is handed two values when invoked.
 */
package app.callbacks;

import l.d;

import z.e_2;

public interface Callback<T> {
    void handle(d data, e_2 extra);
}
