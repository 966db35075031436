/*
 * Shows pushed fragments inside a rounded popup that covers the screen, and lets the user drag or
 * fling the popup away. The live dialog is kept in the static instance field: onCreate sets it,
 * and onDestroy clears it along with the pending initial fragment and the title component, so the
 * static helpers act only while a dialog exists. A fragment given to setInitialFragment is pushed
 * when the view is created, and then the popup slides in. Touches on the popup go first to a fling
 * detector; otherwise they move the popup with the finger and fade the background. On release the
 * popup is dismissed if it has moved past 60% of its height, and otherwise snaps back to restingY.
 */
package com.syrino.android.ui.dialogs;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.extensions.ViewGroupKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.webui.screens.WebFragment;
import com.syrino.android.legacy.BroadcastUtil;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.fragments.component.BaseComponentFragment;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.RoundedRelativeLayout;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.belrozo.videobox.s_2;

import org.jetbrains.annotations.NotNull;

/**
 * This is a dialog that emulates a full screen view. MB Fragments can be instantiated and posted
 * to this dialog in this view. This dialog allows full screen fragments to have the back stack, which is normally
 * only allowed in activities.
 */
public class FullScreenContainerDialog extends BaseContainerDialog
{
    /**
     * The dialog the static helpers act on. It is set in onCreate and cleared in onDestroy only
     * while it still points at this object. markForDismiss and dismissIfShowing(true) also clear
     * it early.
     */
    public static FullScreenContainerDialog instance;

    @BindView(R.id.container) public FrameLayout     mContainerLayout;
    @BindView(R.id.background) public View           mBackground;
    @BindView(R.id.rounded_popup) public RoundedRelativeLayout mRoundedPopup;

    public SelfBalancingTitleLayout      titleLayout;
    /**
     * Static, so it is shared by all instances; it is cleared by removeTitleComponent and by
     * onDestroy once no instance remains.
     */
    public static TitleComponent  titleComponent;
    public GestureDetectorCompat gestureDetector;

    /**
     * Does nothing unless a dialog is showing. The title view is built with the fragment's context
     * and replaces any earlier view with id top_bar_layout at index 0 of the popup; it is then
     * stretched to full width and the container is placed below it before rendering.
     */
    public static void attachTitleComponent(TitleComponent titleComponent, MBFragment fragment)
    {
        if (!isShowing())
        {
            return;
        }

        FullScreenContainerDialog dialog = instance;
        Context context = fragment.getViewContext();

        FullScreenContainerDialog.titleComponent = titleComponent;

        dialog.titleLayout = (SelfBalancingTitleLayout) FullScreenContainerDialog.titleComponent.createView(LayoutInflater.from(context));
        // The fixed id lets the delete below and the BELOW rules here and in
        // setTopBarOverContainer find the title view.
        dialog.titleLayout.setId(R.id.top_bar_layout);

        ViewGroupKt.deleteViewsWithId(dialog.mRoundedPopup, R.id.top_bar_layout);
        dialog.mRoundedPopup.addView(dialog.titleLayout, 0);
        ViewKt.setLayoutParamsWidth(dialog.titleLayout, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewKt.addRelativeLayoutRule(dialog.mContainerLayout, RelativeLayout.BELOW, R.id.top_bar_layout);

        FullScreenContainerDialog.titleComponent.renderAndPopulate();
    }

    /**
     * Only the static reference and this instance's title view are removed; the container's BELOW
     * rule stays until setTopBarOverContainer changes it.
     */
    public void removeTitleComponent()
    {
        if (FullScreenContainerDialog.titleComponent == null)
        {
            return;
        }

        FullScreenContainerDialog.titleComponent = null;
        ViewHelper.removeViews(titleLayout);
    }

    /**
     * With true the container drops its BELOW rule and starts under the title bar; with false it
     * is put below top_bar_layout again. The params are set back so the change is laid out.
     */
    public void setTopBarOverContainer(boolean overContainer)
    {
        RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) mContainerLayout.getLayoutParams();

        if (overContainer)
        {
            containerLayoutParams.removeRule(RelativeLayout.BELOW);
        } else
        {
            containerLayoutParams.addRule(RelativeLayout.BELOW, R.id.top_bar_layout);
        }

        mContainerLayout.setLayoutParams(containerLayoutParams);
    }

    /**
     * Examples: with no dialog showing, hasBackstack is false and isCurrentFragment is true, so
     * the result is false. With a dialog showing, an empty back stack and this fragment current,
     * it is also false. If another fragment is current, the result is true.
     */
    public static boolean canNavigateBack(MBFragment fragment)
    {
        return hasBackstack() || !isCurrentFragment(fragment);
    }

