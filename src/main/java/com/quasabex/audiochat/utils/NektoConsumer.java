/*
 * A callback that takes one value of type T and returns nothing.
 */
package com.quasabex.audiochat.utils;

public interface NektoConsumer<T> {
    void accept(T t);
}
