/*
 * Static helpers that animate views: alpha fades that show or hide them, resource animations,
 * height expand and collapse, and scale, rotation, slide and background-color effects, plus fading
 * list edges and fragment transaction animations. Most helpers accept a null view and an optional
 * Action. invoke runs each Action and logs any exception it throws instead of rethrowing it. A
 * null view usually still triggers onEnd, so chained steps go on. Fades go through the view's
 * ViewPropertyAnimator, and fadeIn and fadeOut reset its listener and start delay each time so one
 * fade's settings do not leak into the next.
 */
package com.syrino.android.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;

import io.reactivex.functions.Action;

import timber.log.Timber;

/**
 * Small view animations shared by components, dialogs and fragment transactions.
 */
public final class AnimationHelper {

    /**
     * In milliseconds; rotation uses half of it and the zoom wobble twice it.
     */
    public static final long DEFAULT_DURATION = 300L;

    /** Fragment transaction animation types. */
    public static final int ANIMATION_NONE = 0;
    /**
     * Values read by setFragmentAnimation; any other value leaves the transaction's animations as
     * they are.
     */
    public static final int ANIMATION_SLIDE_RIGHT = 1;
    public static final int ANIMATION_SLIDE_BOTTOM = 2;

    private AnimationHelper() {}

    // region Fades

    public static void fadeInSetup(@Nullable View view) {
        // Prepares a view for fadeIn: INVISIBLE keeps its layout space, and alpha 0 makes the fade
        // start from fully transparent.
        if (view == null) return;
        view.setAlpha(0f);
        view.setVisibility(View.INVISIBLE);
    }

    public static void fadeIn(View view) {
        fadeIn(DEFAULT_DURATION, 0L, null, view);
    }

    public static void fadeIn(View[] views) {
        fadeIn(DEFAULT_DURATION, 0L, null, views);
    }

    public static void fadeIn(@Nullable Action onEnd, View... views) {
        fadeIn(DEFAULT_DURATION, 0L, onEnd, views);
    }

    public static void fadeIn(View view, long duration, long startDelay) {
        fadeIn(duration, startDelay, null, view);
    }

    public static void fadeIn(long duration, long startDelay, @Nullable Action onEnd, View... views) {
        // Counts the non-null views so that an empty or all-null array still runs onEnd.
        int count = 0;
        for (View view : views) {
            if (view == null) continue;
            count++;
            // Cancelling a running fadeOut sends its listener down the cancel path, so the view is
            // not hidden after this fade shows it.
            view.animate().cancel();
            // Only views that are not yet visible restart from alpha 0; a visible, partly faded
            // view continues from its current alpha.
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            // The listener is cleared so that a fadeOut listener left on the animator does not
            // hide the view when this fade ends.
            view.animate().alpha(1f).setDuration(duration).setStartDelay(startDelay).setListener(null);
        }
        if (count == 0) {
            invoke(onEnd);
        } else if (onEnd != null) {
            // onEnd is timed by a posted delay, not tied to the animation, so it still runs if the
            // fade is cancelled. Example: a 300 ms fade with a 100 ms delay posts onEnd 400 ms
            // later.
            runAfter(views, duration + startDelay, onEnd);
        }
    }

    public static void fadeOut(View view) {
        fadeOut(DEFAULT_DURATION, (Action) null, null, null, view);
    }

    public static void fadeOut(View[] views) {
        fadeOut(DEFAULT_DURATION, (Action) null, null, null, views);
    }

    public static void fadeOut(@Nullable Action onEnd, View... views) {
        fadeOut(DEFAULT_DURATION, (Action) null, onEnd, null, views);
    }

    public static void fadeOut(long duration, View... views) {
        fadeOut(duration, (Action) null, null, null, views);
    }

