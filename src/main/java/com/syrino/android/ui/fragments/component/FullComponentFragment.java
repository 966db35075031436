/*
 * Builds a screen from four component groups, each bound to its own layout: index 0 is the pinned
 * header, 1 the body, 2 the pinned footer and 3 the pinned informer. onSetupContainer binds each
 * index to a layout, choosing either the scrolling or the fixed body from canBodyScroll, and
 * onCreateComponents then inflates each component of each group into its bound layout. Scroll
 * changes from the nested scroll container reach onScroll, which fades the blurred background in
 * with scroll depth and slides the floating badge out or back with scroll direction. The public
 * add, replace, remove, clear and margin methods forward to the base class with one of the four
 * indices.
 */
package com.syrino.android.ui.fragments.component;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent;
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.data.constants.HorizontalAlignmentStyle;
import com.syrino.android.extensions.BitmapUtil;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.presenters.utils.MathUtil;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.components.todo_base.ComponentGroup;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ScrollableUI;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.StickyToastView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses add components through the add methods and can override canBodyScroll,
 * shouldHeaderOverlayBody and onScrollTouch to change layout and touch handling.
 */
public abstract class FullComponentFragment extends BaseComponentFragment implements ScrollableUI
{
    public static final int defaultGroupIndex = 0;

    @BindView(R.id.shadow) public View shadow;
    @BindView(R.id.container_layout) public RelativeLayout mContainerLayout;
    @BindView(R.id.background_image) public AsyncImageView mBackgroundImage;
    @BindView(R.id.background_blurred_image) public AsyncImageView mBackgroundBlurredImage;
    @BindView(R.id.custom_background) public FrameLayout customBackground;
    @BindView(R.id.pinned_header) public LinearLayout mPinnedHeader;
    @BindView(R.id.fixed_body) public LinearLayout mFixedBody;
    @BindView(R.id.scrolling_body) public LinearLayout mScrollingBody;
    @BindView(R.id.scroll_container) public NestedScrollView mScrollContainer;
    @BindView(R.id.floating_action_button) public FloatingActionButton floatingActionButton;
    @BindView(R.id.pinned_informer) public LinearLayout mPinnedInformer;
    @BindView(R.id.pinned_footer) public LinearLayout mPinnedFooter;
    @BindView(R.id.floating_toast) public StickyToastView mFloatingBadge;
    @BindView(R.id.custom_foreground) public FrameLayout customForeground;

    public FloatingActionButtonModel floatingActionButtonModel = new FloatingActionButtonModel();
    public MNAction bodyClickAction;
    /**
     * Whether the badge is shown at all, while floatingBadgeVisible below tracks whether it is
     * slid in; it starts true so the first fast downward scroll slides the badge out.
     */
    public boolean floatingBadgeEnabled;
    public boolean floatingBadgeVisible = true;
    /**
     * Set only by withContainerBackgroundImage(Bitmap, boolean); while false, updateBlurAlpha
     * returns at once.
     */
    public boolean containerBackgroundBlurred;
    /**
     * Last scrollY before the latest scroll change, written by the scroll listener just before
     * onScroll runs.
     */
    public int scrollOffset;

    //region Properties
    public boolean canBodyScroll()
    {
        // onSetupContainer reads this to choose the body, and toggleBodyTouchIntercept reads it
        // again later, so an override should keep returning the same value.
        return true;
    }

    @Override
    public boolean canScrollDown()
    {
        // A direction of 1 asks whether content remains below the viewport; -1 below asks about
        // content above.
        return mScrollContainer.canScrollVertically(1);
    }

    @Override
    public boolean canScrollUp()
    {
        return mScrollContainer.canScrollVertically(-1);
    }

    @Override
    public int getLayout()
    {
        return R.layout.container_full_fragment;
    }

    public boolean isFloatingBadgeEnabled()
    {
        return floatingBadgeEnabled;
    }

    public boolean shouldHeaderOverlayBody()
    {
        // Returning true removes the body's BELOW rule in onSetupContainer, so the body is laid
        // out from the top of the container and the header sits over it.
        return false;
    }
    //endregion Properties

