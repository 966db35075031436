/*
 * Builds a three-part screen: a pinned header, a scrolling body and a pinned footer, registered as
 * component groups 0, 1 and 2 by onSetupContainer right after ButterKnife binds the views.
 * onCreateComponents then inflates every component queued in each group into its container,
 * applies group margins and, if a special header is set, puts its view at index 0 of the root. On
 * each resume, renderAndPopulate either gives the scroll container an AppBarLayout scrolling
 * behavior or posts a PostBookmarkAction for header and footer, then renders all groups. The
 * scroll queries combine NestedScrollView state with a DynamicTitleHeaderComponent's expanded or
 * collapsed model.
 */
package com.syrino.android.ui.fragments.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.extensions.FloatKt;
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.components.todo_base.ComponentGroup;
import com.syrino.android.ui.utils.ScrollableUI;
import com.syrino.android.ui.utils.ViewHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.dialog.actions.PostBookmarkAction;

import app.functions.ScrollTouchListener;

import app.listeners.ScrollChangeListener;

/**
 * Abstract Component implementation that enables a modular and flexible layout structure
 * which controls the dynamic height/collapsing behavior upon scrolling.
 *
 * By default, the layout will provide 3 different containers that can be used:
 *
 * [ Header ][ Body ][ Footer ]
 *
 * To add content:
 * Call any of the following:
 *
 * addHeaderComponent()
 * addBodyComponent()
 * addFooterComponent()
 *
 * Custom Header Layouts
 * ---------------------------
 * Under special circumstances, we can provide a Header Layout that is completely custom. This means
 * we can set it to either completely disable or override the collapsing behavior. This can be
 * done by setting it through: [setSpecialHeaderComponent].
 */
public abstract class DynamicComponentFragment extends BaseComponentFragment implements ScrollableUI
{

    /**
     * Same value as the header group id; renderAndPopulate uses it where the other methods use the
     * literal 0.
     */
    public static final int DEFAULT_ID = 0;

    /**
     * When non-null, its view goes in front of the root's other children and it is rendered after
     * the groups; addHeaderComponent resets it to null.
     */
    public BaseComponent specialHeaderComponent;

    //<editor-fold desc="View Binding">
    @BindView(value = R.id.container_layout)
    public CoordinatorLayout mContainerLayout;

    /**
     * Header, footer and body views are bound before onSetupContainer runs, so createGroup can
     * register them.
     */
    @BindView(value = R.id.pinned_header)
    public LinearLayout mPinnedHeader;

    @BindView(value = R.id.pinned_footer)
    public LinearLayout mPinnedFooter;

    /**
     * Gets the touch listener, the scroll-change listener and, with a special header, the
     * AppBarLayout scrolling behavior.
     */
    @BindView(value = R.id.scroll_container)
    public NestedScrollView mScrollContainer;

    @BindView(value = R.id.scrolling_body)
    public LinearLayout mScrollingBody;

    /**
     * Marker at the end of the scroll content: scrollToBottom targets its top and canScrollDown
     * checks how much of it is visible.
     */
    @BindView(value = R.id.bottom_scroll_limit)
    public Space mBottomScrollLimit;
    //</editor-fold>

    public NestedScrollView.OnScrollChangeListener scrollListener;

    //<editor-fold desc="API">
    public void withHeaderBackgroundColor(int hex)
    {
        // getViewGroup reads componentGroups, so this and the other container setters only work
        // after onSetupContainer has created the groups.
        this.getViewGroup(0).setBackgroundColor(hex);
    }

    public void withHeaderMargins(@Dimension @Nullable Integer left, @Nullable @Dimension Integer right, @Nullable @Dimension Integer top, @Nullable @Dimension Integer bottom)
    {
        // The margins are stored on the header ComponentGroup, which onCreateComponents asks to
        // applyMargins to its container once its views are added.
        this.getComponentGroup(0)
                .withLeftMargin(left)
                .withRightMargin(right)
                .withTopMargin(top)
                .withBottomMargin(bottom);
    }

