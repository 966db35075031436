package com.syrino.android.ui.views.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear layout manager that snaps: an MNRecyclerView asks it which item a fling should end on.
 */
public abstract class SnappyLinearLayoutManager extends LinearLayoutManager
{
    public SnappyLinearLayoutManager(Context context)
    {
        super(context);
    }

    public SnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    /** The adapter position that a fling with this velocity should settle on. */
    public abstract int getPositionForVelocity(int velocityX, int velocityY);
}
