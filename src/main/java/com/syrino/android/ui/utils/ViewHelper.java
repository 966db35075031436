/*
 * Static helpers for Android views, with no shared state. They cover colour arithmetic, resizing
 * margins, padding and layout sizes (a null argument usually keeps the current value), bulk
 * visibility and listener setup over varargs arrays, geometry queries, text dumps of view trees,
 * and system UI and orientation control through the main activity. Some helpers build on each
 * other: incrementMargins reads through the margin getters and writes through alterMargins,
 * scrollToView depends on getDeepChildOffset, the show, hide and remove helpers go through
 * setVisibilityToViews, and getViewMessage uses viewIdToString.
 */
package com.syrino.android.ui.utils;

import app.dialog.actions.TouchHitTestListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNBiResponder;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.app.managers.Config;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.views.CustomEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

@Deprecated
public class ViewHelper
{

    /**
     * Scales the colour's existing alpha by heldAlpha and keeps the RGB channels; e.g. alpha 200
     * with heldAlpha 0.5 rounds to 100, and heldAlpha 1 keeps the colour unchanged.
     */
    @ColorInt
    public static int adjustColorAlpha(@ColorInt int color, float heldAlpha)
    {
        int alpha = Math.round((float) Color.alpha(color) * heldAlpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static void alterMarginsRes(View view,
                                       @DimenRes @Nullable Integer left, @DimenRes @Nullable Integer right,
                                       @DimenRes @Nullable Integer top, @DimenRes @Nullable Integer bottom)
    {
        // A null resource id becomes 0 before it is passed on. Note that ViewKt.setMarginsRes
        // takes its arguments in left, top, right, bottom order, unlike this method's left, right,
        // top, bottom parameters.
        int resolvedLeft = left != null ? left : 0;
        int resolvedRight = right != null ? right : 0;
        int resolvedTop = top != null ? top : 0;
        int resolvedBottom = bottom != null ? bottom : 0;

        ViewKt.setMarginsRes(view, resolvedLeft, resolvedTop, resolvedRight, resolvedBottom);
    }

    public static void alterPadding(@NonNull View view,
                                    @Dimension @Nullable Integer left, @Dimension @Nullable Integer right,
                                    @Dimension @Nullable Integer top, @Dimension @Nullable Integer bottom)
    {
        // A null side keeps the view's current padding, so only the given sides change. setPadding
        // takes left, top, right, bottom, so the arguments are reordered below.
        left = left == null ? view.getPaddingLeft() : left;
        right = right == null ? view.getPaddingRight() : right;
        top = top == null ? view.getPaddingTop() : top;
        bottom = bottom == null ? view.getPaddingBottom() : bottom;

        view.setPadding(left, top, right, bottom);
    }

    public static void alterPaddingAll(@NonNull View view, @Dimension @Nullable Integer padding)
    {
        // A null padding leaves all four sides unchanged, because alterPadding treats each null as
        // "keep current".
        alterPadding(view, padding, padding, padding, padding);
    }

    public static void alterPaddingAllRes(@NonNull View view, @DimenRes @Nullable Integer resId)
    {
        // The dimension resource is resolved to a value once and applied to all four sides; a null
        // id keeps the existing padding.
        Integer dp = resId == null ? null : ViewKt.resolveDimen(view, resId);
        alterPaddingAll(view, dp);
    }

    public static void alterPaddingRes(@NonNull View view,
                                       @DimenRes @Nullable Integer left, @DimenRes @Nullable Integer right,
                                       @DimenRes @Nullable Integer top, @DimenRes @Nullable Integer bottom)
    {
        // Each non-null resource id is resolved through ViewKt.resolveDimen; a null keeps the
        // current padding of that side.
        left = left == null ? view.getPaddingLeft() : ViewKt.resolveDimen(view, left);
        right = right == null ? view.getPaddingRight() : ViewKt.resolveDimen(view, right);
        top = top == null ? view.getPaddingTop() : ViewKt.resolveDimen(view, top);
        bottom = bottom == null ? view.getPaddingBottom() : ViewKt.resolveDimen(view, bottom);

        view.setPadding(left, top, right, bottom);
    }

    public static void alterViewDimensions(View v, Integer width, Integer height)
    {
        // Views without layout params, which usually means not yet attached to a parent, are
        // silently skipped.
        if (v == null || v.getLayoutParams() == null)
            return;

        ViewGroup.LayoutParams params = v.getLayoutParams();

        // A null width or height keeps the current value, so one dimension can be changed alone.
        if (height != null)
            params.height = height;

        if (width != null)
            params.width = width;

        // Setting the params back is what makes the view request a new layout; changing the fields
        // alone would not remeasure it.
        v.setLayoutParams(params);
    }

    public static void alterViewDimensions(Integer width, Integer height,
                                           View... views)
    {
        // Null entries in the varargs array are skipped, and every other view gets the same width
        // and height.
        for (View view : views)
        {
            if (view != null)
                alterViewDimensions(view, width, height);
        }
    }

    public static void alterMargins(View view,
                                    @Dimension @Nullable Integer left, @Dimension @Nullable Integer right,
                                    @Dimension @Nullable Integer top, @Dimension @Nullable Integer bottom)
    {
        // Parameters arrive as left, right, top, bottom but ViewKt.setMargins takes left, top,
        // right, bottom.
        ViewKt.setMargins(view, left, top, right, bottom);
    }

    /** Adds each given amount to the view's current margin; null leaves that side as it is. */
    public static void incrementMargins(View view,
                                        @Dimension @Nullable Integer left, @Dimension @Nullable Integer right,
                                        @Dimension @Nullable Integer top, @Dimension @Nullable Integer bottom)
    {
        // The current margins are read through the getters, so the view's layout params must be
        // MarginLayoutParams or the cast there fails. For example, a left margin of 8 with left 4
        // becomes 12.
        alterMargins(view,
                left == null ? null : getLeftMargin(view) + left,
                right == null ? null : getRightMargin(view) + right,
                top == null ? null : getTopMargin(view) + top,
                bottom == null ? null : getBottomMargin(view) + bottom);
    }

    /**
     * Writes one line per view in depth-first order, indenting each nesting level by two spaces.
     */
    public static void appendViewHierarchy(View view, StringBuilder sb, int level)
    {
        char[] nTabs = new char[level];
        // The new char array is filled with '\0', and each of those characters is replaced by two
        // spaces. For example, level 2 gives a four-space indent. A negative level throws when the
        // array is created.
        String sTabs = (new String(nTabs)).replace("\0", "  ");

        sb.append(new StringBuilder(sTabs).append(view.toString()).append("\n").toString());

        if (view instanceof ViewGroup)
        {
            // Children are written one level deeper than their ViewGroup.
            level++;
            final ViewGroup viewGroup = (ViewGroup) view;

            for (int i = 0; i < viewGroup.getChildCount(); i++)
                appendViewHierarchy(viewGroup.getChildAt(i), sb, level);
        }
    }

    /**
     * Linear interpolation per channel, including alpha: ratio 0 returns from and ratio 1 returns
     * to.
     */
    @ColorInt
    public static int blendColors(@ColorInt int from,
                                  @ColorInt int to,
                                  @FloatRange(from = 0, to = 1) float ratio)
    {
        final float inverseRatio = 1f - ratio;

        // Each channel is weighted by the inverse ratio and the ratio and then floored. For
        // example, alpha 255 to 0 at ratio 0.25 gives 191.25, which becomes 191.
        final float a = Color.alpha(from) * inverseRatio + Color.alpha(to) * ratio;
        final float r = Color.red(from) * inverseRatio + Color.red(to) * ratio;
        final float g = Color.green(from) * inverseRatio + Color.green(to) * ratio;
        final float b = Color.blue(from) * inverseRatio + Color.blue(to) * ratio;

        return Color.argb((int) Math.floor(a),
                          (int) Math.floor(r),
                          (int) Math.floor(g),
                          (int) Math.floor(b));
    }

    /**
     * Measures how much of the view is inside its visible rectangle, both as pixels and as a
     * fraction of its laid-out size.
     */
    public static ViewVisibility calculateVisibility(View view)
    {
        final Rect currentViewport = new Rect();
        // The rectangle is in the view's own coordinates, so a fully shown view gives 0, 0, width,
        // height.
        view.getLocalVisibleRect(currentViewport);
        final int measuredWidth = view.getWidth();
        final int measuredHeight = view.getHeight();

        int visibleHeight = 0, visibleWidth = 0;
        float visiblePercentageHeight = 0, visiblePercentageWidth = 0;
        // The fields stay zero unless the visible rect overlaps the screen bounds reported by
        // Config.
        if (currentViewport.left < Config.getScreenWidth() &&
            currentViewport.top < Config.getScreenHeight() &&
            currentViewport.right > 0 &&
            currentViewport.bottom > 0)
        {
            visibleHeight = currentViewport.bottom - currentViewport.top;
            visibleWidth = currentViewport.right - currentViewport.left;
            // For example, a 200 px tall view clipped to top 0 and bottom 150 gives 0.75. A view
            // with zero height gives an infinite or NaN fraction rather than an exception, because
            // this is float division.
            visiblePercentageHeight = (float) visibleHeight / (float) measuredHeight * 1.0f;
            visiblePercentageWidth = (float) visibleWidth / (float) measuredWidth * 1.0f;
        }

        // The constructor receives the width values before the height values.
        return new ViewVisibility(measuredWidth,
                                  measuredHeight,
                                  visiblePercentageWidth,
                                  visibleWidth,
                                  visiblePercentageHeight,
                                  visibleHeight);
    }

    /**
     * Multiplies each RGB channel by heldWeight and keeps alpha; e.g. red 200 with weight 0.8
     * becomes 160. Math.max clamps negative products to 0.
     */
    @ColorInt
    public static int darkerColor(@ColorInt int color, float heldWeight)
    {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        red = Math.max((int) ((float) red * heldWeight), 0);
        green = Math.max((int) ((float) green * heldWeight), 0);
        blue = Math.max((int) ((float) blue * heldWeight), 0);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Applies to the activity returned by MBApplication.getMainActivity, not to the caller's own
     * activity.
     */
    public static void enterLandscapeMode()
    {
        MBApplication
                .getMainActivity()
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Forces portrait rather than restoring the orientation that was requested before
     * enterLandscapeMode.
     */
    public static void exitLandscapeMode()
    {
        MBApplication.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Depth-first pre-order search: each child is tested before its descendants, and the first
     * match wins. The parent itself is never tested.
     */
    @Nullable
    public static View findMatchingChild(ViewGroup parent, MNResponder<Boolean, View> matcher)
    {
        if (parent == null)
        {
            return null;
        }

        for (int i = 0; i < parent.getChildCount(); i++)
        {
            View child = parent.getChildAt(i);
            if (matcher.accept(child))
            {
                return child;
            }
            if (child instanceof ViewGroup)
            {
                View deepChild = findMatchingChild(((ViewGroup) child), matcher);
                if (deepChild != null)
                {
                    return deepChild;
                }
            }
        }

        return null;
    }

    /**
     * Adds child's left and top, which are relative to its parent, and then repeats with the
     * parent as the new child until mainParent is reached. Each parent up to mainParent must be a
     * ViewGroup for the cast to succeed.
     */
    public static void getDeepChildOffset(final ViewGroup mainParent,
                                          final ViewParent parent,
                                          final View child,
                                          final Point accumulatedOffset)
    {
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        // The offset of the child directly inside mainParent is still added before stopping, so
        // the result is relative to mainParent's content. For example, a child at top 40 inside a
        // row at top 100 gives y 140.
        if (parentGroup.equals(mainParent))
        {
            return;
        }

        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    public static int getBottomMargin(View view)
    {
        // Throws ClassCastException when the layout params are not MarginLayoutParams, and the
        // same applies to the other margin getters.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return params.bottomMargin;
    }

    public static int getBottomWithMargin(View view)
    {
        // A null view reports 0 instead of throwing, unlike the other WithMargin helpers.
        if (view == null)
        {
            return 0;
        }
        return view.getBottom() + getBottomMargin(view);
    }

    public static int getLeftMargin(View view)
    {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return params.leftMargin;
    }

    public static int getLeftWithMargin(View view)
    {
        // The margin is subtracted because the outer edge on the left lies before getLeft.
        return view.getLeft() - getLeftMargin(view);
    }

    public static int getRightMargin(View view)
    {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return params.rightMargin;
    }

    public static int getRightWithMargin(View view)
    {
        return view.getRight() + getRightMargin(view);
    }

    public static int getTopMargin(View view)
    {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return params.topMargin;
    }

    public static String getViewHierarchyDetailedString(@NonNull View view)
    {
        StringBuilder sb = new StringBuilder();
        appendViewHierarchy(view, sb, 0);
        return sb.toString();
    }

    /**
     * Copies only the current width and height. The rebuilt params below keep neither margins,
     * gravity, weight nor rules.
     */
    public static ViewGroup.LayoutParams getViewLayoutParams(View view)
    {
        return getViewLayoutParams(view,
                                   view.getLayoutParams().width,
                                   view.getLayoutParams().height);
    }

    public static ViewGroup.LayoutParams getViewLayoutParams(View view, int width, int height)
    {
        ViewGroup.LayoutParams newLayoutParams;

        // The parent-specific params type is matched so that the new params fit the same kind of
        // container. Any other type falls back to plain ViewGroup.LayoutParams.
        if (view.getLayoutParams() instanceof AbsListView.LayoutParams)
            newLayoutParams = new AbsListView.LayoutParams(width, height);
        else if (view.getLayoutParams() instanceof RecyclerView.LayoutParams)
            newLayoutParams = new RecyclerView.LayoutParams(width, height);
        else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams)
            newLayoutParams = new LinearLayout.LayoutParams(width, height);
        else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams)
            newLayoutParams = new RelativeLayout.LayoutParams(width, height);
        else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams)
            newLayoutParams = new FrameLayout.LayoutParams(width, height);
        else
            newLayoutParams = new ViewGroup.LayoutParams(width, height);

        return newLayoutParams;
    }

    public static String getViewMessage(View v)
    {
        // Builds a one-line summary in the form "[SimpleName:state] resource-name", where state is
        // v, i or g for VISIBLE, INVISIBLE or GONE, and "." for any other value.
        String prefix = "|  ";

        char[] prefixAsChar = new char[0];
        String prefixChar = (new String(prefixAsChar)).replace("\0", prefix);

        String msg;

        // Both branches end with a line break, which is cut off below
        if (v == null)
            msg = prefixChar + "[null]\n";
        else
        {
            String oneLiner = prefixChar + "[" + v.getClass().getSimpleName() + ":";

            switch (v.getVisibility())
            {
                case View.VISIBLE:
                    oneLiner += "v";
                    break;
                case View.INVISIBLE:
                    oneLiner += "i";
                    break;
                case View.GONE:
                    oneLiner += "g";
                    break;
                default:
                    oneLiner += ".";
                    break;
            }

            oneLiner += "] ";
            oneLiner += viewIdToString(v.getId());
            oneLiner += "\n";
            msg = oneLiner;
        }

        // Drops the final character, which is the trailing newline added in both branches.
        return msg.substring(0, msg.length() - 1);
    }

    public static int getViewXCenterOnScreen(View view)
    {
        // Integer division halves the width; e.g. x 20 with width 101 gives 70.
        return getViewXOnScreen(view) + view.getWidth() / 2;
    }

    public static int getViewXOnScreen(View view)
    {
        int[] viewPos = new int[2];
        view.getLocationOnScreen(viewPos);
        return viewPos[0];
    }

    public static void hideSystemUi(View root)
    {
        if (root == null)
        {
            return;
        }

        // Immersive sticky mode: layout flags keep content laid out as if the bars were hidden,
        // and the bars reappear only briefly after a swipe.
        int visibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        root.setSystemUiVisibility(visibility);
    }

    public static void hideViews(View... views)
    {
        setVisibilityToViews(View.INVISIBLE, views);
    }

    /**
     * True when the view's on-screen top and bottom both fall within the top and bottom of the
     * parent's hit rectangle; a null parent or view gives false.
     */
    public static boolean isViewInVerticalBound(View parent, View view)
    {
        if (parent == null || view == null)
        {
            return false;
        }
        Rect rect = new Rect();
        parent.getHitRect(rect);
        int[] pos = new int[]{0, 0};
        view.getLocationOnScreen(pos);

        // Only the vertical position is compared, and horizontal placement is ignored.
        float upper = pos[1];
        float lower = upper + view.getHeight();
        return (rect.top <= upper) && (rect.bottom >= lower);
    }

    public static boolean isViewVisible(View view)
    {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void removeViews(View... views)
    {
        setVisibilityToViews(View.GONE, views);
    }

    public static void scrollToView(final NestedScrollView scroller,
                                    final View childView)
    {
        scrollToView(scroller, childView, 0, 0);
    }

    public static void scrollToView(final NestedScrollView scroller,
                                    final View childView,
                                    final int xOffset,
                                    final int yOffset)
    {
        // Sum up the child's offset through its parents up to the scroller
        Point p = new Point(xOffset, yOffset);
        // The x and y offsets passed in seed the point, so they are added to the child's
        // accumulated position.
        getDeepChildOffset(scroller,
                           childView.getParent(),
                           childView,
                           p);
        // Scrolls vertically only; the accumulated x is computed but the scroll always uses 0 for
        // x.
        scroller.smoothScrollTo(0, p.y);
    }

    public static void setAlpha(float alpha, View... views)
    {
        for (View view : views)
        {
            // Unlike the other varargs helpers, a null entry here throws.
            view.setAlpha(alpha);
        }
    }

    public static void setDebouncedTextChangeListener(final MNAction onTextDebounced,
                                                      long debounceMilli,
                                                      CustomEditText textView,
                                                      SubscriptionHandler handler)
    {
        // The lifecycle binding is composed before debounce so that the stream ends with the
        // handler. debounce emits only after debounceMilli passes with no further change, on the
        // main thread. For example, with 300 ms, typing three quick characters runs the action
        // once, 300 ms after the last one.
        RxTextView.afterTextChangeEvents(textView)
                  .compose(RxUtil.bindToLifecycle(handler))
                  .debounce(debounceMilli, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                  .subscribe(t -> onTextDebounced.run());
    }

    /**
     * elevationDimen is a dimension resource id, resolved to pixels before it is applied; a null
     * view is ignored.
     */
    public static void setElevation(View view, int elevationDimen)
    {
        if (view == null)
        {
            return;
        }
        float elevation = ViewKt.resolveDimen(view, elevationDimen);
        ViewCompat.setElevation(view, elevation);
    }

    public static void setOnClickToViews(View.OnClickListener listener, View... views)
    {
        for (View view : views)
        {
            if (view != null)
                view.setOnClickListener(listener);
        }
    }

    public static void setOnCreateContextMenuToViews(View.OnCreateContextMenuListener listener, View... views)
    {
        for (View view : views)
        {
            if (view != null)
                view.setOnCreateContextMenuListener(listener);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void setOnTouchToViews(View.OnTouchListener listener, View... views)
    {
        for (View view : views)
        {
            if (view != null)
                view.setOnTouchListener(listener);
        }
    }

    /**
     * Returns true only when the device can report orientation, in which case the listener is
     * enabled; otherwise the listener is disabled and false is returned. The consumer receives the
     * angle in degrees, or OrientationEventListener.ORIENTATION_UNKNOWN.
     */
    public static boolean setOrientationEventListener(Context context, MNConsumer<Integer> orientationConsumer)
    {
        OrientationEventListener orientationEventListener = new OrientationEventListener(context)
        {
            @Override
            public void onOrientationChanged(int orientation)
            {
                // A null consumer is allowed, and orientation changes are then ignored.
                if (orientationConsumer != null)
                {
                    orientationConsumer.accept(orientation);
                }
            }
        };

        if (orientationEventListener.canDetectOrientation())
        {
            orientationEventListener.enable();
            return true;
        }
        orientationEventListener.disable();
        return false;
    }

    public static void setTopBarDefaultElevation(View topbar)
    {
        setElevation(topbar, R.dimen.pixel_6dp);
    }

    public static void setTouchHitTest(View targetView, final View hitTestView, final Runnable onOutsideTouch)
    {
        // The listener reports a boolean for each touch, and only false leads to onOutsideTouch;
        // this replaces any touch listener already on targetView.
        targetView.setOnTouchListener(new TouchHitTestListener(hitTestView, inside -> {
            if (!inside) onOutsideTouch.run();
        }));
    }

    public static void setVisibilityToViews(int visibility, View... views)
    {
        for (View view : views)
        {
            // Null entries are skipped, so optional views can be passed without checks.
            if (view != null)
                view.setVisibility(visibility);
        }
    }

    public static void showSystemUi(View root)
    {
        // View.VISIBLE is 0, so this clears every system UI flag that hideSystemUi set; unlike
        // hideSystemUi, a null root throws.
        root.setSystemUiVisibility(View.VISIBLE);
    }

    public static void showViews(View... views)
    {
        setVisibilityToViews(View.VISIBLE, views);
    }

    public static void toggleElevation(boolean isEnabled, int defaultElevation, View view)
    {
        // defaultElevation is also a dimension resource id, and disabling resolves the zero-dp
        // resource through the same path.
        setElevation(view, isEnabled ? defaultElevation : R.dimen.pixel_0dp);
    }

    /**
     * Hiding uses GONE, so hidden views release their layout space, unlike hideViews, which uses
     * INVISIBLE.
     */
    public static void toggleViews(boolean shouldShow, View... views)
    {
        for (View view : views)
        {
            if (view != null)
            {
                if (shouldShow)
                    view.setVisibility(View.VISIBLE);
                else
                    view.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("ResourceType")
    public static String viewIdToString(@IdRes int viewId)
    {
        // Resources come from the main activity, so this depends on MBApplication holding one.
        Resources resources = MBApplication.getMainActivity().getResources();

        if (resources != null)
        {
            try
            {
                // Ids of zero or below, including View.NO_ID, give "no_id" without a lookup. Known
                // ids return the full "package:type/entry" name.
                return viewId > 0 ? resources.getResourceName(viewId) : "no_id";
            }
            catch (Resources.NotFoundException e)
            {
                return "no_id";
            }
        }
        else
        {
            return "no_resources";
        }
    }

    public static void viewPost(View view, final MNAction action)
    {
        if (view != null)
        {
            // The action runs later on the view's UI thread after the currently queued messages;
            // with a null view it never runs.
            view.post(() -> action.run());
        }
    }
}
