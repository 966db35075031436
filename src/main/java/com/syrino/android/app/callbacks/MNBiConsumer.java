package com.syrino.android.app.callbacks;

import io.reactivex.functions.BiConsumer;

import java.io.Serializable;

/**
 * Serializable BiConsumer whose accept drops the checked exception.
 */
public interface MNBiConsumer<T1, T2> extends BiConsumer<T1, T2>, Serializable
{
    @Override void accept(T1 first, T2 second);
}
