package com.syrino.android.presenters.utils;

import androidx.annotation.Nullable;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.ObservableTransformer;

/**
 * Shared no-op callbacks, and the binding of a stream to its handler's lifecycle.
 */
public final class RxUtil
{
    private static final MNAction EMPTY_ACTION = () -> { };
    private static final MNConsumer<Object> EMPTY_CONSUMER = value -> { };

    /** Shared no-op action, as a field for callers that read it like a property. */
    public static final MNAction emptyAction = EMPTY_ACTION;

    private RxUtil() { }

    public static MNAction getEmptyAction()
    {
        return EMPTY_ACTION;
    }

    @SuppressWarnings("unchecked")
    public static <T> MNConsumer<T> getEmptyConsumer()
    {
        return (MNConsumer<T>) EMPTY_CONSUMER;
    }

    /**
     * Ends the stream with the handler's lifecycle when the handler has one (fragments, dialogs,
     * the activity); otherwise the stream is left as it is.
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> bindToLifecycle(@Nullable SubscriptionHandler handler)
    {
        if (handler instanceof LifecycleProvider)
        {
            return ((LifecycleProvider<?>) handler).bindToLifecycle();
        }
        return upstream -> upstream;
    }
}
