/*
 * Runs a horizontal list that keeps one "current" child at a fixed resting position, with a gap of
 * spacing after it. Each layout pass in positionItems places the children from left to right. It
 * animates the child whose centre enters the gap and reports to the listener when the current
 * child changes. setNextX refuses scrolls that would carry the start or end cheer past the resting
 * position, and balanceAllChild scrolls the current child back to that position.
 */
package com.syrino.android.ui.views;

import app.helpers.BuilderAppender;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.syrino.android.R;
import com.syrino.android.data.json.CheerData;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;

public class SpaceHorizontalListView extends HorizontalListView
{
    /**
     * startOffset and spacing come from XML attributes and stay 0 when none are given.
     */
    public  float startOffset;
    public  float spacing;
    public  View  currentView;
    public  OnCurrentViewChangeListener currentViewChangeListener;
    /**
     * Picks the child that becomes current on the first layout pass after construction or reset(),
     * so set it before that pass.
     */
    public  int   startIndex;
    public  Object startCheer;
    public  Object endCheer;

    public SpaceHorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void getParams(final Context context, final AttributeSet attrs)
    {
        super.getParams(context, attrs);

        if(attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpaceHorizontalListView);
            startOffset = a.getDimension(0, startOffset);
            spacing = a.getDimension(1, spacing);

            a.recycle();
        }
    }

    public void reset(){
        // Clearing the current view makes the next positionItems pick it again from startIndex and
        // notify the listener.
        currentView = null;
    }

    public void balanceAllChild(){
        // Scrolls so the current view's left edge lands at startOffset minus its width. With
        // startOffset 300, width 100 and left 260, startPadding is 200, moveX is 60, and the list
        // scrolls to mNextX plus 60.
        int startPadding = (int)startOffset - currentView.getMeasuredWidth();
        int moveX = currentView.getLeft() - startPadding;
        scrollTo(moveX + mNextX);
    }

    @Override
    public void positionItems(final int dx){
        if (currentView == null && getChildCount() > 0) {
            // startIndex is clamped to the last child, so 5 with three children picks child 2.
            currentView = getChildAt(Math.min(startIndex, getChildCount() - 1));
            if (currentViewChangeListener != null){
                currentViewChangeListener.onViewChange(currentView);
            }
        }

        if (getChildCount() > 0)
        {
            mDisplayOffset += dx;
            // Children are laid out from the base class's scroll position, shifted by this move's
            // dx.
            int offset  = mMinX + mDisplayOffset;
            View newCurrentView = currentView;
            for (int i = 0; i < getChildCount(); i++)
            {
                View      child        = getChildAt(i);
                int       childWidth   = child.getMeasuredWidth();
                // A child whose center falls inside the gap is the one entering the current slot
                boolean isCurrentView = Math.abs((startOffset + spacing / 2) - offset - child.getMeasuredWidth() / 2) < spacing / 2;

                // With startOffset 100, spacing 40 and a 60-wide child, the test holds when offset
                // is between 70 and 110.
                if(isCurrentView)
                {
                    // Moving left makes this child current. Otherwise the one before it becomes
                    // current, and for the first child the current view stays.
                    if (dx < 0){
                        newCurrentView = child;
                    } else if(i-1 >= 0){
                        newCurrentView = getChildAt(i-1);
                    }

                    float currentTranlateX = spacing + Math.abs(dx);
                    int dir = dx > 0? - 1 : 1;
                    // Only the sign survives. A positive dx starts the child 50 px to the left and
                    // a negative dx 50 px to the right, before it eases back to 0 over 300 ms.
                    currentTranlateX = currentTranlateX * dir > 0 ? 50 : -50;
                    child.setTranslationX(currentTranlateX);
                    child.animate().translationX(0).setInterpolator(new DecelerateInterpolator(1.0f)).setDuration(300);
                }
                else
                {
                    // The child in the slot is not laid out again here, so it keeps its previous
                    // bounds while the translation animates.
                    child.layout(offset, 0, offset + childWidth, child.getMeasuredHeight());
                }

                offset += childWidth;

                // The spacing gap follows the current view only.
                if(i == indexOfChild(currentView))
                {
                    offset += spacing;
                }
                else if(isCurrentView && dx >= 0)
                {
                    offset = BuilderAppender.computeOffset(newCurrentView.getLeft(), (int)spacing, childWidth, childWidth);
                }
            }

            // Tags are compared by reference, so the listener fires only when the current child
            // holds a different tag object.
            if (newCurrentView.getTag() != currentView.getTag()){
                currentView = newCurrentView;
                if (currentViewChangeListener != null){
                    currentViewChangeListener.onViewChange(currentView);
                }
            }
        }
    }

    @Override
    public int getVisibleAreaWidth()
    {
        // The spacing gap is taken off the width reported to the base class.
        return getWidth() - (int)spacing;
    }

    @Override
    public void setNextX(final int nextX){

        // Needs currentView set and tagged with a CheerBarHolder, or the cast fails.
        LegacyCheerBarComponent.FeedCheerAdapter.CheerBarHolder holder = (LegacyCheerBarComponent.FeedCheerAdapter.CheerBarHolder)currentView.getTag();
        CheerData cheer = holder.cheer;
        // This is the same resting position that balanceAllChild scrolls to.
        boolean isCurrentItem = (currentView.getLeft() == startOffset - currentView.getMeasuredWidth());
        // Block scrolling past the first or last cheer once it sits in the current slot
        if (cheer == startCheer && isCurrentItem && mCurrentX - nextX > 0) return;
        if (cheer == endCheer && isCurrentItem && mCurrentX - nextX < 0) return;
        super.setNextX(nextX);
    }

    /**
     * setNextX matches these by reference, so pass the same objects the holders carry.
     */
    public void setStartAndEnd(final Object startCheer, final Object endCheer){
        this.startCheer = startCheer;
        this.endCheer = endCheer;
    }

    public interface OnCurrentViewChangeListener{
        void onViewChange(View v);
    }

    public void setCurrentViewChangeListener(final OnCurrentViewChangeListener currentViewChangeListener)
    {
        this.currentViewChangeListener = currentViewChangeListener;
    }

    public void setStartIndex(final int startIndex)
    {
        this.startIndex = startIndex;
    }
}
