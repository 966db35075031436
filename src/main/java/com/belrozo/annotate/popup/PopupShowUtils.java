/*
 * Positions PopupWindows next to an anchor view or rectangle and shows them, or moves them if they
 * are already showing. The View-based entry points turn the anchor's window location, plus offsets
 * and padding, into a Rect and hand it to the Rect-based showTopPopup/showBottomPopup. Those
 * measure the popup content, center it horizontally on the rect, and pick a side by comparing the
 * rect against the content top or the owner's bottom edge. showRightPopup instead centers the
 * popup vertically on the anchor, to the right of its left edge.
 */
package com.belrozo.annotate.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class PopupShowUtils {

    @NonNull
    private static final String TAG = "PopupShowUtils";

    /**
     * Measures with UNSPECIFIED specs so the view reports its natural size under no parent limit;
     * this replaces the view's previous measured size.
     */
    public static int getViewHeight(@NonNull View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int getViewWidth(@NonNull View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * Shifts anchorRect down in place by the content view's top plus the
     * zm_margin_large_minus_size dimension; if the content view is missing, only the dimension is
     * added.
     */
    public static void offsetMenubarRect(@NonNull Activity ownActivity, @NonNull Rect anchorRect) {
        View content = ownActivity.findViewById(android.R.id.content);
        int contentTop = 0;
        if (content != null) {
            contentTop = content.getTop();
        }
        int titleBarHeight = ownActivity.getResources()
                .getDimensionPixelSize(R.dimen.zm_margin_large_minus_size);
        anchorRect.offset(0, contentTop + titleBarHeight);
    }

    /**
     * 在 anchorView 的下方/上方显示
     */
    public static void showBottomPopup(
            @Nullable PopupWindow popupWindow, @Nullable Context context,
            @Nullable View anchorView, int padding, int offsetX, int offsetY) {
        // Only an Activity context works, because the popup is shown over the Activity window's
        // decor view.
        if (popupWindow == null || context == null ||
                anchorView == null || !(context instanceof Activity)) {
            return;
        }
        int[] location = getCompatLocationInWindow(anchorView, offsetX, offsetY);
        // With the anchor at window (100, 200), measured size 50x30 and padding 4, the rect is
        // (96, 196, 158, 238): left and top move out by padding, right and bottom by width/height
        // plus 2 * padding.
        Rect anchorRect = new Rect(location[0] - padding, location[1] - padding,
                location[0] + anchorView.getMeasuredWidth() +
                        2 * padding, location[1] + anchorView.getMeasuredHeight() +
                2 * padding);
        View ownerView = ((Activity) context).getWindow().getDecorView();
        showBottomPopup(popupWindow, ownerView, anchorRect);
    }

    @NonNull
    private static int[] getCompatLocationInWindow(@NonNull View anchorView, int offsetX, int offsetY) {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        location[0] += offsetX;
        location[1] += offsetY;
        return location;
    }

    public static void showRightPopup(@Nullable PopupWindow popupWindow, @Nullable View anchorView) {
        if (popupWindow == null || anchorView == null) {
            return;
        }
        // The content is re-measured on every call, so size changes in the content are picked up
        // before positioning.
        int popHeight = getViewHeight(popupWindow.getContentView());
        ZMLog.i(TAG, "showRightPopup height=%s", popHeight);
        int[] location = getCompatLocationInWindow(anchorView, 0, 0);
        // The x position is the anchor's left edge shifted right by what ZmUIUtils.dip2px returns
        // for 40.
        int locX = location[0] + ZmUIUtils.dip2px(anchorView.getContext(), 40);
        // Centers the popup vertically on the anchor: anchor top 200, height 40 and popup height
        // 100 give 200 + 20 - 50 = 170.
        int locY = location[1] + anchorView.getMeasuredHeight() / 2 - popHeight / 2;
        if (popupWindow.isShowing()) {
            // Passing -1 for width and height leaves the popup's current size unchanged and only
            // moves it.
            popupWindow.update(locX, locY, -1, -1);
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, locX, locY);
        }
    }

    /**
     * 在 anchorView 的上方/下方显示
     */
    public static void showTopPopup(
            @Nullable PopupWindow popupWindow, @Nullable Activity ownActivity,
            @Nullable View anchorView, @Nullable View ownerView, int padding, int offsetX, int offsetY) {
        // ownActivity is only checked for null; the popup is shown relative to ownerView.
        if (popupWindow == null || ownActivity == null ||
                anchorView == null || ownerView == null) {
            return;
        }
        int[] location = getCompatLocationInWindow(anchorView, offsetX, offsetY);
        Rect anchorRect = new Rect(location[0] - padding, location[1] - padding,
                location[0] + anchorView.getMeasuredWidth() +
                        2 * padding, location[1] + anchorView.getMeasuredHeight() +
                2 * padding);
        showTopPopup(popupWindow, ownerView, anchorRect);
    }

    /**
     * 在目标矩形的上方/下方显示
     *
     * @param popupWindow PopupWindow
     * @param anchorRect  目标矩形，相对于 PopupWindow 所在 View 的位置的矩形
     */
    public static void showTopPopup(
            @Nullable PopupWindow popupWindow, @Nullable View ownerView, @Nullable Rect anchorRect) {
        if (popupWindow == null || ownerView == null || anchorRect == null) {
            return;
        }
        ZMLog.i(TAG, "showTopPopup anchorRect=%s", anchorRect.toString());
        final int popWidth = getViewWidth(popupWindow.getContentView());
        final int popHeight = getViewHeight(popupWindow.getContentView());
        // Centers the popup on the rect: left 96, width 62 and popup width 120 give 96 + 31 - 60 =
        // 67.
        int locx = anchorRect.left + (anchorRect.width() / 2)
                - (popWidth / 2);
        int locy;
        int contentTop;
        View content = ownerView.findViewById(android.R.id.content);
        if (content != null) {
            contentTop = content.getTop();
        } else {
            contentTop = 0;
        }
        // If there is no room for the popup between the content top and the rect top, it goes 20
        // px below the rect. For example, with contentTop 0 and popHeight 100, a rect top of 80
        // puts it at bottom + 20, while a top of 300 puts it at 300 - 100 - 20 = 180.
        if (anchorRect.top < contentTop + popHeight) {
            locy = anchorRect.bottom + 20;
        } else {
            locy = anchorRect.top - popHeight - 20;
        }
        if (popupWindow.isShowing()) {
            popupWindow.update(locx, locy, -1, -1);
        } else {
            popupWindow.showAtLocation(ownerView, Gravity.NO_GRAVITY, locx, locy);
        }
    }

    /**
     * 在矩形的下方/上方显示， 显示时如果下方放不开则放上方
     */
    public static void showBottomPopup(
            @Nullable PopupWindow popupWindow, @Nullable View ownerView, @Nullable Rect anchorRect) {
        if (popupWindow == null || ownerView == null || anchorRect == null) {
            return;
        }
        final int popWidth = getViewWidth(popupWindow.getContentView());
        final int popHeight = getViewHeight(popupWindow.getContentView());
        // popView 中心，对准 anchorView 中心
        int locX = anchorRect.left + (anchorRect.width() / 2)
                - (popWidth / 2);
        int locY;
        // 获取 ShowAtLocation 参照 view 位置和高度
        int[] location = getCompatLocationInWindow(ownerView.getRootView(), 0, 0);
        int contentBottom = location[1] + ownerView.getHeight();
        // With contentBottom 1000 and popHeight 150, a rect bottom of 900 exceeds 850, so the
        // popup goes above at top - 150 - 20. Otherwise it sits directly at the rect bottom with
        // no gap.
        if (anchorRect.bottom > contentBottom - popHeight) {
            // 判断空间能否放得下 popView 的高度
            locY = anchorRect.top - popHeight - 20;
        } else {
            locY = anchorRect.bottom;
        }
        if (popupWindow.isShowing()) {
            popupWindow.update(locX, locY, -1, -1);
        } else {
            popupWindow.showAtLocation(ownerView, Gravity.NO_GRAVITY, locX, locY);
        }
    }
}