    //region Lifecycle Events
    @Override
    public void onCreateComponents(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Binds the floating action button to its model before the four groups are filled.
        new FloatingActionButtonComponent(floatingActionButtonModel).attachRootView(floatingActionButton);

        // Covers header, body, footer and informer, the groups that onSetupContainer registers
        // with createGroup.
        for(int groupIndex : new int[] {0, 1, 2, 3})
        {
            ComponentGroup group = getComponentGroup(groupIndex);
            ViewGroup viewGroup = getViewGroup(groupIndex);

            group.size();

            for(BaseComponent component : group)
            {
                View view = component.createView(inflater, container, savedInstanceState);
                // addView throws IllegalStateException for a view that already has a parent, such
                // as a view reused from an earlier creation, so it is detached first.
                if(view.getParent() != null)
                    ((ViewGroup) view.getParent()).removeView(view);
                viewGroup.addView(view);
            }

            // Margins are applied after every view of the group has been added, so each child
            // receives them.
            group.applyMargins(viewGroup);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // No scroll change fires on resume, so the blur alpha is recomputed from the current
        // scroll position.
        updateBlurAlpha(mScrollContainer.getScrollY());
    }

    @Override
    public void onSetupContainer()
    {
        createGroup(0, mPinnedHeader);
        // The shadow starts hidden; only toggleShadow(true) shows it.
        toggleShadow(false);

        // Toggle scrolling body vs fixed body
        if(canBodyScroll())
        {
            // Only one body is shown, and group 1 is bound to it, so body methods such as
            // withBodyBackgroundColor reach it through getViewGroup(1).
            ViewHelper.removeViews(mFixedBody);
            ViewHelper.showViews(mScrollContainer);
            createGroup(1, mScrollingBody);
            if(shouldHeaderOverlayBody())
                ViewKt.removeRelativeLayoutRule(mScrollContainer, RelativeLayout.BELOW);

            ViewHelper.toggleViews(floatingBadgeEnabled, mFloatingBadge);
            // Starting the visible flag equal to the enabled flag means that enabling the badge
            // later through setShouldShowFloatingBadge slides it in.
            floatingBadgeVisible = floatingBadgeEnabled;
            // The action is read at click time, so setBodyClickListener can run before or after
            // setup; a null action makes clicks do nothing.
            mScrollingBody.setOnClickListener(view -> {
                if(bodyClickAction != null)
                    bodyClickAction.run();
            });
        }
        else
        {
            ViewHelper.removeViews(mScrollContainer);
            ViewHelper.showViews(mFixedBody);
            createGroup(1, mFixedBody);
            mFixedBody.setOnClickListener(view -> {
                if(bodyClickAction != null)
                    bodyClickAction.run();
            });
            if(shouldHeaderOverlayBody())
                ViewKt.removeRelativeLayoutRule(mFixedBody, RelativeLayout.BELOW);
        }
        createGroup(3, mPinnedInformer);
        createGroup(2, mPinnedFooter);

        // Scroll changes are forwarded to onScroll as horizontal and vertical deltas.
        mScrollContainer.setOnScrollChangeListener(this::setOnScrollListener);

        // Whatever onScrollTouch returns becomes this listener's result for each touch on the
        // scroll container.
        ViewHelper.setOnTouchToViews((view, motionEvent) -> onScrollTouch(motionEvent), mScrollContainer);
    }

    /**
     * x and y are the new scroll position and oldScrollX and oldScrollY the previous one, so the
     * deltas are positive when scrolling toward the end.
     */
    private void setOnScrollListener(NestedScrollView nestedScrollView, int x, int y, int oldScrollX, int oldScrollY)
    {
        // scrollOffset holds the previous position, so scrollOffset plus dy gives the current one.
        scrollOffset = oldScrollY;
        onScroll(x - oldScrollX, y - oldScrollY);
    }
    //endregion Lifecycle Events

    //region Events

    /** Called whenever the scroll container is scrolled.
     * Override to change the floating badge behavior.
     */
    @CallSuper
    public void onScroll(int dx, int dy)
    {
        // scrollOffset plus dy gives the position used for the blur. With the listener's
        // arguments, this is the container's current scrollY.
        updateBlurAlpha(scrollOffset + dy);

        // With the badge disabled only the blur alpha is updated.
        if(!floatingBadgeEnabled)
            return;

        // Moves of 15 px or less either way leave the badge alone: dy 20 hides it, dy -20 shows
        // it, dy 10 changes nothing.
        if(dy > 15)
        {
            // The flag check keeps a run of fast scroll events from restarting the slide-out
            // animation on every event.
            if(floatingBadgeVisible)
            {
                floatingBadgeVisible = false;
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) mFloatingBadge.getLayoutParams();
                int bottomMargin = params.bottomMargin;

                // Moves the badge down by its height plus its bottom margin, for example 48 + 16 =
                // 64 px, so it leaves through the bottom edge; it accelerates while leaving and
                // decelerates while coming back.
                mFloatingBadge.animate()
                              .translationY(mFloatingBadge.getHeight() + bottomMargin)
                              .setInterpolator(new AccelerateInterpolator(2))
                              .start();
            }
        }
        else if(dy < -15)
        {
            showFloatingBadge();
        }
    }