    /**
     * Fades the views to transparent and then hides them. onStart runs at once, onEnd after the
     * fade, and onCancel instead of onEnd when a view's fade is cancelled.
     */
    public static void fadeOut(long duration, @Nullable Action onStart, @Nullable Action onEnd,
            @Nullable Action onCancel, View... views) {
        invoke(onStart);
        // Shared by every view's listener, so only the first view to finish triggers a callback,
        // and onEnd or onCancel runs at most once in all.
        final boolean[] done = {false};
        int count = 0;
        for (final View view : views) {
            if (view == null) continue;
            count++;
            // A fadeOut already running on this view ends through its own cancel path and runs its
            // own callbacks, not this call's.
            view.animate().cancel();
            // The start delay is reset to 0 because a delay set by an earlier fadeIn stays on the
            // animator.
            view.animate().alpha(0f).setDuration(duration).setStartDelay(0L)
                    .setListener(new AnimatorListenerAdapter() {
                        private boolean cancelled;

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            cancelled = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removing itself keeps this listener from firing for later animations
                            // started on the same view.
                            view.animate().setListener(null);
                            if (cancelled) {
                                if (!done[0]) {
                                    done[0] = true;
                                    invoke(onCancel);
                                }
                                return;
                            }
                            // INVISIBLE rather than GONE, so the hidden view keeps its layout
                            // space and its neighbours do not move.
                            view.setVisibility(View.INVISIBLE);
                            if (!done[0]) {
                                done[0] = true;
                                invoke(onEnd);
                            }
                        }
                    });
        }
        // With no view to fade, onEnd runs at once, right after onStart.
        if (count == 0) {
            invoke(onEnd);
        }
    }

    /** Undoes a finished or interrupted fade out: the view is opaque and visible again. */
    public static void restoreFadeOut(@Nullable View view) {
        if (view == null) return;
        // Cancelling sends a pending fadeOut listener down its cancel path, so the view is not
        // hidden afterwards.
        view.animate().cancel();
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }

    public static void setAlpha(float alpha, View... views) {
        for (View view : views) {
            if (view != null) view.setAlpha(alpha);
        }
    }

    // endregion

    // region Resource animations

    public static void runAnimation(@Nullable View view, @Nullable Action onEnd, @AnimRes int animRes, long duration) {
        // A missing view still runs onEnd so that a chain of steps continues.
        if (view == null) {
            invoke(onEnd);
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {}

            @Override
            public void onAnimationEnd(Animation a) {
                invoke(onEnd);
            }

            @Override
            public void onAnimationRepeat(Animation a) {}
        });
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    public static void setFragmentAnimation(FragmentTransaction transaction, int animationType) {
        switch (animationType) {
            case ANIMATION_SLIDE_RIGHT:
                // The four resources are enter, exit, pop enter and pop exit: the new fragment
                // comes in from the right and pushes the old one left, and going back reverses
                // that.
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case ANIMATION_SLIDE_BOTTOM:
                // The new fragment rises from the bottom over the fading old one; going back fades
                // the old one in while the top one slides down.
                transaction.setCustomAnimations(R.anim.slide_in_bottom, android.R.anim.fade_out,
                        android.R.anim.fade_in, R.anim.slide_out_bottom);
                break;
            default:
                break;
        }
    }

    // endregion

    // region Size and movement

    /** Measures the view at its natural height and grows it from 0 to that height. */
    public static void expandView(@Nullable final View view, @Nullable final Action onEnd) {
        if (view == null) {
            invoke(onEnd);
            return;
        }
        // Measured against the parent's width so that wrapping content gets its real height; with
        // no parent view the width is unconstrained.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0,
                view.getParent() instanceof View ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = view.getMeasuredHeight();
        // Height 0 is set before the view becomes visible so that it never flashes at full size.
        setHeight(view, 0);
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(DEFAULT_DURATION);
        animator.addUpdateListener(a -> setHeight(view, (int) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to WRAP_CONTENT so that later content changes resize the view instead of
                // keeping the last animated pixel height.
                setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
                invoke(onEnd);
            }
        });
        animator.start();
    }

    /** Shrinks the view to 0 height and then hides it, restoring its wrapping height. */
    public static void collapseView(@Nullable final View view, @Nullable final Action onEnd) {
        if (view == null) {
            invoke(onEnd);
            return;
        }
        // Starts from the current laid-out height, which is 0 for a view that has not been laid
        // out yet.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0);
        animator.setDuration(DEFAULT_DURATION);
        animator.addUpdateListener(a -> setHeight(view, (int) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden before the height goes back to WRAP_CONTENT so that the view does not
                // spring back to full size for a frame.
                view.setVisibility(View.GONE);
                setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
                invoke(onEnd);
            }
        });
        animator.start();
    }

    public static void rotateImageView(@Nullable ImageView view, float from, float to) {
        if (view == null) return;
        view.setRotation(from);
        view.animate().rotation(to).setDuration(DEFAULT_DURATION / 2).start();
    }

    public static void zoomWobbleView(@Nullable View view) {
        zoomWobbleView(null, view);
    }

    /** Grows the view a little and lets it settle back with a short wobble. */
    public static void zoomWobbleView(@Nullable Action onEnd, @Nullable View view) {
        if (view == null) {
            invoke(onEnd);
            return;
        }
        // Five evenly spaced keyframes over 600 ms, 150 ms per step: up to 115%, down to 95%, up
        // to 105%, then back to 100%.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.15f, 0.95f, 1.05f, 1f);
        animator.setDuration(DEFAULT_DURATION * 2);
        animator.addUpdateListener(a -> {
            float scale = (float) a.getAnimatedValue();
            view.setScaleX(scale);
            view.setScaleY(scale);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                invoke(onEnd);
            }
        });
        animator.start();
    }

    public static void slideInFromRightEdge(@Nullable View view) {
        if (view == null) return;
        // Starts one view width to the right; a view not yet laid out has width 0 and does not
        // move.
        view.setTranslationX(view.getWidth());
        view.animate().translationX(0f).setDuration(DEFAULT_DURATION).start();
    }

    public static void slideOutToRightEdge(@Nullable View view) {
        if (view == null) return;
        view.animate().translationX(view.getWidth()).setDuration(DEFAULT_DURATION).start();
    }

    /**
     * Lights the view's background with glowColor, then fades it to baseColor after holdDuration
     * over fadeDuration.
     */
    public static void popGlow(@Nullable final View view, @ColorInt int glowColor, @ColorInt int baseColor,
            long holdDuration, long fadeDuration, @Nullable final Action onEnd) {
        if (view == null) {
            invoke(onEnd);
            return;
        }
        // Set at once so the glow shows during the hold, which is the animator's start delay.
        view.setBackgroundColor(glowColor);
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), glowColor, baseColor);
        animator.setStartDelay(holdDuration);
        animator.setDuration(fadeDuration);
        animator.addUpdateListener(a -> view.setBackgroundColor((int) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                invoke(onEnd);
            }
        });
        animator.start();
    }

    // endregion

    // region Sinking edges

    /** Content sinks under the list's edges: faded edges on the scrolling axis. */
    public static void sinkingEdges(@Nullable RecyclerView recycler, boolean xAxisOnly, boolean yAxisOnly) {
        if (recycler == null) return;
        // xAxisOnly turns off vertical fading and yAxisOnly turns off horizontal fading; both
        // false fades both axes, and both true fades neither.
        recycler.setHorizontalFadingEdgeEnabled(!yAxisOnly);
        recycler.setVerticalFadingEdgeEnabled(!xAxisOnly);
        recycler.setFadingEdgeLength(recycler.getResources().getDimensionPixelSize(R.dimen.pixel_16dp));
    }

    /** Applies sinking edges again after a layout pass, fading the list in when animate is set. */
    public static void attachSinkingEdges(@Nullable RecyclerView recycler, boolean xAxisOnly, boolean yAxisOnly,
            boolean animate) {
        if (recycler == null) return;
        sinkingEdges(recycler, xAxisOnly, yAxisOnly);
        // Fades in only a list that is not already fully opaque.
        if (animate && recycler.getAlpha() < 1f) {
            recycler.animate().alpha(1f).setDuration(DEFAULT_DURATION).start();
        }
    }

    // endregion

    /** Runs the callback if there is one; an exception it throws is logged. */
    private static void invoke(@Nullable Action action) {
        if (action == null) return;
        try {
            action.run();
        } catch (Exception e) {
            Timber.e(e, "Animation callback failed");
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params keeps its size, so expand and collapse then change only its
        // visibility.
        if (params == null) return;
        params.height = height;
        view.setLayoutParams(params);
    }

    private static void runAfter(View[] views, long delay, Action action) {
        for (View view : views) {
            if (view != null) {
                // Posted on the first non-null view only, so the action runs once however many
                // views there are.
                view.postDelayed(() -> invoke(action), delay);
                return;
            }
        }
    }
}
