/*
 * Which overload runs depends on the callback's interface and its argument count. Consumer and
 * action forms return nothing, while result and responder forms take the fallback as their last
 * argument. Each form catches only Exception, so an Error thrown by the callback still propagates.
 * A callback that returns null itself gives null back, not defaultValue.
 */
package com.syrino.android.app.callbacks;

import timber.log.Timber;

/**
 * Null-safe invocation of the callback family: a null callback is skipped (responders then give the
 * default), and an exception thrown by the callback is logged instead of escaping.
 */
public final class MNCallback
{
    private MNCallback() {}

    /**
     * With the try around run, one failing listener cannot break the caller's flow; the failure
     * shows up only in the log.
     */
    public static void safeInvoke(MNAction action)
    {
        if (action == null) return;
        try { action.run(); } catch (Exception e) { Timber.e(e, "Callback failed"); }
    }

    public static <T> void safeInvoke(MNConsumer<? super T> consumer, T value)
    {
        if (consumer == null) return;
        try { consumer.accept(value); } catch (Exception e) { Timber.e(e, "Callback failed"); }
    }

    /**
     * The super-bounded wildcards let a consumer written for wider types be passed, for example a
     * consumer of Object pair for a String and Integer pair.
     */
    public static <T1, T2> void safeInvoke(MNBiConsumer<? super T1, ? super T2> consumer, T1 first, T2 second)
    {
        if (consumer == null) return;
        try { consumer.accept(first, second); } catch (Exception e) { Timber.e(e, "Callback failed"); }
    }

    public static <T1, T2, T3> void safeInvoke(MNTriConsumer<? super T1, ? super T2, ? super T3> consumer, T1 first, T2 second, T3 third)
    {
        if (consumer == null) return;
        try { consumer.accept(first, second, third); } catch (Exception e) { Timber.e(e, "Callback failed"); }
    }

    public static <T1, T2, T3, T4> void safeInvoke(MNQuadConsumer<? super T1, ? super T2, ? super T3, ? super T4> consumer, T1 first, T2 second, T3 third, T4 fourth)
    {
        if (consumer == null) return;
        try { consumer.accept(first, second, third, fourth); } catch (Exception e) { Timber.e(e, "Callback failed"); }
    }

    /**
     * defaultValue is returned in two cases: when result is null, and when run throws. After the
     * log line, callers cannot tell these two cases apart.
     */
    public static <R> R safeInvoke(MNResult<R> result, R defaultValue)
    {
        if (result == null) return defaultValue;
        try { return result.run(); } catch (Exception e) { Timber.e(e, "Callback failed"); return defaultValue; }
    }

    public static <R, T> R safeInvoke(MNResponder<R, T> responder, T value, R defaultValue)
    {
        if (responder == null) return defaultValue;
        try { return responder.accept(value); } catch (Exception e) { Timber.e(e, "Callback failed"); return defaultValue; }
    }

    public static <R, T1, T2> R safeInvoke(MNBiResponder<R, T1, T2> responder, T1 first, T2 second, R defaultValue)
    {
        if (responder == null) return defaultValue;
        try { return responder.accept(first, second); } catch (Exception e) { Timber.e(e, "Callback failed"); return defaultValue; }
    }

    public static <R, T1, T2, T3> R safeInvoke(MNTriResponder<R, T1, T2, T3> responder, T1 first, T2 second, T3 third, R defaultValue)
    {
        if (responder == null) return defaultValue;
        try { return responder.accept(first, second, third); } catch (Exception e) { Timber.e(e, "Callback failed"); return defaultValue; }
    }
}