    public boolean onScrollTouch(MotionEvent event)
    {
        // Default does nothing and returns false; subclasses override it to react to touches on
        // the scroll container.
        return false;
    }

    @Override
    public void scrollToView(@NotNull View view)
    {
        ViewHelper.scrollToView(mScrollContainer, view);
    }

    @Override
    public void scrollToBottom()
    {
        // NestedScrollView.scrollTo clamps to the scroll range, so a target past the end lands at
        // the bottom.
        mScrollContainer.scrollTo(0, mContainerLayout.getBottom());
    }

    @Override
    public void scrollToTop()
    {
        mScrollContainer.scrollTo(0, 0);
    }

    public boolean isWithinScrollBounds(BaseComponent component)
    {
        // A null component, or one whose root view has not been created, counts as out of bounds.
        if(component == null)
            return false;

        if(component.getRootView() == null)
            return false;

        return ViewHelper.isViewInVerticalBound(mScrollContainer, component.getRootView());
    }

    public void scrollToComponent(BaseComponent component, boolean top)
    {
        // Null components and components without a root view are ignored.
        if(component == null)
            return;

        if(component.getRootView() == null)
            return;

        View view = component.getRootView();

        // The view's top or bottom coordinate is taken relative to its parent; top true scrolls to
        // its top edge, false to its bottom edge.
        mScrollContainer.smoothScrollTo(0, top
                ? view.getTop()
                : view.getBottom());
    }

    public final void showFloatingBadge()
    {
        // Animates only when the badge is currently out, so repeated calls while it is shown do
        // nothing.
        if(!floatingBadgeVisible)
        {
            floatingBadgeVisible = true;
            mFloatingBadge.animate()
                          .translationY(0)
                          .setInterpolator(new DecelerateInterpolator(2))
                          .start();
        }
    }
    //endregion Events

    //region Public Methods

    /* Utilities */
    public void toggleShadow(boolean setVisible)
    {
        ViewHelper.toggleViews(setVisible, shadow);
    }

    public void toggleBodyTouchIntercept(Boolean disallow)
    {
        // Passes the negation of the argument to whichever body setup chose; the Boolean is
        // unboxed, so a null argument throws NullPointerException.
        if(canBodyScroll())
            mScrollContainer.requestDisallowInterceptTouchEvent(!disallow);
        else
            mFixedBody.requestDisallowInterceptTouchEvent(!disallow);
    }

    /* Adding Components */
    public void addBodyComponent(BaseComponent... components)
    {
        // Each component is appended to group 1 in the order given.
        for (BaseComponent component : components)
            addComponent(1, component);
    }

    public void addFooterComponent(BaseComponent... components)
    {
        for (BaseComponent component : components)
            addComponent(2, component);
    }

    public void addHeaderComponent(BaseComponent... components)
    {
        for (BaseComponent component : components)
            addComponent(0, component);
    }

    public void addInformerComponent(BaseComponent... components)
    {
        // Adds without a duplicate check and without a transition.
        addInformerComponent(false, null, components);
    }

    public void addInformerComponent(boolean checkForDuplicates, BaseComponent... components)
    {
        addInformerComponent(checkForDuplicates, null, components);
    }

