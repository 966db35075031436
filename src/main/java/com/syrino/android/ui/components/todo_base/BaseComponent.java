/*
 * Pairs a model with an Android root view, either inflated by createView or supplied through
 * attachRootView, and keeps the two in step. initializeView binds the view, wires click and
 * long-click handling, and registers handlers on the model so that dirty, busy, enabled, alpha,
 * visibility, animation, property and focus changes call back into the component.
 * renderAndPopulate runs renderLayout, which applies margins, padding, scale and size, and then
 * populateView, which lets the subclass fill content, reapplies the model's alpha, visibility and
 * busy state, and marks the model clean. A LifecycleRegistry is STARTED while the root view is
 * attached to a window and CREATED otherwise, and the component acts as a SubscriptionHandler that
 * resolves resources against its view context. The fluent setters return C so calls can be
 * chained.
 */
package com.syrino.android.ui.components.todo_base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.component.HeightAdjustableModel;
import com.syrino.android.app.component.HorizontallyAdjustableModel;
import com.syrino.android.app.component.WidthAdjustableModel;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.contexts.ContextResolver;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.adapters.holders.ComponentViewHolder;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * C is the concrete subclass type that the fluent setters return through unchecked casts, and M is
 * the model type that drives rendering.
 */
public abstract class BaseComponent<C extends BaseComponent, M extends BaseComponentModel>
        implements SubscriptionHandler
{
    /**
     * The constructor registers this component on the model, and each initializeView call resets
     * the model's handlers and adds them again.
     */
    public M model;
    /**
     * Set by createView; the overloads without a Bundle pass a new empty Bundle, so this holds a
     * value after any createView call.
     */
    public Bundle mSavedInstanceState;
    /**
     * Null until createView or attachRootView runs; most view operations check hasRootView or
     * isLayoutInitialized first.
     */
    public View rootView;
    /**
     * Held weakly so the component does not keep the handler alive; getSubscriptionContext falls
     * back to the current fragment once it is cleared or collected.
     */
    public WeakReference<SubscriptionHandler> subscriptionContext;

    /**
     * Becomes true at the end of the first initializeView call; renderLayout and populateView skip
     * their view work until then.
     */
    public boolean initialized;
    /**
     * Run by invokeClickListener after the onClick hook and before the model is signalled.
     */
    public MNConsumer<C> onClickListener;
    public MNConsumer<C> onRenderCompleteListener;

    public LayoutInflater mInflater;
    public Unbinder mUnbinder;
    /**
     * Both skip flags are read inside initializeView, so they must be set before createView or
     * attachRootView to affect the first binding.
     */
    public boolean skipClickListeners      = false;
    public boolean skipLongClickListeners = false;
    /**
     * Each side stays null until a with... setter fills it in; applyMargins and applyPadding
     * resolve only the non-null sides against this component.
     */
    public MNDimen leftMargin              = null;
    public MNDimen rightMargin             = null;
    public MNDimen topMargin               = null;
    public MNDimen bottomMargin            = null;
    public MNDimen leftPadding             = null;
    public MNDimen rightPadding            = null;
    public MNDimen topPadding              = null;
    public MNDimen bottomPadding           = null;
    /**
     * Called with true on every attach and false on every detach, in the order they were added;
     * nothing here removes entries.
     */
    public ArrayList<MNConsumer<Boolean>> viewAttachedListeners = new ArrayList<>();

    /**
     * Weak references so the component does not keep these views alive; each attach call clears
     * and rebuilds the list.
     */
    public final ArrayList<WeakReference<View>> clickListenerViews     = new ArrayList<>();
    public final ArrayList<WeakReference<View>> longClickListenerViews = new ArrayList<>();
    /**
     * Returned by getLifecycle, which makes this component the lifecycle owner for anything
     * observing through it.
     */
    public final LifecycleRegistry lifecycleRegistry;

    /**
     * The lifecycle starts at INITIALIZED and only reaches STARTED once initializeView runs.
     */
    public BaseComponent(@NonNull M model)
    {
        this.model = model;
        model.setAttachedComponent(this);
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED);
    }

    /**
     * Requires rootView to be non-null. The first call does the one-time setup and adds a window
     * attach listener, while later calls only signal an attach. Both paths then reset the model's
     * handlers and register them again, so handlers are replaced on each call rather than added on
     * top of the old ones.
     */
    public final void initializeView()
    {
        if (!initialized)
        {
            // Binding happens before onInitializeLayout so that bound view fields are already set
            // when the subclass hook runs.
            mUnbinder = ButterKnife.bind(this, rootView);
            attachViewClickListener(rootView);
            attachViewLongClickListener(rootView);

            // Moves the lifecycle to STARTED even if the view is not yet in a window; the check at
            // the end of this method corrects that.
            onComponentViewAttached();
            onInitializeLayout(rootView);
            // Set only after onInitializeLayout, so renderLayout called from inside that hook
            // returns early, and populateView only marks the model clean.
            initialized = true;
            // Added only on the first initialization, so repeated calls do not stack up attach
            // listeners on the same view.
            rootView.addOnAttachStateChangeListener(
                    new View.OnAttachStateChangeListener()
                    {
                        @Override
                        public void onViewAttachedToWindow(View view)
                        {
                            onComponentViewAttached();
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view)
                        {
                            onComponentViewDetached();
                        }
                    }
            );
        }
        else
        {
            // On a view that is being reused, this still raises the lifecycle to STARTED and
            // notifies the attach listeners with true.
            onComponentViewAttached();
        }
        BaseComponentModel<?> model = this.model; // typed view of the raw M, so handlers keep their parameter types
        model.resetAllHandlers();

        // Only a change to dirty triggers a full render; a change back to clean is ignored.
        model.addOnDirtyHandler(
                isDirty ->
                {
                    if (isDirty)
                    {
                        renderAndPopulate();
                    }
                });

        model.addOnBusyHandler(this::onShowSpinner);
        model.addOnEnabledHandler(this::onEnableChanged);
        model.addOnAlphaChangedHandler(this::onAlphaChanged);
        // Any value other than VISIBLE, INVISIBLE or GONE matches no case and leaves the view
        // unchanged.
        model.addOnVisibilityChangedHandler(visibilityState -> {
            switch (visibilityState)
            {
                case View.VISIBLE:
                    onVisibilityShown();
                    break;
                case View.INVISIBLE:
                    onVisibilityHidden();
                    break;
                case View.GONE:
                    onVisibilityGone();
                    break;
            }
        });
        model.addOnAnimationChangedHandler(this::onAnimationChanged);
        model.addOnPropertyChangedHandler(this::onPropertyChanged);
        model.addOnRequestFocusHandler(this::onFocusRequested);

        // Moves the lifecycle back to CREATED when the view is not in a window, even though
        // onComponentViewAttached just moved it to STARTED, so flows collected with a STARTED
        // minimum stay paused until the view really attaches to a window.
        if (!rootView.isAttachedToWindow())
        {
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
    }

    @LayoutRes
    public abstract int getLayoutResource();
    public abstract void onInitializeLayout(@NonNull View view);

    public abstract void onPopulateView();
    public abstract void onRenderLayout();

    /**
     * The default ignores which property changed and redraws everything; subclasses can override
     * it to update less.
     */
    public void onPropertyChanged(@NotNull String property)
    {
        renderAndPopulate();
    }

    /**
     * Expects 0 (fully transparent) to 1 (opaque); with no root view yet, the value is only
     * applied on the next populateView.
     */
    public void onAlphaChanged(@FloatRange(from = 0, to = 1) float alpha)
    {
        if (hasRootView())
        {
            rootView.setAlpha(alpha);
        }
    }

    // 0 stops the animation, 10 fades in, 11/15/16 fade out, 20 wobbles
    public void onAnimationChanged(int animationState)
    {
        // With no view, this returns before touching the model's animation flags, so the model's
        // playing state stays as it was.
        if (!hasRootView())
        {
            return;
        }

        // Every animating case marks the model as playing first, and the helper's completion
        // callback marks it stopped again; a state with no case does nothing.
        switch (animationState)
        {
            case 0:
                getRootView().clearAnimation();
                model.markAnimationStopped();
                break;
            case 20:
                model.markAnimationPlaying();
                AnimationHelper.zoomWobbleView(() -> model.markAnimationStopped(), getRootView());
                break;
            case 10:
                model.markAnimationPlaying();
                AnimationHelper.fadeIn(() -> model.markAnimationStopped(), getRootView());
                break;
            case 11:
                model.markAnimationPlaying();
                AnimationHelper.fadeOut(() -> model.markAnimationStopped(), getRootView());
                break;
            case 15:
                model.markAnimationPlaying();
                AnimationHelper.fadeOut(() -> model.markAnimationStopped(), getRootView());
                break;
            case 16:
                model.markAnimationPlaying();
                AnimationHelper.fadeOut(() -> model.markAnimationStopped(), getRootView());
                break;
        }
    }

    /**
     * Called both from the model's visibility handler and on every populateView, so an override
     * sees each render, not just changes.
     */
    public void onVisibilityGone()
    {
        if (hasRootView())
        {
            getRootView().setVisibility(View.GONE);
        }
    }

    public void onVisibilityHidden()
    {
        if (hasRootView())
        {
            getRootView().setVisibility(View.INVISIBLE);
        }
    }

    public void onVisibilityShown()
    {
        if (hasRootView())
        {
            getRootView().setVisibility(View.VISIBLE);
        }
    }

    public void onEnableChanged(@NonNull Boolean isEnabled)
    {
        // No default functionality
    }

    public void onShowSpinner(@NonNull Boolean isBusy)
    {
        // No default functionality
    }

    /**
     * The parameter shadows the model field. An empty height falls back to WRAP_CONTENT, and an
     * empty minimum resets the minimum to 0, so a limit applied on an earlier render does not
     * linger.
     */
    public void onApplyHeightAdjustment(HeightAdjustableModel model)
    {
        if (model.getHeight().isNotEmpty())
        {
            ViewKt.setLayoutParamsHeight(getRootView(), model.getHeight().get(this));
        }
        else
        {
            ViewKt.setLayoutParamsHeight(getRootView(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (model.getMinimumHeight().isNotEmpty())
        {
            getRootView().setMinimumHeight(model.getMinimumHeight().get(this));
        }
        else
        {
            getRootView().setMinimumHeight(0);
        }
    }

    /**
     * renderLayout reaches this only when the model is width-adjustable as well as horizontally
     * adjustable.
     */
    public void onApplyHorizontalAdjustment(HorizontallyAdjustableModel model)
    {
        ViewKt.setLayoutParamsGravity(getRootView(), model.getHorizontalAnchor().getGravity());
    }

    /**
     * An empty width falls back to MATCH_PARENT, unlike the height, which falls back to
     * WRAP_CONTENT. For example, a model with no width and no minimum width ends up with
     * match-parent width and a minimum width of 0.
     */
    public void onApplyWidthAdjustment(WidthAdjustableModel model)
    {
        if (model.getWidth().isNotEmpty())
        {
            ViewKt.setLayoutParamsWidth(rootView, model.getWidth().get(this));
        }
        else
        {
            ViewKt.setLayoutParamsWidth(rootView, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (model.getMinimumWidth().isNotEmpty())
        {
            getRootView().setMinimumWidth(model.getMinimumWidth().get(this));
        }
        else
        {
            getRootView().setMinimumWidth(0);
        }
    }

    /**
     * Routes the model's focus request to requestFocus, which does nothing until the layout is
     * initialized.
     */
    public void onFocusRequested()
    {
        requestFocus();
    }

    /**
     * Subclasses that override this must call super, or the lifecycle stays below STARTED and the
     * attach listeners are never told.
     */
    @CallSuper
    public void onComponentViewAttached()
    {
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        for (MNConsumer<Boolean> consumer : viewAttachedListeners)
        {
            consumer.accept(true);
        }
    }

    @CallSuper
    public void onComponentViewDetached()
    {
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        for (MNConsumer<Boolean> consumer : viewAttachedListeners)
        {
            consumer.accept(false);
        }

    }

// Render / Populate Methods
//--------------------------------------------------------------------------------------------------

    public void renderAndPopulateIfDirty()
    {
        if (getModel().isDirty())
        {
            renderAndPopulate();
        }
    }

    /**
     * Layout runs before content so sizes, margins and scale are in place when the subclass
     * populates. The completion listener is posted to the view's message queue, so it runs after
     * this call returns; if the layout is not initialized, it is not called at all.
     */
    public void renderAndPopulate()
    {
        renderLayout();
        populateView();

        if (!isLayoutInitialized())
        {
            return;
        }

        rootView.post(() ->
        {
            if (onRenderCompleteListener != null)
            {
                onRenderCompleteListener.accept((C)this);
            }
        });
    }

    @Override
    public boolean isViewAvailable()
    {
        // True only while a root view exists and is currently attached to a window.
        return rootView != null && this.rootView.isAttachedToWindow();
    }

    /**
     * With no root view, the task is dropped and never runs; otherwise it is queued on the view's
     * handler after the given delay.
     */
    public void runAfterDelay(long delayMillis, MNAction task)
    {
        if (hasRootView())
        {
            getRootView().postDelayed(
                    () -> task.run(),
                    delayMillis);
        }
    }

    /**
     * force skips the enabled check. The order is: the subclass onClick hook, then the listener
     * through MNCallback.safeInvoke, then model.signalClick.
     */
    public final void invokeClickListener(boolean force)
    {
        if (!force && !shouldInvokeOnClick())
        {
            return;
        }
        onClick();
        MNCallback.safeInvoke(onClickListener, (C)this);
        model.signalClick();
    }

    /**
     * Long clicks share the same shouldInvokeOnClick gate as clicks, so a disabled model blocks
     * both unless force is set.
     */
    public final void invokeLongClickListener(boolean force)
    {
        if (!force && !shouldInvokeOnClick())
        {
            return;
        }
        onLongClick();
        model.signalLongClick();
    }

    public void onClick() {}

    public void onLongClick() {}

    /**
     * Overriding this changes the gating for both click and long click.
     */
    public boolean shouldInvokeOnClick()
    {
        return model.isEnabled();
    }

    /**
     * The old view list is always cleared first, so with skipClickListeners set the list stays
     * empty and setOnClickListener later finds no views to wire.
     */
    public final void attachViewClickListener(View... views)
    {
        clickListenerViews.clear();
        if (skipClickListeners)
        {
            return;
        }
        for (View view : views)
        {
            clickListenerViews.add(new WeakReference<>(view));
        }
        setOnClickListener(onClickListener);
    }

    /**
     * Null entries are skipped. The handler returns false, so the view system treats the long
     * press as not consumed.
     */
    public final void attachViewLongClickListener(View... views)
    {
        longClickListenerViews.clear();
        if (skipLongClickListeners)
        {
            return;
        }
        for (View view : views)
        {
            WeakReference<View> viewRef = new WeakReference<>(view);
            if (view != null)
            {
                view.setOnLongClickListener(v -> {
                    invokeLongClickListener(false);
                    return false;
                });
                longClickListenerViews.add(viewRef);
            }
        }
    }

    /**
     * Only the root view's listener is removed; clickListenerViews keeps its entries, so a later
     * setOnClickListener call wires them again.
     */
    public final void detachRootViewClickListener()
    {
        if (hasRootView())
        {
            getRootView().setOnClickListener(null);
        }
    }

    public final void detachRootViewLongClickListener()
    {
        if (hasRootView())
        {
            getRootView().setOnLongClickListener(null);
        }
    }

    @NotNull
    @Override
    public Context getViewContext()
    {
        // Debug builds throw so that access before a view exists shows up early. Release builds
        // fall back to the current fragment's context and then the application context.
        if (hasRootView())
        {
            return getRootView().getContext();
        }

        if (Config.isDebug())
        {
            throw new NullPointerException(String.format(
                    "Trying to access %s's Context before it has a Root View!",
                    getClass().getSimpleName()
            ));
        }
        else
        {
            MBFragment currentFragment = FragmentNavigator.getCurrentFragment();
            return currentFragment != null
                    ? currentFragment.getViewContext()
                    : MBApplication.getContext();
        }
    }

    public final LayoutInflater getInflater()
    {
        return mInflater;
    }

    public final View getRootView()
    {
        return rootView;
    }

    public final boolean hasRootView()
    {
        return rootView != null;
    }

    public final boolean hasInflater()
    {
        return mInflater != null;
    }

    public M getModel()
    {
        return model;
    }

    /** The model also drives the animation state (stopAnimation, markAnimationStopped). */
    public M getAnimationController()
    {
        return model;
    }

    /**
     * The cast is unchecked, so the caller's chosen VH must be compatible with ComponentViewHolder
     * or the call site throws ClassCastException.
     */
    public <VH> VH wrapInVH()
    {
        return (VH)new ComponentViewHolder(this);
    }



// Layout Lifecycle
//***************************************************************************

    public void renderLayout()
    {
        if (!initialized)
        {
            return;
        }

        applyMargins();
        applyPadding();
        // The expansion ratio becomes the vertical scale; for example, 0.5 draws the view at half
        // height around its pivot. The comparison avoids setting an unchanged value.
        if (rootView.getScaleY() != model.getExpansionRatio())
        {
            rootView.setScaleY(model.getExpansionRatio());
        }
        if (model instanceof HeightAdjustableModel)
        {
            onApplyHeightAdjustment((HeightAdjustableModel)model);
        }
        if (model instanceof WidthAdjustableModel)
        {
            onApplyWidthAdjustment((WidthAdjustableModel)model);
            // Gravity is applied only inside the width branch, so a model that is horizontally
            // adjustable but not width-adjustable gets no gravity here.
            if (model instanceof HorizontallyAdjustableModel)
            {
                onApplyHorizontalAdjustment((HorizontallyAdjustableModel)model);
            }
        }

        onRenderLayout();
    }

    /**
     * The model state (alpha, visibility, busy) is reapplied after onPopulateView, so it wins over
     * anything the subclass set. markClean runs even before initialization, which clears the dirty
     * flag without drawing anything.
     */
    public void populateView()
    {
        if (initialized)
        {
            onPopulateView();

            onAlphaChanged(model.getTransparency());

            switch (model.getVisibilityFlag())
            {
                case View.VISIBLE:
                    onVisibilityShown();
                    break;
                case View.INVISIBLE:
                    onVisibilityHidden();
                    break;
                case View.GONE:
                    onVisibilityGone();
                    break;
            }


            onShowSpinner(model.isBusy());
        }
        model.markClean();
    }

// Layout Properties
//***************************************************************************

    public final boolean isLayoutInitialized()
    {
        return initialized && rootView != null;
    }

    /**
     * Integer.MIN_VALUE is returned when there is no laid-out view, so callers must check for it
     * before using the coordinate.
     */
    public int getXCenterOnScreen()
    {
        return isLayoutInitialized()
                ? ViewHelper.getViewXCenterOnScreen(rootView)
                : Integer.MIN_VALUE;
    }

    public int getXOnScreen()
    {
        return isLayoutInitialized()
                ? ViewHelper.getViewXOnScreen(rootView)
                : Integer.MIN_VALUE;
    }

// Subscription Handler
//***************************************************************************

    public boolean hasSubscriptionContext()
    {
        // False when none was ever attached or when the weakly held handler has been
        // garbage-collected.
        return subscriptionContext != null && subscriptionContext.get() != null;
    }

    public C attachSubscriptionContext(SubscriptionHandler subscriptionContext)
    {
        this.subscriptionContext = new WeakReference<>(subscriptionContext);
        return (C)this;
    }

    /**
     * Falls back to FragmentNavigator.getCurrentFragment, the same lookup that getViewContext
     * checks for null.
     */
    public SubscriptionHandler getSubscriptionContext()
    {
        if (hasSubscriptionContext())
        {
            return subscriptionContext.get();
        }
        else
        {
            return FragmentNavigator.getCurrentFragment();
        }
    }

    @NonNull
    @NotNull
    @Override
    public Lifecycle getLifecycle()
    {
        return lifecycleRegistry;
    }

// Configuration
//***************************************************************************

    public View createView(LayoutInflater inflater)
    {
        return createView(inflater, null);
    }

    public View createView(LayoutInflater inflater, ViewGroup container)
    {
        return createView(inflater, container, new Bundle());
    }

    /**
     * Inflates only when no root view exists yet, so a view created or attached earlier is reused
     * and initializeView takes its repeat path. The view is inflated with attachToRoot false, so
     * the caller must add it to the container.
     */
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.mInflater = inflater;
        this.mSavedInstanceState = savedInstanceState;

        if (!hasRootView())
        {
            this.rootView = mInflater.inflate(getLayoutResource(), container, false);
        }

        initializeView();

        return rootView;
    }

    public final C attachRootView(View rootView)
    {
        // The inflater comes from the view's own context.
        attachRootView(rootView, LayoutInflater.from(rootView.getContext()));
        return (C)this;
    }

    /**
     * If the component is already initialized, the new view skips binding and the attach listener
     * registration, and only gets the repeat path's attach signal and model handlers.
     */
    public final void attachRootView(@NonNull View rootView, LayoutInflater inflater)
    {
        this.mInflater = inflater;
        this.rootView = rootView;
        initializeView();
    }

    /**
     * Takes effect only before initializeView has run, because that is the only time the flag is
     * read.
     */
    public C setSkipAttachingClickListeners(boolean newValue)
    {
        this.skipClickListeners = newValue;
        return (C)this;
    }

    public C setSkipAttachingLongClickListeners(boolean newValue)
    {
        this.skipLongClickListeners = newValue;
        return (C)this;
    }

    public C setOnRenderComplete(MNConsumer<? super C> renderCompleteListener)
    {
        // Narrowing ? super C to C is sound, because a consumer of a supertype also accepts C.
        this.onRenderCompleteListener = (MNConsumer<C>) renderCompleteListener;
        return (C)this;
    }

    /**
     * Installs a handler on every view still held in clickListenerViews that routes to
     * invokeClickListener(false), then stores the listener. Even when the listener is null, clicks
     * still run onClick and signal the model.
     */
    @kotlin.Deprecated(message = "Use click listener hooks in model instead")
    public C setOnClickListener(MNConsumer<? super C> onClickListener)
    {
        for (WeakReference<View> viewWeakReference : clickListenerViews)
        {
            View view = viewWeakReference.get();
            if (view != null)
            {
                ViewHelper.setOnClickToViews(clickedView -> invokeClickListener(false), view);
            }
        }
        this.onClickListener = (MNConsumer<C>) onClickListener;
        return (C)this;
    }

    @kotlin.Deprecated(message = "Use request focus method in component model instead")
    public C requestFocus()
    {
        if (isLayoutInitialized())
        {
            rootView.requestFocus();
        }

        return (C)this;
    }

    /**
     * The listener is not called with the current state when added, only on the next attach or
     * detach.
     */
    public C addViewAttachedListener(MNConsumer<Boolean> listener)
    {
        viewAttachedListeners.add(listener);
        return (C)this;
    }

// Context Convenience
//***************************************************************************

    @Override
    public final int resolveColor(int colorResId)
    {
        return ContextResolver.colorFor(this, colorResId);
    }

    @Override
    public final int resolveDimen(@DimenRes int dimenResId)
    {
        return ContextResolver.dimenFor(this, dimenResId);
    }

    @Override
    public final Drawable resolveDrawable(int drawableResId)
    {
        return ContextResolver.drawableFor(this, drawableResId);
    }

    @Override
    public final String resolveString(int stringResId, Object... parameters)
    {
        return ContextResolver.stringWithArgsFor(this, stringResId, parameters);
    }

    @Override
    public final String resolveString(int stringResId)
    {
        return ContextResolver.stringFor(this, stringResId);
    }

    @Override
    public final String[] resolveStringArray(int stringResId)
    {
        return ContextResolver.stringArrayFor(this, stringResId);
    }


// Margins
//***************************************************************************

    public ThemeData getThemeContext()
    {
        return model.getThemeContext();
    }

    /**
     * For example, after withLeftMargin(16), this resolves only the left side and passes null for
     * the other three. Before the layout is initialized it does nothing, but the stored values are
     * still applied by the next renderLayout.
     */
    public C applyMargins()
    {
        if (isLayoutInitialized())
        {
            ViewHelper.alterMargins(
                    rootView,
                    leftMargin == null ? null : leftMargin.get(this),
                    rightMargin == null ? null : rightMargin.get(this),
                    topMargin == null ? null : topMargin.get(this),
                    bottomMargin == null ? null : bottomMargin.get(this)
            );
        }
        return (C)this;
    }

    public C applyPadding()
    {
        if (isLayoutInitialized())
        {
            ViewHelper.alterPadding(
                    rootView,
                    leftPadding == null ? null : leftPadding.get(this),
                    rightPadding == null ? null : rightPadding.get(this),
                    topPadding == null ? null : topPadding.get(this),
                    bottomPadding == null ? null : bottomPadding.get(this)
            );
        }
        return (C)this;
    }

    /**
     * A null argument clears that side back to null, which the single-side setters cannot do.
     */
    public C withMarginsRes(@DimenRes @Nullable Integer left, @DimenRes @Nullable Integer right, @DimenRes @Nullable Integer top, @DimenRes @Nullable Integer bottom)
    {
        leftMargin = left == null ? null : MNDimen.fromDimensionRes(left);
        rightMargin = right == null ? null : MNDimen.fromDimensionRes(right);
        topMargin = top == null ? null : MNDimen.fromDimensionRes(top);
        bottomMargin = bottom == null ? null : MNDimen.fromDimensionRes(bottom);
        return (C)this;
    }

    /**
     * Same as withMarginsRes but takes raw dimension values instead of resource ids; null still
     * clears a side.
     */
    public C withMargins(@Dimension @Nullable Integer left, @Dimension @Nullable Integer right, @Dimension @Nullable Integer top, @Dimension @Nullable Integer bottom)
    {
        leftMargin = left == null ? null : MNDimen.fromDimension(left);
        rightMargin = right == null ? null : MNDimen.fromDimension(right);
        topMargin = top == null ? null : MNDimen.fromDimension(top);
        bottomMargin = bottom == null ? null : MNDimen.fromDimension(bottom);
        return (C)this;
    }

    public C withPaddingRes(@DimenRes @Nullable Integer left, @DimenRes @Nullable Integer right, @DimenRes @Nullable Integer top, @DimenRes @Nullable Integer bottom)
    {
        leftPadding = left == null ? null : MNDimen.fromDimensionRes(left);
        rightPadding = right == null ? null : MNDimen.fromDimensionRes(right);
        topPadding = top == null ? null : MNDimen.fromDimensionRes(top);
        bottomPadding = bottom == null ? null : MNDimen.fromDimensionRes(bottom);
        return (C)this;
    }

    public C withPadding(@Dimension @Nullable Integer left, @Dimension @Nullable Integer right, @Dimension @Nullable Integer top, @Dimension @Nullable Integer bottom)
    {
        leftPadding = left == null ? null : MNDimen.fromDimension(left);
        rightPadding = right == null ? null : MNDimen.fromDimension(right);
        topPadding = top == null ? null : MNDimen.fromDimension(top);
        bottomPadding = bottom == null ? null : MNDimen.fromDimension(bottom);
        return (C)this;
    }



    /**
     * Like every setter below, this only stores values; nothing changes on screen until
     * applyMargins, applyPadding or renderLayout runs.
     */
    public C withHorizontalPadding(@Dimension int padding)
    {
        leftPadding = MNDimen.fromDimension(padding);
        rightPadding = MNDimen.fromDimension(padding);
        return (C)this;
    }

    public C withHorizontalMargins(@Dimension int margin)
    {
        leftMargin = MNDimen.fromDimension(margin);
        rightMargin = MNDimen.fromDimension(margin);
        return (C)this;
    }

    public C withVerticalPadding(@Dimension int padding)
    {
        topPadding = MNDimen.fromDimension(padding);
        bottomPadding = MNDimen.fromDimension(padding);
        return (C)this;
    }

    public C withVerticalMargin(@Dimension int margin)
    {
        topMargin = MNDimen.fromDimension(margin);
        bottomMargin = MNDimen.fromDimension(margin);
        return (C)this;
    }

    public C withLeftPadding(@Dimension int leftPadding)
    {
        this.leftPadding = MNDimen.fromDimension(leftPadding);
        return (C)this;
    }

    public C withTopPadding(@Dimension int topPadding)
    {
        this.topPadding = MNDimen.fromDimension(topPadding);
        return (C)this;
    }

    public C withRightPadding(@Dimension int rightPadding)
    {
        this.rightPadding = MNDimen.fromDimension(rightPadding);
        return (C)this;
    }

    public C withBottomPadding(@Dimension int bottomPadding)
    {
        this.bottomPadding = MNDimen.fromDimension(bottomPadding);
        return (C)this;
    }

    public C withHorizontalMarginsRes(@DimenRes int margins)
    {
        this.leftMargin = MNDimen.fromDimensionRes(margins);
        this.rightMargin = MNDimen.fromDimensionRes(margins);
        return (C)this;
    }

    public C withHorizontalPaddingRes(@DimenRes int dimension)
    {
        this.leftPadding = MNDimen.fromDimensionRes(dimension);
        this.rightPadding = MNDimen.fromDimensionRes(dimension);
        return (C)this;
    }

    public C withVerticalPaddingRes(@DimenRes int dimension)
    {
        this.topPadding = MNDimen.fromDimensionRes(dimension);
        this.bottomPadding = MNDimen.fromDimensionRes(dimension);
        return (C)this;
    }

    public C withVerticalMarginRes(@DimenRes int dimension)
    {
        this.topMargin = MNDimen.fromDimensionRes(dimension);
        this.bottomMargin = MNDimen.fromDimensionRes(dimension);
        return (C)this;
    }

    public C withLeftPaddingRes(@DimenRes int resource)
    {
        leftPadding = MNDimen.fromDimensionRes(resource);
        return (C)this;
    }

    public C withTopPaddingRes(@DimenRes int resource)
    {
        topPadding = MNDimen.fromDimensionRes(resource);
        return (C)this;
    }

    public C withRightPaddingRes(@DimenRes int resource)
    {
        rightPadding = MNDimen.fromDimensionRes(resource);
        return (C)this;
    }

    public C withBottomPaddingRes(@DimenRes int resource)
    {
        bottomPadding = MNDimen.fromDimensionRes(resource);
        return (C)this;
    }

    /**
     * All four sides share the single MNDimen.ZERO instance.
     */
    public C withZeroMargins()
    {
        MNDimen dimension = MNDimen.ZERO;
        bottomMargin = dimension;
        topMargin = dimension;
        rightMargin = dimension;
        leftMargin = dimension;
        return (C)this;
    }

    public C withZeroPadding()
    {
        MNDimen dimension = MNDimen.ZERO;
        bottomPadding = dimension;
        topPadding = dimension;
        rightPadding = dimension;
        leftPadding = dimension;
        return (C)this;
    }

    public C withZeroLeftMargin()
    {
        leftMargin = MNDimen.ZERO;
        return (C)this;
    }

    public C withZeroTopMargin()
    {
        topMargin = MNDimen.ZERO;
        return (C)this;
    }

    public C withZeroRightMargin()
    {
        rightMargin = MNDimen.ZERO;
        return (C)this;
    }

    public C withZeroBottomMargin()
    {
        bottomMargin = MNDimen.ZERO;
        return (C)this;
    }

    /**
     * Uses the pixel_20dp dimension resource for both the left and right margin.
     */
    public C withDefaultHorizontalMargins()
    {
        return withHorizontalMarginsRes(com.syrino.android.R.dimen.pixel_20dp);
    }

    public C withDefaultHorizontalPadding()
    {
        return withHorizontalPaddingRes(com.syrino.android.R.dimen.pixel_20dp);
    }

    /**
     * Sets all four sides from one value; the four-argument overload is the one that can set or
     * clear sides individually.
     */
    public C withPadding(@Dimension int dimension)
    {
        MNDimen padding = MNDimen.fromDimension(dimension);
        bottomPadding = padding;
        topPadding = padding;
        rightPadding = padding;
        leftPadding = padding;
        return (C)this;
    }

    public C withPaddingRes(@DimenRes int dimension)
    {
        MNDimen padding = MNDimen.fromDimensionRes(dimension);
        bottomPadding = padding;
        topPadding = padding;
        rightPadding = padding;
        leftPadding = padding;
        return (C)this;
    }

    public C withMargins(@Dimension int dimension)
    {
        MNDimen margin = MNDimen.fromDimension(dimension);
        bottomMargin = margin;
        topMargin = margin;
        rightMargin = margin;
        leftMargin = margin;
        return (C)this;
    }

    public C withMarginsRes(@DimenRes int dimension)
    {
        MNDimen margin = MNDimen.fromDimensionRes(dimension);
        bottomMargin = margin;
        topMargin = margin;
        rightMargin = margin;
        leftMargin = margin;
        return (C)this;
    }

    /**
     * The single-side setters leave the other three sides as they are.
     */
    public C withLeftMargin(@Dimension int margin)
    {
        leftMargin = MNDimen.fromDimension(margin);
        return (C)this;
    }

    public C withLeftMarginRes(@DimenRes int marginRes)
    {
        leftMargin = MNDimen.fromDimensionRes(marginRes);
        return (C)this;
    }

    public C withRightMargin(@Dimension int margin)
    {
        rightMargin = MNDimen.fromDimension(margin);
        return (C)this;
    }

    public C withRightMarginRes(@DimenRes int marginRes)
    {
        rightMargin = MNDimen.fromDimensionRes(marginRes);
        return (C)this;
    }

    public C withTopMargin(@Dimension int margin)
    {
        topMargin = MNDimen.fromDimension(margin);
        return (C)this;
    }

    public C withTopMarginRes(@DimenRes int marginRes)
    {
        topMargin = MNDimen.fromDimensionRes(marginRes);
        return (C)this;
    }

    public C withBottomMargin(@Dimension int margin)
    {
        bottomMargin = MNDimen.fromDimension(margin);
        return (C)this;
    }

    public C withBottomMarginRes(@DimenRes int marginRes)
    {
        bottomMargin = MNDimen.fromDimensionRes(marginRes);
        return (C)this;
    }
}
