/*
 * A RecyclerView whose four fading edges can each be turned off, and whose flings go to a chosen
 * item when a SnappyLinearLayoutManager is set. While an edge flag is off, its strength getter
 * returns 0, so no fade is drawn on that side. Each setter invalidates so the change shows on the
 * next draw. Any other layout manager keeps the normal fling.
 */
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
    /**
     * All start on, so the RecyclerView's own fading edges show until a setter turns one off.
     */
    private boolean topEdgeEnabled = true;
    private boolean bottomEdgeEnabled = true;
    private boolean leftEdgeEnabled = true;
    private boolean rightEdgeEnabled = true;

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

    // Each fading edge can be turned off on its own side.
    public void setTopEdgeEnabled(boolean enabled)
    {
        topEdgeEnabled = enabled;
        invalidate();
    }

    public void setBottomEdgeEnabled(boolean enabled)
    {
        bottomEdgeEnabled = enabled;
        invalidate();
    }

    public void setLeftEdgeEnabled(boolean enabled)
    {
        leftEdgeEnabled = enabled;
        invalidate();
    }

    public void setRightEdgeEnabled(boolean enabled)
    {
        rightEdgeEnabled = enabled;
        invalidate();
    }

    @Override
    protected float getTopFadingEdgeStrength()
    {
        // A strength of 0 draws no fade on that side at any scroll position; otherwise
        // RecyclerView's own strength is used.
        return topEdgeEnabled ? super.getTopFadingEdgeStrength() : 0f;
    }

    @Override
    protected float getBottomFadingEdgeStrength()
    {
        return bottomEdgeEnabled ? super.getBottomFadingEdgeStrength() : 0f;
    }

    @Override
    protected float getLeftFadingEdgeStrength()
    {
        return leftEdgeEnabled ? super.getLeftFadingEdgeStrength() : 0f;
    }

    @Override
    protected float getRightFadingEdgeStrength()
    {
        return rightEdgeEnabled ? super.getRightFadingEdgeStrength() : 0f;
    }

    @Override
    public boolean fling(int velocityX, int velocityY)
    {
        LayoutManager layoutManager = getLayoutManager();
        // Returning true reports the fling as consumed, so RecyclerView's own fling does not also
        // run; the item the manager picks is reached by a smooth scroll.
        if (layoutManager instanceof SnappyLinearLayoutManager) {
            int position = ((SnappyLinearLayoutManager) layoutManager).getPositionForVelocity(velocityX, velocityY);
            smoothScrollToPosition(position);
            return true;
        }
        return super.fling(velocityX, velocityY);
    }
}