    public void addInformerComponent(boolean checkForDuplicates, Transition transition, BaseComponent... components)
    {
        ComponentGroup componentGroup = getComponentGroup(3);

        for (BaseComponent component : components)
        {
            // With the check on, components already in group 3 are skipped, and no transition is
            // started for them.
            if (checkForDuplicates && componentGroup.containsComponent(component))
                continue;

            // beginDelayedTransition captures the current scene, so it must precede the
            // addComponent call it animates; it runs once per component that is added.
            if (transition != null)
                TransitionManager.beginDelayedTransition((ViewGroup) HackUtil.magicCast(getRootView()), transition);

            addComponent(3, component);
        }
    }

    /* Replacing Components */
    public void replaceBodyComponent(BaseComponent oldComponent, BaseComponent... newComponents)
    {
        replaceComponent(1, oldComponent, newComponents);
    }

    public void replaceBodyComponent(BaseComponent oldComponent, List<BaseComponent> newComponents)
    {
        replaceComponent(1, oldComponent, newComponents);
    }

    public void replaceFooterComponent(BaseComponent oldComponent, BaseComponent... newComponents)
    {
        replaceComponent(2, oldComponent, newComponents);
    }

    public void replaceHeaderComponent(BaseComponent oldComponent, BaseComponent... newComponents)
    {
        replaceComponent(0, oldComponent, newComponents);
    }

    public void replaceInformerComponent(BaseComponent oldComponent, BaseComponent... newComponents)
    {
        replaceComponent(3, oldComponent, newComponents);
    }

    /* Removing Components */
    public void removeBodyComponent(BaseComponent component)
    {
        removeComponent(1, component);
    }

    public void removeFooterComponent(BaseComponent component)
    {
        removeComponent(2, component);
    }

    public void removeHeaderComponent(BaseComponent component)
    {
        removeComponent(0, component);
    }

    public void removeInformerComponent(BaseComponent component)
    {
        removeComponent(3, component);
    }

    /* Clearing Components */
    public void clearBodyComponents()
    {
        clearComponents(1);
    }

    public void clearFooterComponents()
    {
        clearComponents(2);
    }

    public void clearHeaderComponent()
    {
        clearComponents(0);
    }

    public void clearInformerComponents()
    {
        clearComponents(3);
    }

    public void setCustomBackground(View view, int width, int height)
    {
        // Replaces any earlier custom background; width and height become the layout parameters of
        // the added view.
        customBackground.removeAllViews();
        customBackground.addView(view, width, height);
    }

    public void setCustomForeground(View view, int width, int height)
    {
        customForeground.removeAllViews();
        customForeground.addView(view, width, height);
    }

    public void clearCustomBackground()
    {
        customBackground.removeAllViews();
    }

    public void setBodyClickListener(MNAction action)
    {
        bodyClickAction = action;
    }

    public void setShouldShowFloatingBadge(boolean shouldShow)
    {
        // Visibility changes at once; a badge that scrolling slid out is slid back when it is
        // enabled again.
        floatingBadgeEnabled = shouldShow;
        ViewHelper.toggleViews(shouldShow, mFloatingBadge);

        if(shouldShow && !floatingBadgeVisible)
            showFloatingBadge();
    }

    public void setFloatingBadgeClickListener(View.OnClickListener listener)
    {
        mFloatingBadge.setOnClickListener(listener);
    }

    public void setFloatingBadgeIcon(@DrawableRes int iconRes)
    {
        mFloatingBadge.setRightIcon(iconRes);
    }

    public void setFloatingBadgeTitle(String title)
    {
        mFloatingBadge.setTitle(title);
    }

    public void setFloatingBadgeTitle(@StringRes int titleRes)
    {
        mFloatingBadge.setTitle(resolveString(titleRes));
    }
    //endregion Public Methods

    //region Viewgroup Styling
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

    public void setBackgroundColorRes(@ColorRes int colorRes)
    {
        setBackgroundColor(resolveColor(colorRes));
    }

    public void withContainerBackgroundColor(@ColorInt int backgroundColor)
    {
        // Colors the fragment's root view rather than mContainerLayout, which setBackgroundColor
        // colors.
        this.mView.setBackgroundColor(backgroundColor);
    }

