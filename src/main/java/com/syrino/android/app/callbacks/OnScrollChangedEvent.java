package com.syrino.android.app.callbacks;

/**
 * Emitted by OnScrollChangedEventObservable each time the observed view tree scrolls; it carries no data.
 */
public final class OnScrollChangedEvent
{
    private static final OnScrollChangedEvent INSTANCE = new OnScrollChangedEvent();

    private OnScrollChangedEvent() { }

    public static OnScrollChangedEvent create()
    {
        return INSTANCE;
    }
}
