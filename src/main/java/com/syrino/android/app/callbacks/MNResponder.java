package com.syrino.android.app.callbacks;

import java.io.Serializable;

/**
 * A serializable function; the result type comes first.
 */
public interface MNResponder<R, T> extends Serializable
{
    R accept(T value);
}
