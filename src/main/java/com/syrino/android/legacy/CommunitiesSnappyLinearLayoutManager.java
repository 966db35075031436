/*
 * A RecyclerView layout manager that predicts where a fling lands using an exponential
 * deceleration model. In horizontal mode it moves a tracked currentPosition at most one item per
 * fling and reports it to positionListener. In vertical mode it returns the estimate directly and
 * leaves that state alone. smoothScrollToPosition snaps the target to the start edge and records
 * it as currentPosition, so the next fling counts from there.
 */
package com.syrino.android.legacy;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.Config;
import com.syrino.android.ui.views.recycler.SnappyLinearLayoutManager;

public class CommunitiesSnappyLinearLayoutManager
        extends SnappyLinearLayoutManager
{
    //<editor-fold desc="Values">
    private static final float VELOCITY_SCALE = 0.35f;

    /**
     * Evaluates to about 2.358. estimateFlingPosition raises the scaled velocity to D/(D-1), about
     * 1.736.
     */
    public static final float DECELERATION_EXPONENT = (float) (Math.log(0.78) / Math.log(0.9));
    //</editor-fold>

    //<editor-fold desc="Fields">
    public double physicalCoefficient;
    /**
     * Starts at 0 and is changed only by horizontal flings and by smoothScrollToPosition.
     */
    public int currentPosition = 0;
    //</editor-fold>

    public int getCurrentPosition()
    {
        return currentPosition;
    }

    //<editor-fold desc="Public Methods">
    public MNConsumer<Integer> positionListener;

    public CommunitiesSnappyLinearLayoutManager(Context context)
    {
        super(context);

        initPhysics(context);
    }

    public CommunitiesSnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout, MNConsumer<Integer> positionListener)
    {
        super(context, orientation, reverseLayout);

        initPhysics(context);

        this.positionListener = positionListener;
    }
    //</editor-fold>

    //<editor-fold desc="Helper Methods">
    public final void initPhysics(Context context)
    {
        // Physical deceleration coefficient scaled to the screen density
        float density = context.getResources().getDisplayMetrics().density;
        // Depends only on density. For example, density 2.0 gives about 2 × 386.0886 × 160 × 0.84
        // ≈ 103780.6.
        physicalCoefficient = density * 386.0885886511961 * 160.0 * 0.84;
    }

    public final int estimateFlingPosition(int startVelocity, int defaultSize, int startPos){
        double absStartVel = Math.abs((double) startVelocity);
        double decelMinusOne = DECELERATION_EXPONENT - 1.0;
        // The exp and log pair equals F·C·(0.35·|v| / (F·C))^1.736, where F is the scroll friction
        // and C is physicalCoefficient. Zero velocity gives log(0), which is negative infinity, so
        // the distance becomes 0.
        double flingDistance = ViewConfiguration.getScrollFriction() * physicalCoefficient * Math.exp(DECELERATION_EXPONENT / decelMinusOne * Math.log(VELOCITY_SCALE * absStartVel / (ViewConfiguration.getScrollFriction() * physicalCoefficient)));
        // The item offset is capped at 1.0, and both branches need the full 1.0 to move. From
        // startPos 3 with an offset of 0.4, ceil(2.6) and (int)3.4 both give 3. With an offset of
        // 1.0 the result is 2 or 4, clamped to the range 0 to itemCount-1.
        return (int) (startVelocity < 0 ? Math.max(Math.ceil((float)startPos - Math.min(flingDistance / defaultSize, 1.0)), 0.0) :
                Math.min(Math.min(flingDistance / defaultSize, 1.0) + startPos, getItemCount() - 1));
    }


    //</editor-fold>

    //<editor-fold desc="Overrides">
    @Override
    public int getPositionForVelocity(int velocityX, int velocityY)
    {
        // This counts attached child views, not adapter items.
        int itemCount = getChildCount();
        if (itemCount == 0) {
            return 0;
        }
        //if we scroll horizontally, we use the horizontal part of the fling
        //otherwise we use the vertical part
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            //We need to estimate the starting position for the fling
            //We use the carousel approach, so the position at any given time is assumed to an item on the left
            //Let's get the current view and decide which view we are at
            View currentView = getChildAt(0);
            // If the first child lies more than half a screen width past the left edge, the second
            // child is treated as current.
            if (currentView.getLeft() + Config.getScreenWidth()/2 < 0) {
                currentView = getChildAt(1);
            }

            int position = getPosition(currentView);
            // We can calculate whether we should move to the next view
            int xPositionEstimate = estimateFlingPosition(velocityX, currentView.getWidth(), position);


            // The comparison is against the tracked currentPosition, not the child's position, and
            // it steps by one. For example, with currentPosition 5 and estimate 7, the result is
            // 6.
            if (xPositionEstimate > currentPosition) {
                currentPosition++;
            } else if (xPositionEstimate < currentPosition) {
                currentPosition--;
            }

            // The listener is called on every horizontal fling, even when the position did not
            // change.
            if (positionListener != null)
            {
                positionListener.accept(currentPosition);
            }

            return currentPosition;
        }

        // The vertical path neither updates currentPosition nor notifies the listener.
        View currentView = getChildAt(0);

        //We use the carousel approach again
        int position = getPosition(currentView);
        //Since we scroll vertically, the position estimate will be different
        int yPositionEstimate = estimateFlingPosition(velocityY, currentView.getHeight(), position);

        return yPositionEstimate;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return CommunitiesSnappyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int calculateDxToMakeVisible(View view, int snapPref) {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                // Returns 0 on a vertical layout. Otherwise it fits the item's margin-inclusive
                // bounds into the padded width according to snapPref.
                if (!layoutManager.canScrollHorizontally()) {
                    return 0;
                }

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                final int left = layoutManager.getDecoratedLeft(view) - params.leftMargin;
                final int right = layoutManager.getDecoratedRight(view) + params.rightMargin;
                final int start = layoutManager.getPaddingLeft();
                final int end = layoutManager.getWidth() - layoutManager.getPaddingRight();

                return calculateDtToFit(left, right, start, end, snapPref);
            }

            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
                final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
                // dx and dy are combined into a straight-line distance to time the deceleration.
                // For example, dx 300 and dy 400 give 500.
                final int distance = (int) Math.sqrt(dx * dx + dy * dy);
                final int time = calculateTimeForDeceleration(distance);
                // When the time is zero no update is made, so the scroller does not move further.
                if (time > 0) {
                    action.update(-dx, -dy, time, mDecelerateInterpolator);
                }
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
        // This is set when the scroll is requested, before it finishes, so a fling during the
        // animation is measured from the target.
        currentPosition = position;
    }

    //</editor-fold>
}
