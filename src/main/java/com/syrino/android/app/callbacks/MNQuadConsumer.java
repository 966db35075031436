/*
 * A serializable callback that takes four arguments and returns nothing.
 */
package com.syrino.android.app.callbacks;

import java.io.Serializable;

public interface MNQuadConsumer<T1, T2, T3, T4> extends Serializable
{
    void accept(T1 first, T2 second, T3 third, T4 fourth);
}