    public static boolean hasBackstack()
    {
        return isShowing() && !getInstance().isBackStackEmpty();
    }

    public static boolean isCurrentFragment(MBFragment fragment)
    {
        // True when no dialog is showing, so a fragment outside the dialog counts as current.
        return !isShowing() || getInstance().getCurrentFragment() == fragment;
    }

    public static boolean isShowing()
    {
        return instance != null;
    }

    public static void dismissIfShowing()
    {
        if (isShowing())
        {
            getInstance().dismiss();
        }
    }

    /**
     * Enabling dismissal first lets a disabled dialog close. A dirty current fragment still blocks
     * the close, because dismiss does not force it.
     */
    public static void forceDismissIfShowing()
    {
        if (isShowing())
        {
            getInstance().enableDismiss(true);
            getInstance().dismiss();
        }
    }

    /**
     * Makes the popup visible again and clears any animation on it, such as a slide-out started by
     * animateDismiss.
     */
    public void cancelDismiss()
    {
        ViewHelper.showViews(mRoundedPopup);
        mRoundedPopup.clearAnimation();
    }

    public static void cancelDismissIfShowing()
    {
        if (isShowing())
        {
            getInstance().cancelDismiss();
        }
    }

    /**
     * With forceClose the static reference is dropped right after dismiss is called, so isShowing
     * turns false without waiting for the dismissal to complete.
     */
    public static void dismissIfShowing(boolean forceClose)
    {
        if (isShowing())
        {
            getInstance().dismiss();
            if (forceClose)
            {
                instance = null;
            }
        }
    }

    /**
     * Compares exact classes, so a subclass of the given class does not match; nothing happens
     * when no fragment is current.
     */
    public static <T extends MBFragment> void dismissIfShowing(Class<T> fragmentToDismissIfShowing)
    {
        if (!isShowing()) return;

        MBFragment currentFragment = getInstance().getCurrentFragment();


        if (currentFragment == null)
        {
            return;
        }

        if (currentFragment.getClass() == fragmentToDismissIfShowing)
        {
            getInstance().dismiss();
        }
    }