    public void withContainerBackgroundColorRes(@ColorRes int backgroundColorRes)
    {
        withContainerBackgroundColor(resolveColor(backgroundColorRes));
    }

    public void withContainerBackgroundImage(Bitmap bitmap)
    {
        withContainerBackgroundImage(bitmap, false);
    }

    public void withContainerBackgroundImage(Bitmap bitmap, boolean isBlurred)
    {
        // A bitmap the check rejects leaves the images and the blur flag unchanged.
        if(!BitmapUtil.isSafeToUse(bitmap)) return;

        mBackgroundImage.setImageBitmap(bitmap);

        containerBackgroundBlurred = isBlurred;

        // Besides showing the blurred copy, this enables updateBlurAlpha, which sets its opacity
        // from the scroll position.
        if(isBlurred)
        {
            ViewHelper.showViews(mBackgroundBlurredImage);
            AnimationHelper.fadeInSetup(mBackgroundBlurredImage);
            mBackgroundBlurredImage.setImageBitmap(BitmapUtil.blur(bitmap, requireContext()));
        }
        else
        {
            ViewHelper.removeViews(mBackgroundBlurredImage);
        }
    }

    public void withContainerBackgroundImage(final String backgroundUrl)
    {
        mBackgroundImage.load(backgroundUrl);
        // Only the sharp image is loaded from the URL, and the blurred layer is hidden.
        ViewHelper.removeViews(mBackgroundBlurredImage);
    }

    public void clearContainerBackgroundImage()
    {
        // Clearing the drawables before hiding makes both views drop their references to the
        // bitmaps.
        mBackgroundImage.setImageDrawable(null);
        mBackgroundBlurredImage.setImageDrawable(null);
        ViewHelper.removeViews(mBackgroundImage, mBackgroundBlurredImage);
    }

    public void withContainerBackgroundTint(@ColorInt int tintColor)
    {
        // Both layers get the same tint so they match while the blurred one fades over the sharp
        // one.
        mBackgroundImage.setColorFilter(tintColor);
        mBackgroundBlurredImage.setColorFilter(tintColor);
    }

    public void withContainerBackgroundTintRes(@ColorRes int tintColorRes)
    {
        withContainerBackgroundTint(resolveColor(tintColorRes));
    }

    public void withHeaderBackgroundColor(@ColorInt int backgroundColor)
    {
        // Group 0's view group is the pinned header layout.
        getViewGroup(0).setBackgroundColor(backgroundColor);
    }

