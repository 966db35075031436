/*
 * Shows adapter views side by side and scrolls them by drag and fling. Every touch goes through
 * dispatchTouchEvent into a GestureDetector. A drag moves mNextX directly; a fling or scrollTo
 * moves it through the Scroller. Either one then requests a layout. onLayout clamps mNextX to the
 * content and moves children that left the view into a recycle queue. It fills the gaps on both
 * sides from the adapter, reusing the queued views, and shifts every child by the change in
 * position. While the Scroller is still running, each layout posts a further runnable with this
 * view. A data change rebuilds the children at the current scroll position.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A horizontally scrolling list of adapter views that lays its children out left to right, recycles
 * the ones that leave the screen and scrolls by drag and fling.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
    public ListAdapter mAdapter;
    /**
     * Adapter positions shown run from mLeftViewIndex + 1 to mRightViewIndex - 1; -1 here means
     * the first child is position 0.
     */
    public int mLeftViewIndex = -1;
    public int mRightViewIndex = 0;
    /**
     * mCurrentX is the position the children are laid out for; mNextX is where the next layout
     * moves them.
     */
    public int mCurrentX;
    public int mNextX;
    /**
     * Stays MAX_VALUE, meaning no known end, until fillListRight measures the adapter's last item.
     */
    public int mMaxX = Integer.MAX_VALUE;
    public int mMinX = 0;
    /**
     * Left coordinate of the first child; adding views on the left lowers it, and removing them
     * raises it.
     */
    public int mDisplayOffset = 0;
    public boolean overshootEnabled = true;

    protected Scroller mScroller;
    private GestureDetector mGesture;
    /**
     * Views taken off screen, handed back to the adapter as convertView when gaps are filled.
     */
    private final Queue<View> mRemovedViewQueue = new LinkedList<>();
    private boolean mDataChanged = false;
    private boolean mScrolling = false;

    private final DataSetObserver mDataObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            // Only flags the change, so the next onLayout rebuilds the children and keeps the
            // scroll position. onInvalidated instead resets to position 0.
            mDataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated()
        {
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        getParams(context, attrs);
        initView();
    }

    /** Reads layout attributes; subclasses add their own. */
    public void getParams(final Context context, final AttributeSet attrs) {}

    /**
     * Also called by reset and on a data change. It replaces the Scroller, so any running fling is
     * dropped.
     */
    private synchronized void initView()
    {
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mScroller = new Scroller(getContext());
        mGesture = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDown(MotionEvent e)
            {
                // Returning true makes the down event count as handled, so the view is sent the
                // rest of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                synchronized (HorizontalListView.this) {
                    // The velocity is negated because a leftward swipe should raise the scroll X.
                    // The upper bound is unbounded until mMaxX is known.
                    mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, maxScrollX(), 0, 0);
                }
                requestLayout();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                synchronized (HorizontalListView.this) {
                    // distanceX is positive when the finger moves left, which scrolls forward;
                    // setNextX applies the overshoot rule.
                    setNextX(mNextX + (int) distanceX);
                }
                mScrolling = true;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e)
            {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // Child i shows adapter position mLeftViewIndex + 1 + i; e.g. with
                        // mLeftViewIndex 4, tapping the third child (i = 2) gives position 7.
                        int position = mLeftViewIndex + 1 + i;
                        OnItemClickListener listener = getOnItemClickListener();
                        if (listener != null && mAdapter != null) {
                            listener.onItemClick(HorizontalListView.this, child, position, mAdapter.getItemId(position));
                        }
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * MAX_VALUE passes through as "end unknown"; a known negative maximum becomes 0.
     */
    private int maxScrollX()
    {
        return mMaxX == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.max(mMaxX, 0);
    }

    public void setOvershootEnabled(boolean enabled)
    {
        this.overshootEnabled = enabled;
    }

    /** Sees every touch after the list; a non-null answer marks the touch as handled. */
    public interface ExternalTouchListener
    {
        Object onExternalTouch(MotionEvent event);
    }

    private ExternalTouchListener externalTouchListener;
    private GestureDetector externalGesture;

    public void setExternalTouchListener(ExternalTouchListener listener)
    {
        this.externalTouchListener = listener;
    }

    /** A second gesture detector fed with every touch, beside the list's own scrolling one. */
    public void setExternalGestureListener(GestureDetector detector)
    {
        this.externalGesture = detector;
    }

    /** The width in which children are shown. */
    public int getVisibleAreaWidth()
    {
        return getWidth();
    }

    /** Sets the next scroll position; without overshoot it is kept inside the content. */
    public void setNextX(final int nextX)
    {
        // Without overshoot, with mMaxX 300, a request of 350 becomes 300 and -20 becomes 0. With
        // overshoot the value is stored as given, but onLayout still clamps it.
        int x = nextX;
        if (!overshootEnabled) {
            x = Math.max(0, Math.min(x, maxScrollX()));
        }
        mNextX = x;
    }

    public synchronized void scrollTo(int x)
    {
        // The scroll animates from the pending position by the remaining distance; onLayout reads
        // each step from the Scroller.
        mScroller.startScroll(mNextX, 0, x - mNextX, 0);
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter()
    {
        return mAdapter;
    }

    @Override
    public View getSelectedView()
    {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Starts from position 0 with no children, whichever adapter came before.
        reset();
    }

    @Override
    public void setSelection(int position) {}

    private synchronized void reset()
    {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    private void addAndMeasureChild(final View child, int viewPos)
    {
        LayoutParams params = child.getLayoutParams();
        // Children default to their own width and the list's height; measuring with AT_MOST keeps
        // each child within the list's size.
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // After initView the list refills from position 0, and dx (0 minus the old position)
        // shifts those children back to where the view was.
        if (mDataChanged) {
            int oldCurrentX = mCurrentX;
            initView();
            removeAllViewsInLayout();
            mNextX = oldCurrentX;
            mDataChanged = false;
        }
        // While a fling or scrollTo animates, its current X replaces mNextX.
        if (mScroller.computeScrollOffset()) {
            setNextX(mScroller.getCurrX());
        }
        // mNextX is kept within 0 to mMaxX here, even with overshoot, and the Scroller stops at
        // either end.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }

        // dx is old minus new; e.g. scrolling from 100 to 130 gives -30, moving children 30 px
        // left. Removal runs before filling so the freed views are queued for reuse.
        int dx = mCurrentX - mNextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        // Updated only after filling, because fillListRight computes mMaxX from the old mCurrentX
        // and unshifted edges.
        mCurrentX = mNextX;

        if (!mScroller.isFinished()) {
            post(new app.bridge.ViewActionRunnable(this, 5));
        }
    }

    /**
     * Edges are taken before the shift; with no children both start at 0.
     */
    private void fillList(final int dx)
    {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx)
    {
        // Views are added while the shifted right edge is inside the width. Once the last item is
        // in, e.g. mCurrentX 0, total width 900 and view width 400 give mMaxX 500; content
        // narrower than the view gives 0.
        while (rightEdge + dx < getVisibleAreaWidth() && mRightViewIndex < mAdapter.getCount()) {
            View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (mRightViewIndex == mAdapter.getCount() - 1) {
                mMaxX = mCurrentX + rightEdge - getVisibleAreaWidth();
            }
            if (mMaxX < 0) {
                mMaxX = 0;
            }
            mRightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx)
    {
        // Each view added on the left lowers mDisplayOffset by its width, so positionItems starts
        // the row that much further left.
        while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
            View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            mLeftViewIndex--;
            mDisplayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx)
    {
        View child = getChildAt(0);
        // A left child whose shifted right edge is at or before 0 is off screen. Adding its width
        // to the offset keeps the next child in place.
        while (child != null && child.getRight() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth();
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Right children that start at or beyond the width are dropped, and mRightViewIndex steps
        // back so they are fetched again when needed.
        while (child != null && child.getLeft() + dx >= getVisibleAreaWidth()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mRightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /** Lays the children out side by side from the display offset. */
    public void positionItems(final int dx)
    {
        if (getChildCount() > 0) {
            // The shift is applied once here, and the children are laid edge to edge from the
            // offset, each at the top with its measured height.
            mDisplayOffset += dx;
            int left = mDisplayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    /** Once the list scrolls it takes the gesture, so the child under the finger is cancelled, not clicked. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // A new gesture clears the flag, so children get it at first. After onScroll sets the
        // flag, the list takes over and the child receives a cancel.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mScrolling = false;
        return mScrolling;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Children see each event first, then the list's detector, then the optional external
        // detector and listener. The results are ORed, so every handler sees every event.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        if (externalGesture != null) handled |= externalGesture.onTouchEvent(ev);
        if (externalTouchListener != null) handled |= externalTouchListener.onExternalTouch(ev) != null;
        return handled;
    }
}
