/*
 * A LinearLayoutManager, never reverse-laid, whose smoothScrollToPosition uses a
 * LinearSmoothScroller that stops with the target aligned by the snap preference given to the
 * constructor. The same preference answers for both axes, so it applies whichever orientation the
 * manager has.
 */
package com.syrino.android.ui.views.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager whose smoothScrollToPosition snaps the target item to the given edge
 * (LinearSmoothScroller.SNAP_TO_START, SNAP_TO_END or SNAP_TO_ANY).
 */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager
{
    private final int snapPreference;

    public SmoothScrollLinearLayoutManager(Context context, int orientation, int snapPreference)
    {
        super(context, orientation, false);
        this.snapPreference = snapPreference;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        // A new scroller is built for each call; startSmoothScroll stops any smooth scroll already
        // running before this one starts.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext())
        {
            @Override
            protected int getVerticalSnapPreference()
            {
                return snapPreference;
            }

            @Override
            protected int getHorizontalSnapPreference()
            {
                return snapPreference;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
