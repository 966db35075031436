package com.syrino.android.app.callbacks;

import java.io.Serializable;

/**
 * A serializable supplier: run produces the result.
 */
public interface MNResult<R> extends Serializable
{
    R run();
}