    /**
     * Default hook answers false for every event; subclasses override it to react to touches.
     */
    public boolean onScrollTouch(MotionEvent event)
    {
        return false;
    }

    public void withFooterBackgroundColor(int hex)
    {
        this.getViewGroup(2).setBackgroundColor(hex);
    }

    public void withFooterMargins(@Dimension @Nullable Integer left, @Nullable @Dimension Integer right, @Nullable @Dimension Integer top, @Nullable @Dimension Integer bottom)
    {
        this.getComponentGroup(2)
                .withLeftMargin(left)
                .withRightMargin(right)
                .withTopMargin(top)
                .withBottomMargin(bottom);
    }

    /**
     * Colors the inflated root view; mView is null until onCreateView has run.
     */
    public void withContainerBackgroundColor(int hex)
    {
        this.mView.setBackgroundColor(hex);
    }

    public void withBodyBackgroundColor(int hex)
    {
        this.getViewGroup(1).setBackgroundColor(hex);
    }

    /**
     * Unlike the header and footer, body margins change the NestedScrollView's own layout params
     * rather than a group.
     */
    public void withBodyMargins(@Dimension @Nullable Integer left, @Nullable @Dimension Integer right, @Nullable @Dimension Integer top, @Nullable @Dimension Integer bottom)
    {
        ViewHelper.alterMargins(mScrollContainer, left, right, top, bottom);
    }

    /**
     * Resource ids come in start, top, end, bottom order, unlike the left, right, top, bottom
     * order of withBodyMargins.
     */
    public void withBodyMarginsRes(@DimenRes @Nullable Integer startId, @Nullable @DimenRes Integer topId, @Nullable @DimenRes Integer endId, @Nullable @DimenRes Integer bottomId)
    {
        ViewHelper.alterMarginsRes(mScrollContainer, startId, topId, endId, bottomId);
    }

    public void setScrollListener(NestedScrollView.OnScrollChangeListener listener) {
        // Only stored here; the NestedScrollView itself gets a ScrollChangeListener built from
        // this fragment in onCreateComponents.
        this.scrollListener = listener;
    }

    public boolean isWithinScrollBounds(BaseComponent component)
    {
        // A null component or one whose view was never created counts as out of bounds rather than
        // failing.
        if (component == null) { return false; }

        if (component.getRootView() == null) { return false; }

        return ViewHelper.isViewInVerticalBound(mScrollContainer, component.getRootView());
    }

