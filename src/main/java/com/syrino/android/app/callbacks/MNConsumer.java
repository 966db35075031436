/*
 * Lets a lambda used as an RxJava Consumer throw checked exceptions; accept wraps them in
 * RuntimeException, and runtime exceptions pass through unchanged.
 */
package com.syrino.android.app.callbacks;

import io.reactivex.functions.Consumer;

import java.io.Serializable;

public interface MNConsumer<T> extends Consumer<T>, Serializable
{
    @Override default void accept(T value)
    {
        try { acceptThrows(value); } catch (RuntimeException e) { throw e; } catch (Exception e) { throw new RuntimeException(e); }
    }

    void acceptThrows(T value) throws Exception;
}
