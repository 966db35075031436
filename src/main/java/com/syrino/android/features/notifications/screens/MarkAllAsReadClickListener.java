/*
 * Forwards clicks, debounced by ButterKnife's DebouncingOnClickListener, to markAllAsRead on the
 * NotificationFragment given to the constructor.
 */
package com.syrino.android.features.notifications.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MarkAllAsReadClickListener extends DebouncingOnClickListener
{
    public final NotificationFragment fragment;

    public MarkAllAsReadClickListener(final NotificationFragment target)
    {
        fragment = target;
    }

    @Override
    public final void doClick(final View view)
    {
        fragment.markAllAsRead();
    }
}
