package com.syrino.android.app.callbacks;

import java.io.Serializable;

/**
 * A serializable two-argument function; the result type comes first.
 */
public interface MNBiResponder<R, T1, T2> extends Serializable
{
    R accept(T1 first, T2 second);
}
