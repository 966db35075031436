package com.syrino.android.ui.views.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView. With a SnappyLinearLayoutManager, a fling scrolls to the item that the
 * layout manager picks for the fling's velocity instead of scrolling freely.
 */
public class MNRecyclerView extends RecyclerView
{
    public MNRecyclerView(@NonNull Context context)
    {
        super(context);
    }

    public MNRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MNRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY)
    {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof SnappyLinearLayoutManager) {
            int position = ((SnappyLinearLayoutManager) layoutManager).getPositionForVelocity(velocityX, velocityY);
            smoothScrollToPosition(position);
            return true;
        }
        return super.fling(velocityX, velocityY);
    }
}
