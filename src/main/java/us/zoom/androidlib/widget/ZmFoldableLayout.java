/*
 * Places two chosen child panes on either side of a non-flat fold in the window instead of
 * stacking them as a FrameLayout would. updateWindowLayout stores the window layout info and
 * requests layout, and onMeasure saves the last measure specs. onLayout finds the two panes, asks
 * getSplitViewPosition for one rectangle per pane around the first display feature, then measures
 * and places each pane exactly in its rectangle. If there is no info, a pane is missing, the
 * feature is unusable, or a pane reports it is too small, the layout falls back to plain
 * FrameLayout layout.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.R;
import us.zoom.androidlib.util.ZMLog;

public class ZmFoldableLayout extends FrameLayout {

    private static final String TAG = "ZmFoldableLayout";

    /**
     * the first view id; 0 disables the split, an id not found falls back to the first child
     */
    private int mFirstViewId;
    /**
     * the second view id; 0 disables the split, an id not found falls back to the second child
     */
    private int mSecondViewId;

    /**
     * Saved so getSplitViewPosition can remeasure this layout with the same specs after rejecting
     * a split, replacing the AT_MOST measurements left on the panes.
     */
    private int mLastWidthMeasureSpec;
    private int mLastHeightMeasureSpec;

    /**
     * Null until updateWindowLayout is called; while null, onLayout always uses the plain
     * FrameLayout layout.
     */
    @Nullable
    private WindowLayoutInfo mWindowLayoutInfo;

    public ZmFoldableLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ZmFoldableLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZmFoldableLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ZmFoldableLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Without attributes, or in edit mode, both ids stay 0, so findStartView and findEndView
     * return null and the layout never splits.
     */
    public void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZmFoldableLayout);
            mFirstViewId =
                    a.getResourceId(R.styleable.ZmFoldableLayout_firstViewId, 0);
            mSecondViewId =
                    a.getResourceId(R.styleable.ZmFoldableLayout_secondViewId, 0);

            a.recycle();
        }
    }

    public void updateWindowLayout(@NonNull WindowLayoutInfo newLayoutInfo) {
        mWindowLayoutInfo = newLayoutInfo;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mLastWidthMeasureSpec = widthMeasureSpec;
        mLastHeightMeasureSpec = heightMeasureSpec;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r,
                         int b) {
        View startView = findStartView(this);
        View endView = findEndView(this);
        ZMLog.d(TAG, "onLayout: startView " + startView + ", endView " + endView);

        ArrayList<Rect> rectList = getSplitViewPosition(startView, endView);

        // Any missing piece keeps the normal FrameLayout placement of all children.
        if (startView == null
                || endView == null
                || rectList == null
                || (rectList.size() == 0)) {
            super.onLayout(changed, l, t, r, b);
            return;
        }

        // getSplitViewPosition adds the rectangles only as a pair, start first, so a non-empty
        // list always has index 0 for the start pane and index 1 for the end pane.
        Rect startRect = rectList.get(0);
        // The pane was last measured with AT_MOST specs in measureAndCheckMinSize; measuring again
        // with EXACTLY makes it fill its whole side of the fold.
        startView.measure(MeasureSpec.makeMeasureSpec(startRect.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(startRect.height(), MeasureSpec.EXACTLY));
        startView.layout(startRect.left, startRect.top, startRect.right, startRect.bottom);
        ZMLog.d(TAG, "onLayout: startRect " + startRect.toString());

        Rect endRect = rectList.get(1);
        endView.measure(MeasureSpec.makeMeasureSpec(endRect.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(endRect.height(), MeasureSpec.EXACTLY));
        endView.layout(endRect.left, endRect.top, endRect.right, endRect.bottom);
        ZMLog.d(TAG, "onLayout: endRect " + endRect.toString());
    }

    @Nullable
    private ArrayList<Rect> getSplitViewPosition(@Nullable View startView, @Nullable View endView) {
        if (mWindowLayoutInfo == null) {
            return null;
        }
        if (startView == null || endView == null) {
            return null;
        }

        ArrayList<Rect> rectList = new ArrayList<>();
        // Content size without padding; the pane rectangles stay inside this area.
        int layoutWith = getWidth() - getPaddingLeft() - getPaddingRight();
        int layoutHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        List<DisplayFeature> displayFeatureList = mWindowLayoutInfo.getDisplayFeatures();
        if (displayFeatureList.size() == 0) {
            return null;
        }
        DisplayFeature displayFeature1 = displayFeatureList.get(0);
        if (displayFeature1 == null) {
            ZMLog.e(TAG, "getSplitViewPosition: firstFeature is Null");
            return null;
        }
        ZMLog.d(TAG, "getSplitViewPosition: first feature" + displayFeature1.toString());
        // Gets the feature rectangle relative to this view, clipped to the padded content area, or
        // null if the feature is not a non-flat fold crossing it.
        Rect displayFeature1InPaddingRect =
                getFeaturePostionInViewRect(displayFeature1, this, true);
        if (displayFeature1InPaddingRect == null) {
            ZMLog.d(TAG, "getSplitViewPosition: getFeaturePostionInViewRect null");
            return null;
        }
        ZMLog.d(TAG, "getSplitViewPosition: featureRect" + displayFeature1InPaddingRect);

        // A feature whose window bounds start at x 0 is treated as a horizontal fold. For example,
        // with this view at the window origin, no padding and a height of 2400, bounds
        // (0,1200,1800,1200) give a start pane of (0,0,1800,1200) and an end pane of
        // (0,1200,1800,2400). Any other feature splits left and right: bounds (1000,0,1000,2400)
        // give (0,0,1000,2400) and (1000,0,width,2400).
        if (displayFeature1.getBounds().left == 0) {
            // Top Bottom Layout, split display feature is a horizontal line.
            ZMLog.d(TAG, "getSplitViewPosition: Horizontal firstFeature.getBounds() "
                    + displayFeature1.getBounds().toString());
            Rect startRect =
                    new Rect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + layoutWith,
                            displayFeature1InPaddingRect.top);
            Rect endRect =
                    new Rect(getPaddingLeft(), displayFeature1InPaddingRect.bottom,
                            getPaddingLeft() + layoutWith, getPaddingTop() + layoutHeight);
            if (measureAndCheckMinSize(startRect, startView) && measureAndCheckMinSize(endRect, endView)) {
                rectList.add(startRect);
                rectList.add(endRect);
            } else {
                // A pane reported MEASURED_STATE_TOO_SMALL. Remeasuring the whole layout with the
                // saved specs replaces the pane's AT_MOST measurement before onLayout falls back.
                measure(mLastWidthMeasureSpec, mLastHeightMeasureSpec);
                return null;
            }
        } else {
            ZMLog.d(TAG, "getSplitViewPosition: Vertical");
            // Left Right Layout, split feature is a Vertical line.
            Rect startRect =
                    new Rect(getPaddingLeft(), getPaddingTop(),
                            displayFeature1InPaddingRect.left, getPaddingTop() + layoutHeight);
            Rect endRect =
                    new Rect(displayFeature1InPaddingRect.right, getPaddingTop(),
                            getPaddingLeft() + layoutWith, getPaddingTop() + layoutHeight);
            if (measureAndCheckMinSize(startRect, startView) && measureAndCheckMinSize(endRect, endView)) {
                rectList.add(startRect);
                rectList.add(endRect);
            } else {
                measure(mLastWidthMeasureSpec, mLastHeightMeasureSpec);
                return null;
            }

        }

        return rectList;
    }

    @Nullable
    private Rect getFeaturePostionInViewRect(@NonNull DisplayFeature displayFeature,
                                             @NonNull View view,
                                             boolean includePadding) {
        if (!(displayFeature instanceof FoldingFeature)) {
            return null;
        }

        FoldingFeature foldFeature = (FoldingFeature) displayFeature;
        FoldingFeature.State state = foldFeature.getState();
        if (state == FoldingFeature.State.FLAT) {
            ZMLog.d(TAG, "getFeaturePostionInViewRect: state STATE_FLAT do not need to handle ");
            return null;
        }

        int[] location = new int[2];
        // Puts the view's rectangle in window coordinates, the same space as the feature bounds,
        // so the two can be intersected.
        view.getLocationInWindow(location);
        Rect containerRect = new Rect(
                location[0],
                location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());
        // Right and bottom padding are subtracted, so the rectangle shrinks to the content area.
        if (includePadding) {
            containerRect.left+= view.getPaddingLeft();
            containerRect.top+= view.getPaddingTop();
            containerRect.right-= view.getPaddingRight();
            containerRect.bottom-= view.getPaddingBottom();
        }

        Rect featureRect = displayFeature.getBounds();
        // Rect.intersect changes the rectangle it is called on, so it works on a copy and the
        // feature's own bounds stay unchanged.
        Rect featureRectFinal = new Rect(featureRect);
        boolean isSplit = featureRectFinal.intersect(containerRect);

        // Null when the fold does not cross the view, or when the overlap has no width and no
        // height. A zero-width hinge line still passes, because only one of its sides is zero.
        if ((featureRectFinal.width() == 0 && featureRectFinal.height() == 0) || !isSplit) {
            return null;
        }

        //convert to the relative postion to view.
        featureRectFinal.offset(-location[0], -location[1]);
        return featureRectFinal;

    }

    /**
     * Measures the child with AT_MOST specs sized to the rectangle. It returns false if either
     * measured dimension carries MEASURED_STATE_TOO_SMALL, the flag a view sets when it needs more
     * than the offered size. The child keeps this measurement afterwards.
     */
    private boolean measureAndCheckMinSize(@NonNull Rect startRect, @NonNull View childView) {
        ZMLog.d(TAG, "measureAndCheckMinSize() called with: rect = ["
                + startRect.toString() + "], childView = [" + childView + "]");

        childView.measure(MeasureSpec.makeMeasureSpec(startRect.width(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(startRect.height(), MeasureSpec.AT_MOST));

        ZMLog.d(TAG,
                "measureAndCheckMinSize: childView.getMeasuredWidthAndState() " + childView.getMeasuredWidthAndState());
        ZMLog.d(TAG,
                "measureAndCheckMinSize: childView.getMeasuredHeightAndState() " + childView.getMeasuredHeightAndState());

        return (childView.getMeasuredWidthAndState() & MEASURED_STATE_TOO_SMALL) == 0
                && (childView.getMeasuredHeightAndState() & MEASURED_STATE_TOO_SMALL) == 0;
    }

    @Nullable
    private View findStartView(@NonNull View parent) {
        // Find the first pane using  configuration if possible
        View startPaneView;
        if (mFirstViewId == 0) {
            return null;
        }
        startPaneView = parent.findViewById(mFirstViewId);
        // If startPaneView isn't in parent hierarchy, assume it's the first child
        if (startPaneView == null && getChildCount() > 0) {
            startPaneView = getChildAt(0);
        }
        return startPaneView;
    }

    @Nullable
    private View findEndView(@NonNull View parent) {
        // Find the second pane using  configuration if possible
        View endPaneView;
        if (mSecondViewId == 0) {
            return null;
        }
        endPaneView = parent.findViewById(mSecondViewId);
        // If endPaneView isn't in parent hierarchy, assume it's the second child
        if (endPaneView == null && getChildCount() > 1) {
            endPaneView = getChildAt(1);
        }
        return endPaneView;
    }
}