    public void withHeaderHorizontalCenterGravity()
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
    }

    public void withBodyBackgroundColor(@ColorInt int backgroundColor)
    {
        // Colors whichever body setup bound to group 1.
        getViewGroup(1).setBackgroundColor(backgroundColor);
    }

    public void withBodyBackgroundColorRes(@ColorRes int backgroundColorRes)
    {
        withBodyBackgroundColor(resolveColor(backgroundColorRes));
    }

    public void withBodyCenterGravity()
    {
        // Applies to the fixed body, the layout used when canBodyScroll returns false.
        mFixedBody.setGravity(Gravity.CENTER);
    }

    public void withFooterBackgroundColor(@ColorInt int backgroundColor)
    {
        getViewGroup(2).setBackgroundColor(backgroundColor);
    }

    public void withInformerBackgroundColor(@ColorInt int backgroundColor)
    {
        getViewGroup(3).setBackgroundColor(backgroundColor);
    }

    public void withInformerHorizontalAlignment(int alignment)
    {
        // The alignment value is mapped to a Gravity constant through HorizontalAlignmentStyle.
        mPinnedInformer.setHorizontalGravity(HorizontalAlignmentStyle.Companion.mapStyleToGravity(alignment));
    }
    //endregion Viewgroup Styling

    //region Margins
    public void withBodyMargins(@Nullable @Dimension Integer margin)
    {
        // Uses one value for all four sides; a null value passes null for each side.
        withBodyMargins(
                margin,
                margin,
                margin,
                margin);
    }

    public void withBodyMargins(
            @Nullable @Dimension Integer left,
            @Nullable @Dimension Integer right,
            @Nullable @Dimension Integer top,
            @Nullable @Dimension Integer bottom)
    {
        getComponentGroup(1)
                .withLeftMargin(left)
                .withRightMargin(right)
                .withTopMargin(top)
                .withBottomMargin(bottom);
    }

    public void withBodyMarginsRes(@Nullable @DimenRes Integer margin)
    {
        withBodyMarginsRes(
                margin,
                margin,
                margin,
                margin);
    }

    public void withBodyMarginsRes(
            @Nullable @DimenRes Integer left,
            @Nullable @DimenRes Integer right,
            @Nullable @DimenRes Integer top,
            @Nullable @DimenRes Integer bottom)
    {
        // Resolves only non-null dimension ids; a null side stays null instead of being resolved.
        getComponentGroup(1)
                .withLeftMargin(left != null ? resolveDimen(left) : null)
                .withRightMargin(right != null ? resolveDimen(right) : null)
                .withTopMargin(top != null ? resolveDimen(top) : null)
                .withBottomMargin(bottom != null ? resolveDimen(bottom) : null);
    }

    public void withFooterMargins(
            @Nullable @Dimension Integer left,
            @Nullable @Dimension Integer right,
            @Nullable @Dimension Integer top,
            @Nullable @Dimension Integer bottom)
    {
        // Sets the footer group's margins in pixels; each side may be null.
        getComponentGroup(2)
                .withLeftMargin(left)
                .withRightMargin(right)
                .withTopMargin(top)
                .withBottomMargin(bottom);

    }

    public void withFooterMarginsRes(
            @Nullable @DimenRes Integer left,
            @Nullable @DimenRes Integer right,
            @Nullable @DimenRes Integer top,
            @Nullable @DimenRes Integer bottom)
    {
        // Same resolution as the body version, applied to the footer group.
        getComponentGroup(2)
                .withLeftMargin(left != null ? resolveDimen(left) : null)
                .withRightMargin(right != null ? resolveDimen(right) : null)
                .withTopMargin(top != null ? resolveDimen(top) : null)
                .withBottomMargin(bottom != null ? resolveDimen(bottom) : null);
    }

    public void withHeaderMargins(
            @Nullable @Dimension Integer left,
            @Nullable @Dimension Integer right,
            @Nullable @Dimension Integer top,
            @Nullable @Dimension Integer bottom)
    {
        // Sets the header group's margins; each side may be null.
        getComponentGroup(0)
                .withLeftMargin(left)
                .withRightMargin(right)
                .withTopMargin(top)
                .withBottomMargin(bottom);
    }

    public void withInformerMargins(
            @Nullable @Dimension Integer left,
            @Nullable @Dimension Integer right,
            @Nullable @Dimension Integer top,
            @Nullable @Dimension Integer bottom)
    {
        // Sets the informer group's margins; each side may be null.
        getComponentGroup(3)
                .withLeftMargin(left)
                .withRightMargin(right)
                .withTopMargin(top)
                .withBottomMargin(bottom);
    }

    public void withInformerMarginsRes(
            @Nullable @DimenRes Integer left,
            @Nullable @DimenRes Integer right,
            @Nullable @DimenRes Integer top,
            @Nullable @DimenRes Integer bottom)
    {
        // Same resolution as the body version, applied to the informer group.
        getComponentGroup(3)
                .withLeftMargin(left != null ? resolveDimen(left) : null)
                .withRightMargin(right != null ? resolveDimen(right) : null)
                .withTopMargin(top != null ? resolveDimen(top) : null)
                .withBottomMargin(bottom != null ? resolveDimen(bottom) : null);
    }
    //endregion Margins

    //region Private Methods
    public final void updateBlurAlpha(int offset)
    {
        // Returns at once unless a blurred bitmap background is set.
        if(!containerBackgroundBlurred) return;

        // Opacity grows linearly over half a screen of scrolling; with a 2000 px screen, offset
        // 500 gives 0.5, and 1500 gives 1.5, which is clamped to 1, while a negative offset is
        // clamped to 0.
        float targetAlphaFloat = offset / (Config.getScreenHeight() / 2f);
        float alphaValue = MathUtil.clamp(targetAlphaFloat, 0f, 1f);

        mBackgroundBlurredImage.setAlpha(alphaValue);
    }
    //endregion Private Methods
}