    /**
     * With animate, the popup slides out downward and is dismissed even if the current fragment is
     * dirty. Without it, the dialog is dismissed at once, allowing state loss.
     */
    public static void forceDismissIfShowing(boolean animate)
    {
        if (isShowing())
        {
            getInstance().enableDismiss(true);
            if (animate)
            {
                getInstance().animateDismiss(-1, true);
            } else
            {
                getInstance().dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Clears both static references without dismissing the dialog, so the static helpers treat it
     * as gone from this point on.
     */
    public static void markForDismiss()
    {
        if (isShowing())
        {
            instance = null;
            pendingInitialFragment = null;
        }
    }

    @Override
    public void dismiss()
    {
        // A gravity of -1 falls to the default case, a downward slide, and the call is not forced,
        // so a dirty fragment blocks it.
        this.animateDismiss(-1, false);
    }

    /**
     * Slides the popup out, upwards for a gravity of 1 and downwards otherwise.
     */
    public final void animateDismiss(final int gravity, boolean forceDismiss)
    {
        // The dirty check comes before the enabled check. A dirty fragment's listener runs and the
        // popup snaps back to restingY even when dismissal is disabled.
        final MBFragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment.isDirty() && !forceDismiss)
        {
            if (currentFragment.hasDirtyListener())
            {
                currentFragment.getDirtyListener().run();
            }
            snapBack();
            return;
        }

        if (!isDismissEnabled())
        {
            return;
        }

        int animId;
        // Only 1 selects slide_out_top; -1 and every other value slide out at the bottom. The
        // touch and fling handlers pass 1 for upward movement.
        switch (gravity)
        {
            case 1:
                animId = R.anim.slide_out_top;
                break;
            default:
                animId = R.anim.slide_out_bottom;
        }

        // The dialog is dismissed only in the completion callback of the 200 ms slide. With
        // forceDismiss, dismissal is enabled just before dismissAllowingStateLoss runs.
        AnimationHelper.runAnimation(mRoundedPopup, () -> {
            if (forceDismiss)
            {
                enableDismiss(true);
            }
            dismissAllowingStateLoss();
        }, animId, 200);
    }

    /**
     * Moves the popup with the finger and, on release, decides between dismissing it and snapping
     * it back.
     */
    private class PopupTouchListener implements View.OnTouchListener
    {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouch(View v, MotionEvent event)
        {
            // When the fling detector consumes an event, handling ends here and the drag logic
            // does not run for that event.
            if (gestureDetector.onTouchEvent(event))
            {
                return true;
            }

            // When no fragment is current, or the current one cannot navigate, the handler returns
            // false and the popup is not moved.
            if (getCurrentFragment() == null || !getCurrentFragment().canNavigate())
            {
                return false;
            }

            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // lastTouchY is seeded on ACTION_DOWN by the intercept listener set in
                    // onResume and updated after every move, so deltaY is the movement since the
                    // previous event.
                    float deltaY = event.getRawY() - lastTouchY;

                    if (v.getY() == restingY) //shift it by a pixel so it leaves its resting position
                    {
                        v.setY(v.getY() + (deltaY > 0 ? 1 : -1));
                    } else
                    {
                        v.setY(v.getY() + deltaY); //mirror the delta
                    }

                    v.invalidate();

                    // Fraction of the popup's height it has moved away from y 0. For y = 300 and a
                    // height of 1000 this is 0.3, and for y = -300 it is 1 - 700/1000 = 0.3 as
                    // well; the value drives the background alpha.
                    float popupYDivHeight;
                    if (mRoundedPopup.getY() < 0)
                    {
                        popupYDivHeight = 1 - ((mRoundedPopup.getY() + mRoundedPopup.getHeight()) / mRoundedPopup.getHeight());
                    } else
                    {
                        popupYDivHeight = mRoundedPopup.getY() / mRoundedPopup.getHeight();
                    }
                    float alpha = s_2.a(1f, popupYDivHeight, 1f, 0f);
                    mBackground.setAlpha(alpha);
                    lastTouchY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    float percentage;
                    // Same fraction as during the move. For a height of 1000, y = 700 gives 0.7
                    // and slides down (direction -1), y = -700 gives 0.7 and slides up (direction
                    // 1), and 0.6 or less snaps back.
                    if (v.getY() < 0)
                    {
                        percentage = 1 - ((v.getY() + mRoundedPopup.getHeight()) / mRoundedPopup.getHeight());
                    } else
                    {
                        percentage = v.getY() / mRoundedPopup.getHeight();
                    }

                    if (percentage > 0.6f)
                    {
                        int direction = v.getY() < 0 ? 1 : -1;
                        animateDismiss(direction, false);
                    } else
                    {
                        snapBack();
                    }
                    break;
                default:
                    break;
            }

            return true;
        }
    }

    /**
     * Dismisses on a vertical fling faster than 11% of the platform's maximum fling velocity. For
     * example, with a maximum of 8000, a velocityY of 1000 gives 0.125 and dismisses, while 800
     * gives 0.1 and does not.
     */
    private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            int maxVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
            float maxVelocityThreshold = 0.11f;
            float velocityPercentage = Math.abs(velocityY) / maxVelocity;
            if (velocityPercentage > maxVelocityThreshold) //only need to animate if the velocity threshold is big enough
            {
                // When e1 is null, the raw y recorded on ACTION_DOWN is used as the start instead.
                // An end point above the start slides the popup up.
                float velocityStartY = (e1 != null) ? e1.getRawY() : flingStartY;
                int direction = (e2.getRawY() < velocityStartY) ? 1 : -1;
                animateDismiss(direction, false);
                return true;
            }

            return false;
        }
    }

    /**
     * Animates the popup's y back to restingY over 300 ms with ease in and out. It is used after a
     * short drag and when a dirty fragment blocks dismissal.
     */
    public final void snapBack()
    {
        PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofFloat("y", restingY);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mRoundedPopup, valuesHolder);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    /**
     * restingY is the popup's top margin, read in onStart. flingStartY and lastTouchY hold raw
     * screen y values taken from ACTION_DOWN, and lastTouchY is then updated on each move.
     */
    public float restingY;
    public float flingStartY;
    public float lastTouchY;
    public PopupTouchListener touchListener = new PopupTouchListener();
    public final FlingGestureListener flingListener = new FlingGestureListener();

    @Override
    public void onBackPressed()
    {
        // While the back button is disabled, a back press does nothing at all.
        if (!mEnableBackButton)
        {
            return;
        }

        MBFragment currentFragment = getCurrentFragment();
        // A WebFragment handles back itself, and the dialog's own back handling is skipped
        // completely.
        if (currentFragment instanceof WebFragment)
        {
            ((WebFragment) currentFragment).onBackPressed();
            return;
        }

        super.onBackPressed();
    }

    // ---------------------------------------------------------------- //
    // region Helpers                                                   //
    // ---------------------------------------------------------------- //

    @Nullable
    public static FullScreenContainerDialog getInstance()
    {
        // Logs a Crashlytics message when no dialog exists but still returns null; the static
        // helpers check isShowing before calling this.
        if (instance == null)
        {
            FirebaseCrashlytics.getInstance().log("FullScreenContainerDialog.getInstance() is null");
        }

        return instance;
    }

    // endregion

    // ---------------------------------------------------------------- //
    // region Lifecycle                                                 //
    // ---------------------------------------------------------------- //

    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.container_full_screen_dialog, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Resize mode lets the window shrink for the soft keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The pending fragment is cleared once pushed, so a later view creation does not push it
        // again. It gets a back-stack entry unless isSkipOnBack is set. Without a pending
        // fragment, the popup is left empty and does not slide in.
        if (pendingInitialFragment != null)
        {
            this.pushFragment(pendingInitialFragment, !pendingInitialFragment.isSkipOnBack(), 0);
            pendingInitialFragment = null;
            AppUtil.hideKeyboard();
            ViewHelper.hideViews(mRoundedPopup);
            AnimationHelper.runAnimation(mRoundedPopup, RxUtil.getEmptyAction(), R.anim.slide_in_bottom, 200);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // instance is set on every create, so the newest dialog takes over the static helpers.
        this.setStyle(STYLE_NORMAL, R.style.TranslucentDialog_FullScreenContainerDialog);
        instance = this;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onStart()
    {
        // Skips the container's hit test, the popup gets its own below
        superOnStart();
        // The hit test watches the popup rather than the container, so touches in the container
        // area around the popup can still dismiss.
        ViewHelper.setTouchHitTest(getView(), mRoundedPopup, () -> {
            if (dismissOnOutsideClick())
            {
                dismiss();
            }
        });

        // restingY is read after the views are bound, and a new gesture detector is made on each
        // start.
        restingY = ViewHelper.getTopMargin(mRoundedPopup);
        gestureDetector = new GestureDetectorCompat(getContext(), flingListener);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mRoundedPopup.setOnInterceptTouchListener(event -> {
            // Remembers where a drag or fling starts
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                flingStartY = event.getRawY();
                lastTouchY = event.getRawY();
            }
            // Returning false never takes the gesture from child views; the listener only records
            // where it starts.
            return false;
        });
        mRoundedPopup.setOnTouchListener(touchListener);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The listeners live only between onResume and onPause, so the popup reacts to drags only
        // while resumed.
        mRoundedPopup.setOnInterceptTouchListener(null);
        mRoundedPopup.setOnTouchListener(null);
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog)
    {
        // The local broadcast goes out before the base onDismiss runs.
        BroadcastUtil.sendLocalBroadcast("event:ui:full_dialog_dismiss");
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy()
    {
        // Clears the static state this instance owns so that isShowing() is false once it is gone.
        if (instance == this)
        {
            instance = null;
            pendingInitialFragment = null;
        }
        // Also covers an instance already dropped by markForDismiss, so the title component is not
        // kept once no dialog is tracked.
        if (instance == null)
        {
            titleComponent = null;
        }
        super.onDestroy();
    }

    // endregion

    // ---------------------------------------------------------------- //
    // region Methods                                                   //
    // ---------------------------------------------------------------- //

    @Override
    public void pushFragment(MBFragment targetFragment, boolean shouldPushToBackstack, int animation)
    {
        // Only the container host is attached here, not the host dialog as in
        // pushContainerFragment, and other fragment types are pushed with no attachment.
        if (targetFragment instanceof BaseComponentFragment)
        {
            ((BaseComponentFragment) targetFragment).attachContainerHost(this);
        }
        super.pushFragment(targetFragment, shouldPushToBackstack, animation);
    }

    @Override
    public void pushFragment(MBFragment targetFragment, boolean shouldPushToBackstack, int animation, boolean shouldAnimate)
    {
        if (targetFragment instanceof BaseComponentFragment)
        {
            ((BaseComponentFragment) targetFragment).attachContainerHost(this);
        }
        super.pushFragment(targetFragment, shouldPushToBackstack, animation, shouldAnimate);
    }

    // endregion

    // ---------------------------------------------------------------- //
    // region Initial Fragment                                          //
    // ---------------------------------------------------------------- //

    public static MBFragment pendingInitialFragment;

    /**
     * Takes effect only if called before the dialog's view is created, because onCreateView
     * consumes it; markForDismiss and onDestroy clear it.
     */
    public static void setInitialFragment(MBFragment initialFragment)
    {
        pendingInitialFragment = initialFragment;
    }

    // endregion

    // ---------------------------------------------------------------- //
    // region Abstract Implementations                                  //
    // ---------------------------------------------------------------- //

    @Override
    public BaseComponentFragment onCreateInitialContainer()
    {
        // This class takes its first fragment from pendingInitialFragment instead and does not
        // call setupDialog.
        return null;
    }

    // endregion
}
