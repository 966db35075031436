/*
 * Lets a lambda used as an RxJava Action throw checked exceptions; these are wrapped in
 * RuntimeException, and runtime exceptions pass through unchanged.
 */
package com.syrino.android.app.callbacks;

import io.reactivex.functions.Action;

import java.io.Serializable;

public interface MNAction extends Action, Serializable
{
    @Override default void run()
    {
        try { runThrows(); } catch (RuntimeException e) { throw e; } catch (Exception e) { throw new RuntimeException(e); }
    }

    void runThrows() throws Exception;
}
