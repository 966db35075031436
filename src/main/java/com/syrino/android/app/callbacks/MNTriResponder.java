package com.syrino.android.app.callbacks;

import java.io.Serializable;

/**
 * A serializable three-argument function; the result type comes first.
 */
public interface MNTriResponder<R, T1, T2, T3> extends Serializable
{
    R accept(T1 first, T2 second, T3 third);
}