    public void scrollToComponent(BaseComponent component, boolean toTopOfComponent)
    {
        if (component == null) { return; }

        if (component.getRootView() == null) { return; }

        View view = component.getRootView();
        // Offsets are in the component's parent coordinates: a view spanning 300 to 500 px scrolls
        // to y=300 when toTopOfComponent is true and to y=500 otherwise.
        int targetLocation = toTopOfComponent ? view.getTop() : view.getBottom();
        mScrollContainer.smoothScrollTo(0, targetLocation);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color)
    {
        mContainerLayout.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundColor(MNColor color)
    {
        // The MNColor is resolved against this fragment before being applied.
        mContainerLayout.setBackgroundColor(color.get(this));
    }

    public void setBackgroundColorRes(@ColorRes int res)
    {
        // Converts the resource to a color int and delegates to the int overload.
        setBackgroundColor(resolveColor(res));
    }

    public void clearBodyComponents()
    {
        // Group 1 is the scrolling body; group views and the component list are both emptied.
        clearComponents(1);
    }

    public void removeBodyComponent(BaseComponent component)
    {
        removeComponent(1, component);
    }

    public void addBodyComponent(BaseComponent... components)
    {
        for (BaseComponent component : components)
        {
            // Each component is appended at index -1, so they end up in argument order after
            // existing ones.
            addComponent(1, component);
        }
    }

    public void replaceBodyComponent(BaseComponent target, BaseComponent... replacements)
    {
        // Replacements take the target's position; if the target is not in the body nothing is
        // added.
        replaceComponent(1, target, replacements);
    }

    public void replaceBodyComponent(BaseComponent target, List<BaseComponent> replacements)
    {
        replaceComponent(1, target, replacements);
    }

    public void clearFooterComponents()
    {
        // Group 2 is the pinned footer.
        clearComponents(2);
    }

    public void removeFooterComponent(BaseComponent component)
    {
        removeComponent(2, component);
    }

    public void addFooterComponent(BaseComponent... components)
    {
        for (BaseComponent component : components)
        {
            addComponent(2, component);
        }
    }

    public void replaceFooterComponent(BaseComponent target, BaseComponent... replacements)
    {
        replaceComponent(2, target, replacements);
    }

    public void replaceFooterComponent(BaseComponent target, List<BaseComponent> replacements)
    {
        replaceComponent(2, target, replacements);
    }

    public void clearHeaderComponent()
    {
        // Group 0 is the pinned header.
        clearComponents(0);
    }

    public void removeHeaderComponent(BaseComponent component)
    {
        removeComponent(0, component);
    }

    /**
     * Adds components to the pinned header and drops any special header component
     * previously set through {@link #setSpecialHeaderComponent(BaseComponent)}.
     *
     * @param components List of {@link BaseComponent}s
     */
    public void addHeaderComponent(BaseComponent... components)
    {
        for (BaseComponent component : components)
        {
            addComponent(0, component);
        }
        // Cleared after adding, so the next onCreateComponents inserts no special header view and
        // renderAndPopulate takes the pinned-header path.
        specialHeaderComponent = null;
    }

    public void replaceHeaderComponent(BaseComponent target, BaseComponent... replacements)
    {
        replaceComponent(0, target, replacements);
    }

    public void replaceHeaderComponent(BaseComponent target, List<BaseComponent> replacements)
    {
        replaceComponent(0, target, replacements);
    }

    /**
     * In case of need, a full-header component can be set as if it was a
     * custom-made component. You can define margins and padding accordingly
     * and access anything related to it. This will automatically set
     * the "AppBarLayout.ScrollingViewBehavior" on the scroll container so it can act
     * with a collapsing header.
     *
     * @param headerComponent the header component
     */
    public void setSpecialHeaderComponent(BaseComponent headerComponent)
    {
        specialHeaderComponent = headerComponent;
        // Only the header group's component list is cleared; views already added to mPinnedHeader
        // stay attached.
        getComponentGroup(0).clear();
    }

    @Override
    public int getLayout() {
        // This layout supplies every id bound above.
        return R.layout.container_dynamic_fragment;
    }

    @Override
    public void onSetupContainer()
    {
        // onCreateView clears componentGroups before this runs, so each re-creation registers the
        // three groups afresh.
        createGroup(0, mPinnedHeader);
        createGroup(1, mScrollingBody);
        createGroup(2, mPinnedFooter);
        ViewHelper.setOnTouchToViews(new ScrollTouchListener(this, 5),
                mScrollContainer);
    }

    @Override
    public void onCreateComponents(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (specialHeaderComponent != null)
        {
            // Inflated against the fragment's parent for layout params, then detached from any
            // earlier parent so addView does not reject a view that already has one.
            View headerView = specialHeaderComponent.createView(inflater, container, savedInstanceState);
            if(headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            ((ViewGroup) mView).addView(headerView, 0);
        }

        // Header, body and footer are filled in that order; components queued by onSetupComponents
        // are inflated here, while later addComponent calls inflate immediately.
        for (int layoutId : new int[] {0, 1, 2})
        {
            ComponentGroup group = getComponentGroup(layoutId);
            ViewGroup container2 = getViewGroup(layoutId);

            for (BaseComponent component : group)
            {
                View componentView = component.createView(inflater, container, savedInstanceState);

                if(componentView.getParent() != null) {
                    ((ViewGroup) componentView.getParent()).removeView(componentView);
                }

                container2.addView(componentView);
            }
            // Margins are applied only after every view of the group is in its container.
            group.applyMargins(container2);
        }

        // Replaces whatever scroll-change listener the NestedScrollView had.
        mScrollContainer.setOnScrollChangeListener(new ScrollChangeListener(this));
    }

    @Override
    public void renderAndPopulate()
    {
        if (specialHeaderComponent != null)
        {
            // The cast relies on the scroll container being a direct child of a CoordinatorLayout,
            // which the layout provides.
            CoordinatorLayout.LayoutParams totalLayoutParams = (CoordinatorLayout.LayoutParams) mScrollContainer.getLayoutParams();
            totalLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            mScrollContainer.setLayoutParams(totalLayoutParams);
        } else {
            ViewGroup mPinnedHeader = getViewGroup(DEFAULT_ID);
            ViewGroup mPinnedFooter = getViewGroup(2);
            // Without a special header, the pinned header and footer are handed to a
            // PostBookmarkAction scheduled through ViewHelper.viewPost on the root view.
            ViewHelper.viewPost(mView, new PostBookmarkAction(this, mPinnedHeader, mPinnedFooter, 2));
        }

        // Renders each group and runs onRender; the special header is rendered only after that.
        super.renderAndPopulate();

        if (specialHeaderComponent != null)
        {
            specialHeaderComponent.renderAndPopulate();
        }
    }

    @Override
    public void scrollToTop()
    {
        // Jumps without animation, unlike scrollToComponent and scrollToView.
        mScrollContainer.scrollTo(0, 0);
    }

    @Override
    public void scrollToBottom()
    {
        // Collapse the header first so the bottom limit can be reached
        if (specialHeaderComponent instanceof DynamicTitleHeaderComponent) {
            ((AppBarLayout) specialHeaderComponent.getRootView().findViewById(R.id.app_bar_layout))
                    .setExpanded(false);
        }
        // Scrolling to the marker's top brings the end of the body content into view.
        mScrollContainer.scrollTo(0, mBottomScrollLimit.getTop());
    }

    @Override
    public void scrollToView(@NotNull View view)
    {
        // The view's top is relative to its parent, so this matches a scroll offset for direct
        // children of the scrolling content.
        mScrollContainer.smoothScrollTo(0, view.getTop());
    }

    //</editor-fold>

    //<editor-fold desc="Helpers">
    @Override
    public boolean canScrollUp()
    {
        // Direction -1 asks whether the NestedScrollView can still move upward.
        if (!mScrollContainer.canScrollVertically(-1)) {
            // The NestedScrollView is at its top; a collapsible header may still expand
            if (specialHeaderComponent instanceof DynamicTitleHeaderComponent) {
                DynamicTitleHeaderComponent header = (DynamicTitleHeaderComponent) specialHeaderComponent;
                // At the top of the body, a collapsible header that is not fully expanded still
                // leaves room to scroll up.
                return !header.getModel().isFullyExpanded();
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public boolean canScrollDown()
    {
        // True when the fraction of the bottom marker's height on screen is approximately 1, for
        // example 0.9999 but not 0.8.
        boolean isBottomFullyVisible = FloatKt.isApproxEqual(ViewHelper.calculateVisibility(mBottomScrollLimit).getHeightPercent(), 1f);
        // Scrolling down is still possible if the container can move, the marker is not fully
        // shown, or a collapsible header has not fully collapsed.
        return mScrollContainer.canScrollVertically(1)
                || !isBottomFullyVisible
                || (specialHeaderComponent instanceof DynamicTitleHeaderComponent && !((DynamicTitleHeaderComponent) specialHeaderComponent).getModel().isFullyCollapsed());
    }
    //</editor-fold>
}
