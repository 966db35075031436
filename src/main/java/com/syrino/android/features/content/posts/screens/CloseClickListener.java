/*
 * ButterKnife debounced click listener that closes the given MembersNotMentionedPopup, so repeat
 * taps before the debounce resets are dropped.
 */
package com.syrino.android.features.content.posts.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CloseClickListener extends DebouncingOnClickListener
{
    public final MembersNotMentionedPopup popup;

    public CloseClickListener(MembersNotMentionedPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public final void doClick(View view)
    {
        popup.close();
    }
}
